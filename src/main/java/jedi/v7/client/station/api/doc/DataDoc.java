/*
 * Holds the logged-in account's instruments, currencies, quotes, trades and orders in one shared
 * instance. init fills it wholesale from the login data and onPush keeps it current from server
 * pushes. instruments, trades and orders are insertion-ordered maps guarded by the instance's
 * lock, while currencies and quotes are concurrent maps read without it. The list getters hand out
 * copies. Each change fires an event on API_IDEventCaptain outside the lock, so listeners run on
 * that thread and may call back into these getters.
 */
package jedi.v7.client.station.api.doc;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jedi.v7.CSTS3.comm.BasicCurrency;
import jedi.v7.CSTS3.comm.Instrument;
import jedi.v7.CSTS3.comm.QuoteData;
import jedi.v7.CSTS3.comm.TOrders4CFD;
import jedi.v7.CSTS3.comm.TTrade4CFD;
import jedi.v7.CSTS3.comm.ipop.OP_DELETED;
import jedi.v7.CSTS3.comm.ipop.OP_INITDATA;
import jedi.v7.CSTS3.proxy.comm.AccountStore;
import jedi.v7.client.station.api.event.API_IDEventCaptain;

/**
 * The logged-in account's live data: instruments, currencies, quotes, open trades and pending
 * orders. Lookups return null when absent.
 */
public class DataDoc {

	private static DataDoc instance = new DataDoc();

	private Map<String, Instrument> instruments = new LinkedHashMap<String, Instrument>();
	private Map<String, BasicCurrency> currencies = new ConcurrentHashMap<String, BasicCurrency>();
	/**
	 * Written by pushes without the instance lock.
	 */
	private Map<String, QuoteData> quotes = new ConcurrentHashMap<String, QuoteData>();
	/**
	 * Keyed by ticket; a pushed trade with a known ticket replaces the one held.
	 */
	private Map<Long, TTrade4CFD> trades = new LinkedHashMap<Long, TTrade4CFD>();
	private Map<Long, TOrders4CFD> orders = new LinkedHashMap<Long, TOrders4CFD>();
	private AccountStore accountStore;
	private LangPack langPack = new LangPack();

	public static DataDoc getInstance() {
		return instance;
	}

	public synchronized List<Instrument> getInstrumentList() {
		return new ArrayList<Instrument>(instruments.values());
	}

	public synchronized Instrument getInstrument(String instrument) {
		return instruments.get(instrument);
	}

	public QuoteData getQuote(String instrument) {
		return instrument == null ? null : quotes.get(instrument);
	}

	public AccountStore getAccountStore() {
		return accountStore;
	}

	public BasicCurrency getBasicCurrency(String currency) {
		return currency == null ? null : currencies.get(currency);
	}

	public synchronized List<TTrade4CFD> getTradeList() {
		return new ArrayList<TTrade4CFD>(trades.values());
	}

	public synchronized TTrade4CFD getTrade(long ticket) {
		return trades.get(ticket);
	}

	public synchronized TOrders4CFD getOrder(long orderID) {
		return orders.get(orderID);
	}

	public synchronized List<TOrders4CFD> getOrderList() {
		return new ArrayList<TOrders4CFD>(orders.values());
	}

	public LangPack getLangPack() {
		return langPack;
	}

	/** Takes the account's data that the CSTS answered at login. */
	public void init(OP_INITDATA data) {
		synchronized (this) {
			accountStore = data.account;
			instruments.clear();
			for (Instrument inst : data.instruments) {
				instruments.put(inst.getInstrument(), inst);
			}
			currencies.clear();
			for (BasicCurrency bc : data.currencies) {
				currencies.put(bc.getCurrency(), bc);
			}
			// Quotes and instruments are refilled before the trades so that updateFloatPL prices
			// each trade from the new data.
			quotes.clear();
			for (QuoteData qd : data.quotes) {
				quotes.put(qd.getInstrument(), qd);
			}
			trades.clear();
			for (TTrade4CFD trade : data.trades) {
				trades.put(trade.getTicket(), trade);
				updateFloatPL(trade);
			}
			orders.clear();
			for (TOrders4CFD order : data.orders) {
				orders.put(order.getOrderID(), order);
			}
			// A fresh pack instead of clearing the old one, so a pack handed out earlier keeps its
			// names.
			langPack = new LangPack();
			for (Map.Entry<String, String> e : data.instrumentNames.entrySet()) {
				langPack.setInstrumentName(e.getKey(), e.getValue());
			}
		}
		API_IDEventCaptain.getIDEventInvoker().fireEvent("DATA_ON_AllData_Changed");
	}

	/** A message that the CSTS pushed on the login connection. */
	public void onPush(Object obj) {
		if (obj instanceof QuoteData) {
			QuoteData qd = (QuoteData) obj;
			// The concurrent map needs no lock here; the trade loop does, since it walks the
			// ordered trade map.
			quotes.put(qd.getInstrument(), qd);
			synchronized (this) {
				for (TTrade4CFD trade : trades.values()) {
					if (trade.getInstrument().equals(qd.getInstrument())) {
						updateFloatPL(trade);
					}
				}
			}
			API_IDEventCaptain.getIDEventInvoker().fireEvent("DATA_ON_NewQuote", qd);
		} else if (obj instanceof TTrade4CFD) {
			TTrade4CFD trade = (TTrade4CFD) obj;
			synchronized (this) {
				trades.put(trade.getTicket(), trade);
				updateFloatPL(trade);
			}
			API_IDEventCaptain.getIDEventInvoker().fireEvent("DATA_ON_Trade_Changed", trade);
		} else if (obj instanceof TOrders4CFD) {
			TOrders4CFD order = (TOrders4CFD) obj;
			synchronized (this) {
				orders.put(order.getOrderID(), order);
			}
			API_IDEventCaptain.getIDEventInvoker().fireEvent("DATA_ON_Order_Changed", order);
		} else if (obj instanceof AccountStore) {
			// Replaced without firing an event.
			accountStore = (AccountStore) obj;
		} else if (obj instanceof OP_DELETED) {
			OP_DELETED deleted = (OP_DELETED) obj;
			// isTrade picks the map; an unknown id removes nothing but still fires the event,
			// which carries the OP_DELETED rather than the removed item.
			synchronized (this) {
				(deleted.isTrade() ? trades : orders).remove(deleted.getId());
			}
			API_IDEventCaptain.getIDEventInvoker().fireEvent(
					deleted.isTrade() ? "DATA_ON_Trade_Changed" : "DATA_ON_Order_Changed", deleted);
		}
	}

	/** Buy: (bid - open), sell: (open - ask), times lots and amount per lot. */
	private void updateFloatPL(TTrade4CFD trade) {
		QuoteData qd = quotes.get(trade.getInstrument());
		Instrument inst = instruments.get(trade.getInstrument());
		if (qd != null && inst != null) {
			double diff = trade.getBuySell() == 1 ? qd.getBid() - trade.getOpenPrice() : trade.getOpenPrice() - qd.getAsk();
			trade.set_floatPL(diff * trade.getLots() * inst.getAmountPerLot());
		}
	}
}
