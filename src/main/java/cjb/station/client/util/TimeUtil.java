/*
 * Checks date ranges and builds "yyyy-MM-dd" strings with a shared formatter, which is locked
 * during formatting.
 */
package cjb.station.client.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {

	public static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	public static boolean isLegal(Date beginTime, Date endTime) {
		Calendar c = Calendar.getInstance();
		c.setTime(endTime);
		// Passes when begin is no earlier than two months before end. For an end on the 20th, the
		// 20th two months earlier passes and the 19th fails.
		c.add(Calendar.MONTH, -2);
		if (!beginTime.before(c.getTime()))
			return true;
		return false;

	}

	public static String getDateByYMD(int year,int month,int day){
		Calendar c = Calendar.getInstance();
		c.set(Calendar.YEAR, year);
		// Calendar months are zero-based, so month 0 is January.
		c.set(Calendar.MONTH, month);
		c.set(Calendar.DAY_OF_MONTH, day);
		Date time = c.getTime();
		
		return formatDate(time);
	}
	
	public static String formatDate(Date date) {
		synchronized (sdf) {
			return sdf.format(date);
		}
	}
}
