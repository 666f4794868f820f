/*
 * Holds the accounts, open trades, orders, closed trades and fund movements of the data text files
 * in memory, and changes them as session requests and the quote ticker's onQuotes calls arrive.
 * The entry points other classes call for trades, orders and history are synchronized on the book,
 * and changes are pushed through the server to the owning account's sessions. A stop or limit on a
 * trade is an order whose ticket names the trade, and the trade's corOrderID names the order back;
 * close and DELETE clear both links together.
 */
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jedi.v7.CSTS3.comm.AccountFundDeposit;
import jedi.v7.CSTS3.comm.Instrument;
import jedi.v7.CSTS3.comm.QuoteData;
import jedi.v7.CSTS3.comm.TClosedTrade4CFD;
import jedi.v7.CSTS3.comm.TOrders4CFD;
import jedi.v7.CSTS3.comm.TTrade4CFD;
import jedi.v7.CSTS3.comm.ipop.IP_ORDER;
import jedi.v7.CSTS3.comm.ipop.IP_TRADESERV5101;
import jedi.v7.CSTS3.comm.ipop.OP_DELETED;
import jedi.v7.CSTS3.comm.ipop.OP_RESULT;
import jedi.v7.CSTS3.proxy.comm.AccountStore;

/**
 * STAND-IN part: the accounts of accounts.txt with their open trades (trades.txt) and pending
 * orders; executes market trades and orders on them, and keeps the closed trades (with those
 * of closed.txt) and the fund movements of funds.txt for the history queries.
 */
class Book {

	final Map<String, String[]> users = new LinkedHashMap<String, String[]>();
	final Map<Long, AccountStore> accounts = new LinkedHashMap<Long, AccountStore>();
	final Map<Long, TTrade4CFD> trades = new LinkedHashMap<Long, TTrade4CFD>();
	final Map<Long, TOrders4CFD> orders = new LinkedHashMap<Long, TOrders4CFD>();
	final List<TClosedTrade4CFD> closed = new ArrayList<TClosedTrade4CFD>();
	final List<AccountFundDeposit> funds = new ArrayList<AccountFundDeposit>();
	private final Market market;
	private final StandInServer server;
	/**
	 * New tickets continue after the highest ticket of trades.txt, raised in the constructor;
	 * order IDs start at a fixed 9001 in this stub.
	 */
	private long nextTicket = 1;
	private long nextOrderID = 9001;

