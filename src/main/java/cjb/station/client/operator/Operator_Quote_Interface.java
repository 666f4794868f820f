package cjb.station.client.operator;

/**
 *  Operator_Quote_Interface
 * 品种 走势图 卖出价（0方向） 买入价（1方向）
 * 
 *
 */
public class Operator_Quote_Interface {

	// 品种
	public static final String ATTR_Quote_Instrument = "instrument";
	// 走势图
	public static final String ATTR_Quote_Plot = "plot";
	// 卖出价或者 bid
	public static final String ATTR_Quote_Sell = "sell";
	// 买入价或者 ask
	public static final String ATTR_Quote_Buy = "buy";
}
