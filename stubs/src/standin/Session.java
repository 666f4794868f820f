/*
 * Serves one logged-in connection: serve reads requests in a loop and answers each with an
 * OP_RESULT that carries the request's ID, and unknown request types get -1. send is synchronized
 * because pushes from other threads share the stream, and reset makes changed objects go out anew
 * rather than as back-references.
 */
package standin;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import jedi.v7.CSTS3.comm.Instrument;
import jedi.v7.CSTS3.comm.ipop.IP_BASE;
import jedi.v7.CSTS3.comm.ipop.IP_HISDATA;
import jedi.v7.CSTS3.comm.ipop.IP_HISTORY;
import jedi.v7.CSTS3.comm.ipop.IP_INITDATA;
import jedi.v7.CSTS3.comm.ipop.IP_LOGIN;
import jedi.v7.CSTS3.comm.ipop.IP_ORDER;
import jedi.v7.CSTS3.comm.ipop.IP_REQUIREQUOTES;
import jedi.v7.CSTS3.comm.ipop.IP_TRADESERV5101;
import jedi.v7.CSTS3.comm.ipop.OP_INITDATA;
import jedi.v7.CSTS3.comm.ipop.OP_RESULT;

/**
 * STAND-IN part: one logged-in client connection; answers its requests and takes the pushes.
 */
class Session {

	/** How many history bars a chart gets. */
	private static final int BARS = 150;

	private final StandInServer server;
	private final ObjectOutputStream oos;
	long account;
	volatile boolean wantsQuotes;

	Session(StandInServer server, ObjectOutputStream oos) {
		this.server = server;
		this.oos = oos;
	}

	/** Checks the login; 0 ok, -1 no such account, -2 wrong password. */
	int login(IP_LOGIN login) throws Exception {
		String[] user = server.book.users.get(login.getUserName());
		int result = user == null ? -1 : user[1].equals(login.getPassword()) ? 0 : -2;
		if (result == 0) {
			account = Long.parseLong(user[2]);
		}
		answer(login, result, 0, null);
		return result;
	}

	void serve(ObjectInputStream ois) throws Exception {
		while (true) {
			IP_BASE req = (IP_BASE) ois.readObject();
			if (req instanceof IP_INITDATA) {
				answer(req, 0, 0, initData(((IP_INITDATA) req).getLanguage()));
			} else if (req instanceof IP_REQUIREQUOTES) {
				wantsQuotes = ((IP_REQUIREQUOTES) req).isRequire();
				answer(req, 0, 0, null);
			} else if (req instanceof IP_TRADESERV5101) {
				int err = server.book.marketTrade(account, (IP_TRADESERV5101) req);
				answer(req, err == 0 ? 0 : -1, err, null);
			} else if (req instanceof IP_ORDER) {
				int err = server.book.order(account, (IP_ORDER) req);
				answer(req, err == 0 ? 0 : -1, err, null);
			} else if (req instanceof IP_HISTORY) {
				IP_HISTORY h = (IP_HISTORY) req;
				answer(req, 0, 0, server.book.history(account, h.isFunds(), h.getStartDay(), h.getEndDay()));
			} else if (req instanceof IP_HISDATA) {
				IP_HISDATA h = (IP_HISDATA) req;
				answer(req, 0, 0, server.market.bars(h.getInstrument(), h.getCycle(), BARS));
			} else {
				answer(req, -1, 0, null);
			}
		}
	}

	private OP_INITDATA initData(String language) {
		OP_INITDATA data = new OP_INITDATA();
		data.account = server.book.accounts.get(account);
		data.instruments.addAll(server.market.instruments.values());
		data.currencies.addAll(server.market.currencies);
		data.quotes.addAll(server.market.getQuotes());
		data.trades.addAll(server.book.tradesOf(account));
		data.orders.addAll(server.book.ordersOf(account));
		for (Instrument inst : server.market.instruments.values()) {
			data.instrumentNames.put(inst.getInstrument(), server.market.name(inst.getInstrument(), language));
		}
		return data;
	}

	private void answer(IP_BASE req, int result, int errCode, Serializable data) throws Exception {
		send(new OP_RESULT(req.getReqID(), result, errCode, data));
	}

	synchronized void send(Object obj) throws Exception {
		oos.writeObject(obj);
		oos.flush();
		oos.reset();
	}
}
