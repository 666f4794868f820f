/*
 * Builds the account's trade and order requests and sends them over ClientAPI's login connection,
 * mapping a missing answer to result -1 with OP_RESULT.ERR_NO_ANSWER. A market trade takes two
 * steps: one of the create methods builds an IP_TRADESERV5101, and doMKTCFDTrade sends it. Order
 * requests go through doOrder as IP_ORDER. The history queries hand back the answer's data as a
 * list.
 */
package jedi.v7.client.station.api.trade;

import java.util.List;

import jedi.v7.CSTS3.comm.AccountFundDeposit;
import jedi.v7.CSTS3.comm.TClosedTrade4CFD;
import jedi.v7.CSTS3.comm.ipop.IP_HISTORY;
import jedi.v7.CSTS3.comm.ipop.IP_ORDER;
import jedi.v7.CSTS3.comm.ipop.IP_REQUIREQUOTES;
import jedi.v7.CSTS3.comm.ipop.IP_TRADESERV5101;
import jedi.v7.CSTS3.comm.ipop.OP_RESULT;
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
		// Lots go as 0 beside the tickets of the trades to close.
		return new IP_TRADESERV5101(IP_TRADESERV5101.CLOSE_N_FIXED_TRADES, instrument, buy, 0, price, slippage,
				tickets);
	}

	public IP_TRADESERV5101 createCLOSE_PART_OF_1_TRADE_MKT_CFDTrade(String instrument, boolean buy, double lots,
			double price, int slippage, long ticket) {
		// The one ticket goes in a one-element array, since the request takes a list of tickets.
		return new IP_TRADESERV5101(IP_TRADESERV5101.CLOSE_PART_OF_1_TRADE, instrument, buy, lots, price, slippage,
				new long[] { ticket });
	}

	/** Sends the market trade; result 0 is done, else get_errCode tells why not. */
	public TradeResult_MktCFD doMKTCFDTrade(IP_TRADESERV5101 ip) {
		OP_RESULT res = ClientAPI.getInstance().request(ip);
		// Having no connection and getting no answer both give -1 with ERR_NO_ANSWER, so callers
		// can't tell them apart. Otherwise the server's result and error code pass through.
		return res == null ? new TradeResult_MktCFD(-1, OP_RESULT.ERR_NO_ANSWER) : new TradeResult_MktCFD(res.getResult(), res.getErrCode());
	}

	private TradeResult_orderCFD doOrder(IP_ORDER ip) {
		OP_RESULT res = ClientAPI.getInstance().request(ip);
		return res == null ? new TradeResult_orderCFD(-1, OP_RESULT.ERR_NO_ANSWER) : new TradeResult_orderCFD(res.getResult(), res.getErrCode());
	}

	/** A pending order with a limit or a stop price (the other 0); validateTo null: good till cancelled. */
	public TradeResult_orderCFD doOpenNormalOrderCFDTrade(String instrument, boolean buy, double lots,
			double limitPrice, double stopPrice, boolean isOpen, long[] tickets, String validateTo,
			double d1, double d2, boolean flag) {
		// Sent with order ID 0 and ticket 0, while doOpen_CLOSE_1_FIXED_TRADE_ORDER_CFDTrade
		// passes the trade's ticket in that place.
		return doOrder(new IP_ORDER(IP_ORDER.OPEN, 0, 0, instrument, buy, lots, limitPrice, stopPrice, 0, validateTo));
	}

	/** Sets the stop and limit (0: none) of an open trade as its linked order. */
	public TradeResult_orderCFD doOpen_CLOSE_1_FIXED_TRADE_ORDER_CFDTrade(String instrument, boolean buy,
			double limitPrice, double stopPrice, double stopMoveGap, boolean flag, long ticket, String validateTo) {
		// Lots go as 0, and the trade's ticket links the order to it.
		return doOrder(new IP_ORDER(IP_ORDER.OPEN, 0, ticket, instrument, buy, 0, limitPrice, stopPrice, stopMoveGap,
				validateTo));
	}

	public TradeResult_orderCFD doModifyOrder(long orderID, double lots, double stopMoveGap, double limitPrice,
			double stopPrice, String validateTo, double d1, double d2, boolean flag) {
		// Only the order ID names the order; instrument and side go as null and false.
		return doOrder(new IP_ORDER(IP_ORDER.MODIFY, orderID, 0, null, false, lots, limitPrice, stopPrice, stopMoveGap,
				validateTo));
	}

	public boolean doDeleteOrderTrade(long orderID) {
		// True only for result 0, so a missing answer also reads as false.
		return doOrder(new IP_ORDER(IP_ORDER.DELETE, orderID, 0, null, false, 0, 0, 0, 0, null)).getResult() == 0;
	}

	/** The account's trades closed between the two days (yyyy-MM-dd, both included); null when no answer came. */
	@SuppressWarnings("unchecked")
	public List<TClosedTrade4CFD> queryClosedTrades(String startDay, String endDay) {
		OP_RESULT res = ClientAPI.getInstance().request(new IP_HISTORY(false, startDay, endDay));
		// A refused query gives null too. The cast is unchecked, so a list of other elements would
		// fail only where an element is read.
		return res == null || res.getResult() != 0 ? null : (List<TClosedTrade4CFD>) res.getData();
	}

	/** The account's deposits and withdrawals between the two days; null when no answer came. */
	@SuppressWarnings("unchecked")
	public List<AccountFundDeposit> queryFundMovements(String startDay, String endDay) {
		OP_RESULT res = ClientAPI.getInstance().request(new IP_HISTORY(true, startDay, endDay));
		// Same as queryClosedTrades, with the flag set for fund movements.
		return res == null || res.getResult() != 0 ? null : (List<AccountFundDeposit>) res.getData();
	}
}
