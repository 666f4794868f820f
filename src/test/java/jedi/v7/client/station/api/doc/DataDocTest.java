package jedi.v7.client.station.api.doc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cjb.station.client.util.CommDataUtil;
import jedi.v7.CSTS3.comm.QuoteData;
import jedi.v7.CSTS3.comm.TTrade4CFD;
import jedi.v7.client.station.api.event.API_IDEvent;
import jedi.v7.client.station.api.event.API_IDEventCaptain;
import jedi.v7.client.station.api.event.API_IDEventListener;
import jedi.v7.client.station.api.trade.TradeAPI;
import standin.TestServer;

@RunWith(RobolectricTestRunner.class)
public class DataDocTest {

	@Test
	public void initDocFillsTheAccountsDataAndQuotesMoveThePL() throws Exception {
		TestServer.login("1001", "pass1001");
		DataDoc doc = DocCaptain.getDataDoc();
		assertEquals(1001, doc.getAccountStore().getAccountID());
		assertEquals("LIVE", doc.getAccountStore().getGroupName());
		assertEquals(5, doc.getInstrumentList().size());
		assertEquals(4, doc.getInstrument("EURUSD").getDigits());
		assertEquals(2, doc.getBasicCurrency("USD").getDigit());
		assertEquals("Euro/Dollar", doc.getLangPack().getInstrumentName("EURUSD"));
		assertEquals(2, doc.getTradeList().size());
		assertNotNull(doc.getQuote("GBPUSD"));
		assertEquals(null, doc.getTrade(1));
		assertEquals(0.1, CommDataUtil.getMinLots("EURUSD"), 1e-9);
		assertEquals(50, CommDataUtil.getMaxLots("EURUSD"), 1e-9);

		// offer drops quotes once 100 are waiting, which only loses samples, since any later quote
		// can still be checked.
		final BlockingQueue<QuoteData> pushed = new ArrayBlockingQueue<QuoteData>(100);
		API_IDEventListener listener = new API_IDEventListener() {
			public void onStationEvent(API_IDEvent event) {
				pushed.offer((QuoteData) event.getEventData()[0]);
			}
		};
		API_IDEventCaptain.getIDEventInvoker().addListener(listener, "DATA_ON_NewQuote");
		TradeAPI.getInstance().requireQuotes(null, true);
		boolean buyChecked = false, sellChecked = false;
		while (!(buyChecked && sellChecked)) {
			// A null after 5 s means the stream has stopped, and the assertion fails rather than
			// the test hanging.
			QuoteData qd = pushed.poll(5, TimeUnit.SECONDS);
			assertNotNull("no quote pushed", qd);
			assertTrue(qd.getAsk() > qd.getBid());
			// Holding the doc's monitor keeps the check that this quote is still the doc's current
			// one and the P/L read together.
			synchronized (doc) {
				// The P/L was computed from the newest quote, so comparing it with an older one
				// would fail.
				if (doc.getQuote(qd.getInstrument()) != qd) {
					continue; // a newer quote came meanwhile
				}
				if (qd.getInstrument().equals("EURUSD")) {
					TTrade4CFD buy = doc.getTrade(5001);
					// Buy P/L is (bid - open 1.23) x 1.0 lot x 100000 per lot; a bid of 1.2350
					// gives 500.
					assertEquals((qd.getBid() - 1.23) * 1.0 * 100000, buy.get_floatPL(), 1e-6);
					buyChecked = true;
				} else if (qd.getInstrument().equals("XAUUSD")) {
					TTrade4CFD sell = doc.getTrade(5002);
					// Sell P/L is (open 1210 - ask) x 0.5 lot x 100 per lot; an ask of 1209 gives
					// 50.
					assertEquals((1210.0 - qd.getAsk()) * 0.5 * 100, sell.get_floatPL(), 1e-6);
					sellChecked = true;
				}
			}
		}
		// Unsubscribing and stopping quotes keeps pushes from reaching later tests.
		API_IDEventCaptain.getIDEventInvoker().removeListener(listener);
		TradeAPI.getInstance().requireQuotes(null, false);
	}
}
