package jedi.v7.P1.grahp.guideConfig;

/**
 * 公共常量定义类
 *
 */
public class GuideConstant {
	/**
	 * 主图常量
	 */
	public static final String MAIN_GRAPH="K";
	/**
	 * 主图技术指标常量
	 */
	public static final String MAIN_GUIDE_BOLL="BOLL";
	/**
	 * 主图技术指标常量
	 */
	public static final String MAIN_GUIDE_MA="MA";
	/**
	 * 辅助技术指标常量
	 */
	public static final String ASSIST_GUIDE_MACD="MACD";
	/**
	 * 辅助技术指标常量
	 */
	public static final String ASSIST_GUIDE_RSI="RSI";
	/**
	 * 辅助技术指标常量
	 */
	public static final String ASSIST_GUIDE_KDJ="KDJ";
	/**
	 * 增加自选股
	 */
	public static final int EVENTCODE_ADD_MARKET=5;
	/**
	 * 用户拖动界面
	 */
	public static final int EVENTCODE_SCROLL=4;
	/**
	 * 出现新的行情
	 */
	public static final int EVENTCODE_NEW_MARKET=3;
	/**
	 * 主界面缩放
	 */
	public static final int EVENTCODE_ZOOM=2;
	/**
	 * 其它事件
	 */
	public static final int EVENTCODE_OTHER=1;
	/**
	 * 按下
	 */
	public static final int EVENTCODE_DOWN=0;
	/**
	 * 智能小数位数
	 */
	public static final int NumberDecimal=8914;
}
