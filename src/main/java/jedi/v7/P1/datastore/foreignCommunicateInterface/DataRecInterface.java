package jedi.v7.P1.datastore.foreignCommunicateInterface;

import jedi.v7.P1.datastore.entity.ChartQuoteNode;

/**
 * Callback side of DataOfferInterface. onHisDataRec means getDataList now returns fresh data;
 * onHisDataRecFailed asks for a retry.
 */
public interface DataRecInterface {
	/**
	 * 收到最新的行情。
	 * @param qNode
	 */
	public void onNewQuote(ChartQuoteNode qNode);
	
	
	/**
	 * 收到历史情况,之后调用getDataList可以获取新的值
	 * @param instrument 品种ID
	 * @param cycle 周期ID
	 */
	public void onHisDataRec(String instrument,int cycle);
	
	
	/**
	 * 收到数据获取失败，请重试
	 * @param instrument
	 * @param cycle
	 */
	public void onHisDataRecFailed(String instrument,int cycle);
}
