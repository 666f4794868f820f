/*
 * Keys the activity stores in its viewMap to record which form is showing.
 */
package cjb.station.client.trade.open4order_view;

public interface Open4OrderNameInterface {
	/**开平仓标识*/
	String Attr_Trade = "trade";
	/**委托开仓标识*/
	String Attr_Order = "order";
}
