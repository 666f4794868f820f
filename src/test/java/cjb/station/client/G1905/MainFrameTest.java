/*
 * Drives MainFrame and StoreHouseFrame in Robolectric after logging in as account 1001. It covers
 * the tab picked by the tabhost_index extra, the quote list's rows, highlight and live bids, and
 * the positions table with its P/L. It also pushes a trade into DataDoc and clicks a row to open
 * the close screen. Checks on changing data poll with TestServer.waitFor until the shown rows
 * catch up.
 */
package cjb.station.client.G1905;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import cjb.station.client.chart.StoreHouseFrame;
import cjb.station.client.frame.trade.Trade_Data;
import cjb.station.client.trade.close4Edit_frame.CloseAsEditPositionActivity;
import jedi.v7.CSTS3.comm.TTrade4CFD;
import jedi.v7.client.station.api.doc.DataDoc;
import standin.TestServer;

@RunWith(RobolectricTestRunner.class)
public class MainFrameTest {

	@Before
	public void login() throws Exception {
		TestServer.login("1001", "pass1001");
	}

	@Test
	public void tabhostIndexPicksTheTabAtStartAndWhenStartedAgain() {
		Intent intent = new Intent().putExtra("tabhost_index", 2);
		MainFrame frame = Robolectric.buildActivity(MainFrame.class, intent).setup().get();
		TabHost tabs = (TabHost) frame.findViewById(R.id.tabhost);
		assertEquals(2, tabs.getCurrentTab());
		// A later intent with the same extra switches the running screen's tab.
		frame.onNewIntent(new Intent().putExtra("tabhost_index", 0).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		assertEquals(0, tabs.getCurrentTab());
	}

	@Test
	public void quoteListShowsVisibleInstrumentsAndFollowsQuotes() throws Exception {
		final ListView lv = TestServer.all(Robolectric.buildActivity(StoreHouseFrame.class).setup().get().getWindow()
				.getDecorView(), ListView.class).get(0);
		final ListAdapter rows = lv.getAdapter();
		List<Object> names = new ArrayList<Object>();
		// Header and footer rows are skipped, leaving only the instrument rows.
		for (int i = lv.getHeaderViewsCount(); i < rows.getCount() - lv.getFooterViewsCount(); i++) {
			names.add(((java.util.Map<?, ?>) rows.getItem(i)).get("instrument"));
		}
		assertEquals(java.util.Arrays.asList("EURUSD", "GBPUSD", "XAUUSD"), names);
		lv.performItemClick(lv.getChildAt(1), 1, 1);
		// Only the clicked row turns red; its neighbour stays transparent.
		assertEquals(Color.RED, ((ColorDrawable) lv.getChildAt(1).getBackground()).getColor());
		assertEquals(Color.TRANSPARENT, ((ColorDrawable) lv.getChildAt(2).getBackground()).getColor());
		// The sell column shows the bid held in DataDoc.
		final Object firstBid = ((java.util.Map<?, ?>) rows.getItem(1)).get("sell");
		assertEquals(DataDoc.getInstance().getQuote("EURUSD").getBid(), firstBid);

		// Starting quote pushes should change the bid, and the row must then show the new DataDoc
		// value, not the first one.
		jedi.v7.client.station.api.trade.TradeAPI.getInstance().requireQuotes(null, true);
		assertTrue(TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Object bid = ((java.util.Map<?, ?>) rows.getItem(1)).get("sell");
				return bid.equals(DataDoc.getInstance().getQuote("EURUSD").getBid()) && !bid.equals(firstBid);
			}
		}));
	}

	@Test
	public void positionsTableShowsTheOpenTradesAndOpensTheCloseScreen() throws Exception {
		MainFrame frame = Robolectric.buildActivity(MainFrame.class, new Intent().putExtra("tabhost_index", 2)).setup().get();
		final ListView table = TestServer.all(frame.findViewById(R.id.l4), ListView.class).get(0);
		assertTrue(TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return table.getAdapter().getCount() == 2;
			}
		}));
		// A one-element array, so the polling callback can hand the found row back.
		final Trade_Data[] row = new Trade_Data[1];
		// the buy trade's P/L follows the close price that the row shows: (bid - open) x lots x 100000
		assertTrue(TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (int i = 0; i < 2; i++) {
					Trade_Data d = (Trade_Data) table.getAdapter().getItem(i);
					if (d.getTickets() == 5001) {
						row[0] = d;
					}
				}
				// Example: a close of 1.2345 gives 0.0045 x 100000 = 450, which must equal the
				// row's P/L.
				return Math.abs((row[0].getClosePrice() - 1.23) * 100000 - row[0].getFloat_pl()) < 1e-6;
			}
		}));
		// a trade without an open time is listed too, first
		TTrade4CFD timeless = new TTrade4CFD();
		// No open time or open price is set on this trade.
		timeless.setTicket(5999);
		timeless.setInstrument("EURUSD");
		timeless.setBuySell(1);
		timeless.setLots(1);
		// Pushed straight into DataDoc as if the server had sent it.
		DataDoc.getInstance().onPush(timeless);
		assertTrue(TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return table.getAdapter().getCount() == 3;
			}
		}));
		assertEquals(5999, ((Trade_Data) table.getAdapter().getItem(0)).getTickets());
		// The click target is wherever ticket 5001 ended up among the two older rows.
		int position = ((Trade_Data) table.getAdapter().getItem(1)).getTickets() == 5001 ? 1 : 2;
		// The click must start the close screen with the ticket in trade_tickets.
		table.performItemClick(null, position, position);
		Intent started = shadowOf(frame).getNextStartedActivity();
		assertEquals(CloseAsEditPositionActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(5001, started.getLongExtra("trade_tickets", 0));
	}
}
