package jedi.v7.client.station.api.trade;

import jedi.v7.CSTS3.comm.ipop.IP_REQUIREQUOTES;
import jedi.v7.CSTS3.comm.ipop.IP_TRADESERV5101;
import jedi.v7.client.station.api.ClientAPI;

/**
 * Trade requests of the logged-in account.
 */
public class TradeAPI {

	private static TradeAPI instance = new TradeAPI();

	public static TradeAPI getInstance() {
		return instance;
	}

	/** Starts (require) or stops the CSTS's quote pushes; instruments null: all of them. */
	public void requireQuotes(String[] instruments, boolean require) {
		ClientAPI.getInstance().request(new IP_REQUIREQUOTES(require));
	}

	public IP_TRADESERV5101 createMktCFDTradeIP(String instrument, boolean buy, double lots, double price,
			int slippage, boolean isOpen, long[] tickets, double limitPrice, double stopPrice, boolean flag) {
		return new IP_TRADESERV5101(IP_TRADESERV5101.OPEN, instrument, buy, lots, price, slippage, tickets);
	}

	public IP_TRADESERV5101 createCLOSE_N_FIXED_TRADES_MKT_CFDTrade(String instrument, boolean buy, double price,
			int slippage, long[] tickets) {
		return new IP_TRADESERV5101(IP_TRADESERV5101.CLOSE_N_FIXED_TRADES, instrument, buy, 0, price, slippage,
				tickets);
	}

	public IP_TRADESERV5101 createCLOSE_PART_OF_1_TRADE_MKT_CFDTrade(String instrument, boolean buy, double lots,
			double price, int slippage, long ticket) {
		return new IP_TRADESERV5101(IP_TRADESERV5101.CLOSE_PART_OF_1_TRADE, instrument, buy, lots, price, slippage,
				new long[] { ticket });
	}

	public TradeResult_MktCFD doMKTCFDTrade(IP_TRADESERV5101 ip) {
		return new TradeResult_MktCFD(-1, -1);
	}

	public TradeResult_orderCFD doOpenNormalOrderCFDTrade(String instrument, boolean buy, double lots,
			double limitPrice, double stopPrice, boolean isOpen, long[] tickets, String validateTo,
			double d1, double d2, boolean flag) {
		return new TradeResult_orderCFD(-1, -1);
	}

	public TradeResult_orderCFD doOpen_CLOSE_1_FIXED_TRADE_ORDER_CFDTrade(String instrument, boolean buy,
			double limitPrice, double stopPrice, double stopMoveGap, boolean flag, long ticket, String validateTo) {
		return new TradeResult_orderCFD(-1, -1);
	}

	public TradeResult_orderCFD doModifyOrder(long orderID, double lots, double stopMoveGap, double limitPrice,
			double stopPrice, String validateTo, double d1, double d2, boolean flag) {
		return new TradeResult_orderCFD(-1, -1);
	}

	public boolean doDeleteOrderTrade(long orderID) {
		return false;
	}
}
