package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jedi.v7.CSTS3.comm.Instrument;
import jedi.v7.CSTS3.comm.TOrders4CFD;
import jedi.v7.CSTS3.comm.TTrade4CFD;
import jedi.v7.CSTS3.proxy.comm.AccountStore;

/**
 * STAND-IN part: the accounts of accounts.txt with their open trades (trades.txt) and pending
 * orders.
 */
class Book {

	final Map<String, String[]> users = new LinkedHashMap<String, String[]>();
	final Map<Long, AccountStore> accounts = new LinkedHashMap<Long, AccountStore>();
	final Map<Long, TTrade4CFD> trades = new LinkedHashMap<Long, TTrade4CFD>();
	final Map<Long, TOrders4CFD> orders = new LinkedHashMap<Long, TOrders4CFD>();
	private final Market market;

	Book(Market market) throws Exception {
		this.market = market;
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
		}
	}

	/** Margin by the instrument's margin type. */
	double margin(String instrument, double lots, double price) {
		Instrument inst = market.instruments.get(instrument);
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
}