	Book(Market market, StandInServer server) throws Exception {
		this.market = market;
		this.server = server;
		for (String[] r : StandInServer.readTable("accounts.txt")) {
			users.put(r[0], r);
			AccountStore as = new AccountStore();
			as.setAccountID(Long.parseLong(r[2]));
			as.setGroupName(r[3]);
			as.setCurrency(r[4]);
			as.setBalance(Double.parseDouble(r[5]));
			accounts.put(as.getAccountID(), as);
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		for (String[] r : StandInServer.readTable("trades.txt")) {
			TTrade4CFD t = new TTrade4CFD();
			t.setTicket(Long.parseLong(r[0]));
			t.setAccountID(Long.parseLong(r[1]));
			t.setInstrument(r[2]);
			t.setBuySell(Integer.parseInt(r[3]));
			t.setLots(Double.parseDouble(r[4]));
			t.setOpenPrice(Double.parseDouble(r[5]));
			t.setOpenTime(sdf.parse(r[6]));
			t.setCommision_4Open(Double.parseDouble(r[7]));
			t.setRollover(Double.parseDouble(r[8]));
			t.set_marginOccupied4OpenTrade(margin(t.getInstrument(), t.getLots(), t.getOpenPrice()));
			trades.put(t.getTicket(), t);
			nextTicket = Math.max(nextTicket, t.getTicket() + 1);
		}
		for (String[] r : StandInServer.readTable("closed.txt")) {
			TClosedTrade4CFD c = new TClosedTrade4CFD();
			c.setTicket(Long.parseLong(r[0]));
			c.setAccountID(Long.parseLong(r[1]));
			c.setInstrument(r[2]);
			c.setBuySell(Integer.parseInt(r[3]));
			c.setLots(Double.parseDouble(r[4]));
			c.setOpenPrice(Double.parseDouble(r[5]));
			c.setClosePrice(Double.parseDouble(r[6]));
			c.setOpenTime(sdf.parse(r[7]));
			c.setCloseTime(sdf.parse(r[8]));
			c.setProfitLoss(Double.parseDouble(r[9]));
			c.setOpenCommision(Double.parseDouble(r[10]));
			c.setCloseCommision(Double.parseDouble(r[11]));
			c.setRollover(Double.parseDouble(r[12]));
			closed.add(c);
		}
		for (String[] r : StandInServer.readTable("funds.txt")) {
			AccountFundDeposit f = new AccountFundDeposit();
			f.setFundid(Long.parseLong(r[0]));
			f.setAccount(Long.parseLong(r[1]));
			f.setAmount(Double.parseDouble(r[2]));
			f.setTime(sdf.parse(r[3]).getTime());
			f.setComment(r[4].replace('_', ' '));
			funds.add(f);
		}
	}

	/** The account's closed trades (or fund movements) of the days from startDay to endDay, both included. */
	synchronized ArrayList<Object> history(long account, boolean wantFunds, String startDay, String endDay) {
		ArrayList<Object> list = new ArrayList<Object>();
		if (wantFunds) {
			for (AccountFundDeposit f : funds) {
				if (f.getAccount() == account && inDays(new Date(f.getTime()), startDay, endDay)) {
					list.add(f);
				}
			}
		} else {
			for (TClosedTrade4CFD c : closed) {
				if (c.getAccountID() == account && inDays(c.getCloseTime(), startDay, endDay)) {
					list.add(c);
				}
			}
		}
		return list;
	}

	private static boolean inDays(Date time, String startDay, String endDay) {
		String day = new SimpleDateFormat("yyyy-MM-dd").format(time);
		return day.compareTo(startDay) >= 0 && day.compareTo(endDay) <= 0;
	}

	/** Margin by the instrument's margin type. */
	double margin(String instrument, double lots, double price) {
		Instrument inst = market.instruments.get(instrument);
		// Type 0 example: 2 lots, 100000 per lot, price 1.2 and percentage 0.01 give
		// 2*100000*1.2*0.01 = 2400; any other type gives lots times the percentage.
		if (inst.getMarginType() == 0) {
			return lots * inst.getAmountPerLot() * price * inst.getMarginPercentage();
		}
		return lots * inst.getMarginPercentage();
	}

	synchronized List<TTrade4CFD> tradesOf(long account) {
		List<TTrade4CFD> list = new ArrayList<TTrade4CFD>();
		for (TTrade4CFD t : trades.values()) {
			if (t.getAccountID() == account) {
				list.add(t);
			}
		}
		return list;
	}

	synchronized List<TOrders4CFD> ordersOf(long account) {
		List<TOrders4CFD> list = new ArrayList<TOrders4CFD>();
		for (TOrders4CFD o : orders.values()) {
			if (o.getAccountID() == account) {
				list.add(o);
			}
		}
		return list;
	}

	/** Realised or floating P/L of lots of the trade at the current quote (bid for a buy, ask for a sell). */
	private double pl(TTrade4CFD t, double lots) {
		QuoteData qd = market.getQuote(t.getInstrument());
		double diff = t.getBuySell() == 1 ? qd.getBid() - t.getOpenPrice() : t.getOpenPrice() - qd.getAsk();
		return diff * lots * market.instruments.get(t.getInstrument()).getAmountPerLot();
	}

	private double freeMargin(long account) {
		double free = accounts.get(account).getBalance();
		for (TTrade4CFD t : tradesOf(account)) {
			free += pl(t, t.getLots()) - t.get_marginOccupied4OpenTrade();
		}
		return free;
	}

	private boolean lotsInRange(Instrument inst, double lots) {
		return lots >= inst.getMinLots() && lots <= inst.getMaxLots();
	}

	/** A market trade; returns 0 or the error code. */
	synchronized int marketTrade(long account, IP_TRADESERV5101 ip) {
		if (ip.getTradeType() == IP_TRADESERV5101.OPEN) {
			Instrument inst = market.instruments.get(ip.getInstrument());
			if (inst == null) {
				return OP_RESULT.ERR_UNKNOWN_ID;
			}
			if (!lotsInRange(inst, ip.getLots())) {
				return OP_RESULT.ERR_LOTS;
			}
			return open(account, ip.getInstrument(), ip.isBuy(), ip.getLots());
		}
		for (long ticket : ip.getTickets()) {
			if (trade(account, ticket) == null) {
				return OP_RESULT.ERR_UNKNOWN_ID;
			}
		}
		if (ip.getTradeType() == IP_TRADESERV5101.CLOSE_PART_OF_1_TRADE) {
			TTrade4CFD t = trades.get(ip.getTickets()[0]);
			if (ip.getLots() <= 0 || ip.getLots() > t.getLots() + 1e-9) {
				return OP_RESULT.ERR_LOTS;
			}
			close(t, Math.min(ip.getLots(), t.getLots()));
		} else {
			for (long ticket : ip.getTickets()) {
				close(trades.get(ticket), trades.get(ticket).getLots());
			}
		}
		return 0;
	}

	private TTrade4CFD trade(long account, long ticket) {
		TTrade4CFD t = trades.get(ticket);
		return t != null && t.getAccountID() == account ? t : null;
	}

	/** Opens at the ask (buy) or bid (sell) when the free margin covers the trade's margin. */
	private int open(long account, String instrument, boolean buy, double lots) {
		QuoteData qd = market.getQuote(instrument);
		double price = buy ? qd.getAsk() : qd.getBid();
		double margin = margin(instrument, lots, price);
		if (freeMargin(account) < margin) {
			return OP_RESULT.ERR_MARGIN;
		}
		TTrade4CFD t = new TTrade4CFD();
		t.setTicket(nextTicket++);
		t.setAccountID(account);
		t.setInstrument(instrument);
		t.setBuySell(buy ? 1 : 0);
		t.setLots(lots);
		t.setOpenPrice(price);
		t.setOpenTime(new Date());
		t.set_marginOccupied4OpenTrade(margin);
		trades.put(t.getTicket(), t);
		server.push(account, t);
		server.push(account, accounts.get(account));
		return 0;
	}

	/** Closes lots of the trade at market, books the P/L and keeps the closed part. */
	private void close(TTrade4CFD t, double lots) {
		QuoteData qd = market.getQuote(t.getInstrument());
		double pl = pl(t, lots);
		AccountStore as = accounts.get(t.getAccountID());
		as.setBalance(as.getBalance() + pl);
		TClosedTrade4CFD c = new TClosedTrade4CFD();
		c.setTicket(t.getTicket());
		c.setAccountID(t.getAccountID());
		c.setInstrument(t.getInstrument());
		c.setBuySell(t.getBuySell());
		c.setLots(lots);
		c.setOpenPrice(t.getOpenPrice());
		c.setClosePrice(t.getBuySell() == 1 ? qd.getBid() : qd.getAsk());
		c.setOpenTime(t.getOpenTime());
		c.setCloseTime(new Date());
		c.setProfitLoss(pl);
		// Split pro rata: closing 1 of 4 lots with 8.0 open commission books 2.0 here and leaves
		// 6.0 on the trade; this stub never sets a close commission.
		c.setOpenCommision(t.getCommision_4Open() * lots / t.getLots());
		c.setRollover(t.getRollover() * lots / t.getLots());
		closed.add(c);
		if (lots >= t.getLots() - 1e-9) {
			trades.remove(t.getTicket());
			if (orders.remove(t.getCorOrderID()) != null) {
				server.push(t.getAccountID(), new OP_DELETED(false, t.getCorOrderID()));
			}
			server.push(t.getAccountID(), new OP_DELETED(true, t.getTicket()));
		} else {
			t.setCommision_4Open(t.getCommision_4Open() - c.getOpenCommision());
			t.setRollover(t.getRollover() - c.getRollover());
			t.setLots(t.getLots() - lots);
			t.set_marginOccupied4OpenTrade(margin(t.getInstrument(), t.getLots(), t.getOpenPrice()));
			server.push(t.getAccountID(), t);
		}
		server.push(t.getAccountID(), as);
	}

	/** Stop below and limit above the bid for a buy trade, the other way round at the ask for a sell; 0 is none. */
	private boolean stopLimitValid(TTrade4CFD t, double limit, double stop) {
		QuoteData qd = market.getQuote(t.getInstrument());
		if (t.getBuySell() == 1) {
			return (stop == 0 || stop < qd.getBid()) && (limit == 0 || limit > qd.getBid());
		}
		return (stop == 0 || stop > qd.getAsk()) && (limit == 0 || limit < qd.getAsk());
	}

	/** A buy limit sits below the ask and a buy stop above it; for a sell, the same at the bid the other way round. */
	private boolean orderPriceValid(String instrument, boolean buy, double limit, double stop) {
		if ((limit > 0) == (stop > 0)) {
			return false;
		}
		QuoteData qd = market.getQuote(instrument);
		double ref = buy ? qd.getAsk() : qd.getBid();
		return limit > 0 ? (buy ? limit < ref : limit > ref) : (buy ? stop > ref : stop < ref);
	}

	/** An order request; returns 0 or the error code. */
	synchronized int order(long account, IP_ORDER ip) {
		if (ip.getAction() == IP_ORDER.OPEN && ip.getTicket() > 0) {
			TTrade4CFD t = trade(account, ip.getTicket());
			if (t == null) {
				return OP_RESULT.ERR_UNKNOWN_ID;
			}
			if (!stopLimitValid(t, ip.getLimitPrice(), ip.getStopPrice())) {
				return OP_RESULT.ERR_PRICE;
			}
			TOrders4CFD o = orders.get(t.getCorOrderID());
			if (o == null) {
				o = newOrder(account, t.getInstrument(), t.getBuySell() != 1, t.getLots());
				o.setTicket(t.getTicket());
				t.setCorOrderID(o.getOrderID());
			}
			o.setLimitPrice(ip.getLimitPrice());
			o.setCurrentStopPrice(ip.getStopPrice());
			o.setStopMoveGap(ip.getStopMoveGap());
			server.push(account, o);
			server.push(account, t);
			return 0;
		}
		if (ip.getAction() == IP_ORDER.OPEN) {
			Instrument inst = market.instruments.get(ip.getInstrument());
			if (inst == null) {
				return OP_RESULT.ERR_UNKNOWN_ID;
			}
			if (!lotsInRange(inst, ip.getLots())) {
				return OP_RESULT.ERR_LOTS;
			}
			if (!orderPriceValid(ip.getInstrument(), ip.isBuy(), ip.getLimitPrice(), ip.getStopPrice())) {
				return OP_RESULT.ERR_PRICE;
			}
			TOrders4CFD o = newOrder(account, ip.getInstrument(), ip.isBuy(), ip.getLots());
			setPrices(o, ip);
			server.push(account, o);
			return 0;
		}
		TOrders4CFD o = orders.get(ip.getOrderID());
		if (o == null || o.getAccountID() != account) {
			return OP_RESULT.ERR_UNKNOWN_ID;
		}
		TTrade4CFD t = o.getTicket() > 0 ? trades.get(o.getTicket()) : null;
		if (ip.getAction() == IP_ORDER.DELETE) {
			orders.remove(o.getOrderID());
			if (t != null) {
				t.setCorOrderID(0);
				server.push(account, t);
			}
			server.push(account, new OP_DELETED(false, o.getOrderID()));
			return 0;
		}
		if (t != null) {
			if (!stopLimitValid(t, ip.getLimitPrice(), ip.getStopPrice())) {
				return OP_RESULT.ERR_PRICE;
			}
			o.setLimitPrice(ip.getLimitPrice());
			o.setCurrentStopPrice(ip.getStopPrice());
			server.push(account, o);
			server.push(account, t);
			return 0;
		}
		if (!lotsInRange(market.instruments.get(o.getInstrument()), ip.getLots())) {
			return OP_RESULT.ERR_LOTS;
		}
		if (!orderPriceValid(o.getInstrument(), o.getBuySell() == 1, ip.getLimitPrice(), ip.getStopPrice())) {
			return OP_RESULT.ERR_PRICE;
		}
		o.setLots(ip.getLots());
		setPrices(o, ip);
		server.push(account, o);
		return 0;
	}

	private TOrders4CFD newOrder(long account, String instrument, boolean buy, double lots) {
		TOrders4CFD o = new TOrders4CFD();
		o.setOrderID(nextOrderID++);
		o.setAccountID(account);
		o.setInstrument(instrument);
		o.setBuySell(buy ? 1 : 0);
		o.setLots(lots);
		orders.put(o.getOrderID(), o);
		return o;
	}

	private void setPrices(TOrders4CFD o, IP_ORDER ip) {
		o.setLimitPrice(ip.getLimitPrice());
		o.setCurrentStopPrice(ip.getStopPrice());
		o.setOpenPrice(ip.getLimitPrice() > 0 ? ip.getLimitPrice() : ip.getStopPrice());
		o.setStopMoveGap(ip.getStopMoveGap());
		o.setValidateTo(ip.getValidateTo());
	}

	/** Executes the orders that the new prices reach: pending orders open, stop/limit orders close their trade. */
	synchronized void onQuotes() {
		// Loops over a copy, because close and open change the maps inside the loop.
		for (TOrders4CFD o : new ArrayList<TOrders4CFD>(orders.values())) {
			QuoteData qd = market.getQuote(o.getInstrument());
			if (o.getTicket() > 0) {
				TTrade4CFD t = trades.get(o.getTicket());
				double p = t.getBuySell() == 1 ? qd.getBid() : qd.getAsk();
				int dir = t.getBuySell() == 1 ? 1 : -1;
				// For a buy trade (dir 1), the stop fires once the bid falls to it and the limit
				// once the bid rises to it; a sell mirrors this at the ask.
				if ((o.getCurrentStopPrice() > 0 && dir * (p - o.getCurrentStopPrice()) <= 0)
						|| (o.getLimitPrice() > 0 && dir * (p - o.getLimitPrice()) >= 0)) {
					close(t, t.getLots());
				}
				continue;
			}
			boolean buy = o.getBuySell() == 1;
			double p = buy ? qd.getAsk() : qd.getBid();
			int dir = buy ? 1 : -1;
			boolean reached = o.getLimitPrice() > 0 ? dir * (p - o.getLimitPrice()) <= 0 : dir * (p - o.getCurrentStopPrice()) >= 0;
			// A reached order that fails the margin check stays pending and is tried again on the
			// next tick.
			if (reached && open(o.getAccountID(), o.getInstrument(), buy, o.getLots()) == 0) {
				orders.remove(o.getOrderID());
				server.push(o.getAccountID(), new OP_DELETED(false, o.getOrderID()));
			}
		}
	}
}
