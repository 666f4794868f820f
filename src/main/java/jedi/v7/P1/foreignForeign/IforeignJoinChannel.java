package jedi.v7.P1.foreignForeign;

import jedi.v7.P1.datastore.entity.OHLCDataNode;

/**
 * Hooks from the chart into its host, called by CharEntry and the long-press menus.
 */
public interface IforeignJoinChannel {

	/**
	 * 更新买卖. 总量.
	 */
	void updateSellPriceAndBuyPrice(OHLCDataNode OCN);
	
	/**
	 * update value
	 */
	void controlValueChangeNotify(OHLCDataNode OCN);
	
	/**
	 * 恢复 spinner 状态.
	 * @param status true -> 恢复, false -> 取消
	 */
	void reinstateSpinner(boolean status);
	
	void tradeOrder();
	
}
