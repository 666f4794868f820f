/*
 * Defines two sets of cycle constants: G_ values give period lengths in milliseconds for what the
 * screen shows, and the int values are IDs that name a cycle in code.
 */
package jedi.v7.P1.datastore.doc;

/**
 * 历史数据Cycle标记
 *
 */
public interface HisDataCycleIDs {
	// ----------屏幕上看到的周期----------
	public static final long G_M1=60000l;
	/**
	 * Each G_ value is minutes times 60000 ms, for example G_M2 = 2 × 60000 = 120000 ms.
	 */
	public static final long G_M2=60000l*2;
	public static final long G_M3=60000l*3;
	public static final long G_M4=60000l*4;
	//--------
	public static final long G_M5=60000l*5;
	public static final long G_M10=60000l*10;
	public static final long G_M15=60000l*15;
	
	public static final long G_M20=60000l*20;
	public static final long G_M25=60000l*25;
	public static final long G_M30=60000l*30;
	public static final long G_M60=60000l*60;
	
	public static final long G_M90=60000l*90;
	public static final long G_M180=60000l*180;
	
	// 小时
	public static final long G_HOUR2=60000l*120;
	public static final long G_HOUR4=60000l*240;
	public static final long G_HOUR6=60000l*360;
	public static final long G_HOUR8=60000l*480;
	public static final long G_HOUR10=60000l*600;
	
	// 天------
	public static final long G_HOUR12=60000l*720;
	/**
	 * G_DAY is 1440 minutes, or 86,400,000 ms. G_MONTH uses 44640 minutes, which is 31 days, and
	 * 60000 × 44640 = 2,678,400,000 exceeds the int range, so the long suffix on 60000 is
	 * required.
	 */
	public static final long G_DAY=60000l*1440;
	public static final long G_WEEK=60000l*10080;
	public static final long G_MONTH=60000l*44640;
	
	
	
	
	// ----------代码内的周期表示----------
	public static final int MIN=301;
	/**
	 * These IDs are codes, not durations, and they are not in time order: DAY through YEAR use
	 * 309–312, while the hour IDs use 313–316.
	 */
	public static final int MIN5=302;
	public static final int MIN10=303;
	public static final int MIN15=304;
	public static final int MIN30=305;
	public static final int MIN60=306;
	public static final int MIN90=307;
	public static final int MIN180=308;
	
	public static final int HOUR2=313;
	public static final int HOUR4=314;
	public static final int HOUR6=315;
	public static final int HOUR8=316;
	public static final int DAY=309;
	public static final int WEEK=310;
	public static final int MONTH=311;
	
	public static final int YEAR=312;
	
	
	
}
