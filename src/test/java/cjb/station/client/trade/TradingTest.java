/*
 * Drives the trading screens after TestServer.login: opening market positions, refused lots and
 * margin, a pending order listed, edited and deleted, forms that wait for a first quote, partial
 * and full closing, and setting, changing and removing a position's stop and limit. Results are
 * read from the shared DataDoc singleton through TestServer.waitFor polls, so answers that arrive
 * after a call returns are still seen. Buttons and dialogs are found by their visible texts.
 * Screens are checked through quoteListeners, whose count must return to its earlier value once a
 * screen is destroyed.
 */
package cjb.station.client.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.TestServer.find;
import static standin.TestServer.root;
import static standin.TestServer.waitForDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import cjb.station.client.G1905.MainFrame;
import cjb.station.client.G1905.R;
import cjb.station.client.frame.order.EditOrderActivity;
import cjb.station.client.frame.order.Order_Data;
import cjb.station.client.frame.trade.TradeCaptain;
import cjb.station.client.frame.trade.Trade_Data;
import cjb.station.client.trade.close4Edit_frame.CloseAsEditPositionActivity;
import cjb.station.client.trade.open4order_frame.Open4OrderActivity;
import jedi.v7.CSTS3.comm.QuoteData;
import jedi.v7.CSTS3.comm.TOrders4CFD;
import jedi.v7.CSTS3.comm.TTrade4CFD;
import jedi.v7.CSTS3.comm.ipop.OP_DELETED;
import jedi.v7.client.station.api.doc.DataDoc;
import jedi.v7.client.station.api.event.API_IDEventCaptain;
import jedi.v7.client.station.api.trade.TradeAPI;
import standin.TestServer;

@RunWith(RobolectricTestRunner.class)
public class TradingTest {

	private static DataDoc doc() {
		return DataDoc.getInstance();
	}

	/**
	 * Resolves a string resource. Buttons and dialogs are matched by these texts, so changing a
	 * resource string changes which view a test finds.
	 */
	private static String text(Activity a, int id) {
		return a.getString(id);
	}

	/**
	 * Finds the Button under the activity's root whose text equals the given text, and clicks it.
	 */
	private static void click(Activity a, String text) {
		find(root(a), Button.class, text).performClick();
	}

	/** The newest trade of the instrument that is not one of the given tickets. */
	private static TTrade4CFD waitForNewTrade(final List<Long> known) throws Exception {
		// A one-element array lets the anonymous Callable hand back its result, since it can only
		// capture final locals. If several unknown trades exist, the last one in list order is
		// kept.
		final TTrade4CFD[] found = new TTrade4CFD[1];
		assertTrue(TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (TTrade4CFD t : doc().getTradeList()) {
					if (!known.contains(t.getTicket())) {
						found[0] = t;
					}
				}
				return found[0] != null;
			}
		}));
		return found[0];
	}

	/**
	 * A snapshot taken before an action, so waitForNewTrade can tell the trade that action made
	 * apart from those already open.
	 */
	private static List<Long> tickets() {
		List<Long> list = new ArrayList<Long>();
		for (TTrade4CFD t : doc().getTradeList()) {
			list.add(t.getTicket());
		}
		return list;
	}

	/** Opens a trade through the SDK, as OpenView does, for the jobs that start from a position. */
	private static TTrade4CFD openTrade(boolean buy, double lots) throws Exception {
		// Every test treats a result of 0 from doMKTCFDTrade as accepted.
		List<Long> known = tickets();
		assertEquals(0, TradeAPI.getInstance().doMKTCFDTrade(
				TradeAPI.getInstance().createMktCFDTradeIP("EURUSD", buy, lots, 0, Integer.MAX_VALUE, true, new long[0], 0, 0, false)).getResult());
		return waitForNewTrade(known);
	}

	/** The close/edit screen as the positions table starts it. */
	private static Activity closeScreen(TTrade4CFD t) {
		return Robolectric.buildActivity(CloseAsEditPositionActivity.class, closeIntent(t)).setup().get();
	}

	private static Intent closeIntent(TTrade4CFD t) {
		// getOrder gives null when the trade has no known linked order; limit and stop are then
		// sent as 0.
		TOrders4CFD o = doc().getOrder(t.getCorOrderID());
		Intent intent = new Intent().putExtra("trade", t.getInstrument()).putExtra("trade_tickets", t.getTicket())
				.putExtra("trade_type", t.getBuySell()).putExtra("trade_lot", t.getLots())
				.putExtra("trade_price", t.getOpenPrice()).putExtra("trade_corOrder", t.getCorOrderID())
				.putExtra("trade_limit", o == null ? 0 : o.getLimitPrice()).putExtra("trade_stop", o == null ? 0 : o.getCurrentStopPrice());
		return intent;
	}

	/** How many listeners follow the quotes. */
	private static int quoteListeners() throws Exception {
		// Reads the event invoker's private listeners map by reflection, under the invoker's
		// monitor. A missing DATA_ON_NewQuote entry counts as 0.
		Field field = API_IDEventCaptain.class.getDeclaredField("listeners");
		field.setAccessible(true);
		synchronized (API_IDEventCaptain.getIDEventInvoker()) {
			List<?> list = ((Map<String, List<?>>) field.get(API_IDEventCaptain.getIDEventInvoker())).get("DATA_ON_NewQuote");
			return list == null ? 0 : list.size();
		}
	}

	private static void pressOk(AlertDialog dialog) {
		// Clicks the dialog's negative button and idles so its handler has run; in the first test
		// that handler starts MainFrame.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void openBuyAndSellAtMarketThenReturnToThePositionsTab() throws Exception {
		TestServer.login("1001", "pass1001");
		Activity screen = Robolectric.buildActivity(Open4OrderActivity.class, new Intent().putExtra("oriData", "EURUSD")).setup().get();
		List<Long> known = tickets();
		// The lots field is found by its default text 1 and set to 2.
		find(root(screen), EditText.class, "1").setText("2");
		click(screen, text(screen, R.string.openAsOrder_submit));
		AlertDialog done = waitForDialog(text(screen, R.string.openAsOrder_suucess));
		TTrade4CFD buy = waitForNewTrade(known);
		// getBuySell gives 1 for a buy and 0 for a sell.
		assertEquals(1, buy.getBuySell());
		assertEquals(2, buy.getLots(), 1e-9);
		// Margin is lots × 100000 × open price × 1%. At an open price of 1.2, 2 lots hold 2 ×
		// 100000 × 1.2 × 0.01 = 2400.
		assertEquals(2 * 100000 * buy.getOpenPrice() * 0.01, buy.get_marginOccupied4OpenTrade(), 1e-6);
		pressOk(done);
		Intent back = shadowOf(screen).getNextStartedActivity();
		assertEquals(MainFrame.class.getName(), back.getComponent().getClassName());
		// After the dialog, the screen must return to MainFrame at tab index 2.
		assertEquals(2, back.getIntExtra("tabhost_index", -1));

		known = tickets();
		((RadioButton) screen.findViewById(R.id.sell)).setChecked(true);
		// The same screen, switched to sell, submits again. known was refreshed first, so the
		// earlier buy is not taken for the new trade.
		click(screen, text(screen, R.string.openAsOrder_submit));
		waitForDialog(text(screen, R.string.openAsOrder_suucess));
		assertEquals(0, waitForNewTrade(known).getBuySell());
	}

	@Test
	public void lotsOutOfRangeAndARefusedTradeShowTheirTexts() throws Exception {
		TestServer.login("D-2002", "pass2002");
		Activity screen = Robolectric.buildActivity(Open4OrderActivity.class, new Intent().putExtra("oriData", "EURUSD")).setup().get();
		EditText lots = find(root(screen), EditText.class, "1");
		// 51 lots is refused with the lot-range text before any margin is weighed.
		lots.setText("51");
		click(screen, text(screen, R.string.openAsOrder_submit));
		waitForDialog(text(screen, R.string.order_inputLot_error));
		// 50 lots need 50 x 100000 x 1.23 x 1% = about 61700 margin; the demo account holds 50000
		lots.setText("50");
		click(screen, text(screen, R.string.openAsOrder_submit));
		waitForDialog(text(screen, R.string.error_noMargin));
	}

	@Test
	public void pendingOrderIsListedModifiedAndDeleted() throws Exception {
		TestServer.login("1001", "pass1001");
		Activity screen = Robolectric.buildActivity(Open4OrderActivity.class, new Intent().putExtra("oriData", "GBPUSD")).setup().get();
		// MainFrame's trade tab: its orders table, shown again after the positions tab
		MainFrame frame = Robolectric.buildActivity(MainFrame.class, new Intent().putExtra("tabhost_index", 2)).setup().get();
		// The table is found once, after the tab switches, and kept, so the waits below watch the
		// same ListView as the order is placed, edited and deleted.
		View tabs = frame.findViewById(R.id.l4);
		find(tabs, Button.class, text(screen, R.string.ORDER)).performClick();
		find(tabs, Button.class, text(screen, R.string.openPosition)).performClick();
		find(tabs, Button.class, text(screen, R.string.ORDER)).performClick();
		final ListView table = find(tabs, ListView.class, null);

		((RadioButton) screen.findViewById(R.id.orderPostion)).setChecked(true);
		// The second EditText under R.id.content is the order price. A limit 0.01 below the bid,
		// e.g. 1.2650 for a bid of 1.2750, must come back as the order's limit price.
		QuoteData qd = doc().getQuote("GBPUSD");
		TestServer.all(screen.findViewById(R.id.content), EditText.class).get(1).setText(String.valueOf(qd.getBid() - 0.01));
		click(screen, text(screen, R.string.openAsOrder_submit));
		waitForDialog(text(screen, R.string.order_submit_success));
		assertTrue(TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return doc().getOrderList().size() > 0;
			}
		}));
		// The order just placed is taken to be the last one in the order list.
		final TOrders4CFD order = doc().getOrderList().get(doc().getOrderList().size() - 1);
		assertEquals(qd.getBid() - 0.01, order.getLimitPrice(), 1e-9);

		// the orders table lists it; a tap opens the edit screen
		assertTrue(waitForRow(table, order.getOrderID(), 1));
		// Taps the last row, expected to be the new order, and checks that the started intent
		// carries its id.
		int row = table.getAdapter().getCount() - 1;
		table.performItemClick(null, row, row);
		Intent edit = shadowOf(frame).getNextStartedActivity();
		assertEquals(order.getOrderID(), edit.getLongExtra(EditOrderActivity.ATTR_ORDER_ID, 0));

		// Counted before the edit screen is built, so the check after destroy covers any quote
		// listener the screen adds.
		int listeners = quoteListeners();
		ActivityController<EditOrderActivity> editing = Robolectric.buildActivity(EditOrderActivity.class, edit).setup();
		Activity editScreen = editing.get();
		// The lots field starts at 1.0. An empty value must be refused with editOrder_fail before
		// 3 is accepted.
		EditText lotField = find(root(editScreen), EditText.class, "1.0");
		lotField.setText("");
		click(editScreen, text(editScreen, R.string.editOrder_submit));
		waitForDialog(text(editScreen, R.string.editOrder_fail));
		lotField.setText("3");
		click(editScreen, text(editScreen, R.string.editOrder_submit));
		waitForDialog(text(editScreen, R.string.editOrder_success));
		// Both the stored order and the table row must show the new 3 lots.
		assertEquals(3, doc().getOrder(order.getOrderID()).getLots(), 1e-9);
		assertTrue(waitForRow(table, order.getOrderID(), 3));

		click(editScreen, text(editScreen, R.string.editOrder_delete));
		waitForDialog(text(editScreen, R.string.editOrder_del_success));
		assertTrue(TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return doc().getOrder(order.getOrderID()) == null && !hasRow(table, order.getOrderID(), 3);
			}
		}));
		// Destroying the edit screen must leave as many quote listeners as before it was built.
		editing.destroy();
		assertEquals(listeners, quoteListeners());
	}

	@Test
	public void theFormsWaitForTheInstrumentsFirstQuote() throws Exception {
		TestServer.login("1001", "pass1001");
		// Removing GBPUSD from DataDoc's private quotes map makes the screen open with no quote
		// for the instrument.
		Field quotes = DataDoc.class.getDeclaredField("quotes");
		quotes.setAccessible(true);
		((Map<?, ?>) quotes.get(doc())).remove("GBPUSD");
		int listeners = quoteListeners();
		ActivityController<Open4OrderActivity> opening = Robolectric.buildActivity(Open4OrderActivity.class,
				new Intent().putExtra("oriData", "GBPUSD")).setup();
		Activity screen = opening.get();
		((RadioButton) screen.findViewById(R.id.orderPostion)).setChecked(true);
		// no made-up order price
		assertEquals("", TestServer.all(screen.findViewById(R.id.content), EditText.class).get(1).getText().toString());
		// Destroying the screen must remove whatever it registered while waiting for the quote.
		opening.destroy();
		assertEquals(listeners, quoteListeners());
	}

	private static boolean hasRow(ListView table, long orderID, double lots) {
		for (int i = 0; i < table.getAdapter().getCount(); i++) {
			Order_Data row = (Order_Data) table.getAdapter().getItem(i);
			// Lots are compared with ==, which matches only when the row holds exactly the value
			// set, such as 3.
			if (row.getOrderID() == orderID && row.getLot() == lots) {
				return true;
			}
		}
		return false;
	}

	/** Waits for the orders table to show the order with the lots. */
	private static boolean waitForRow(final ListView table, final long orderID, final double lots) throws Exception {
		// Returns what TestServer.waitFor returns for the row check; callers assert on it.
		return TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return hasRow(table, orderID, lots);
			}
		});
	}

	@Test
	public void closePartThenAllBooksTheProfitAndLoss() throws Exception {
		TestServer.login("1001", "pass1001");
		// A 2-lot buy, so the close screen's lots field starts at 2.0.
		final TTrade4CFD trade = openTrade(true, 2);
		double balance = doc().getAccountStore().getBalance();
		Activity screen = closeScreen(trade);
		// With close-all unticked, 2.5 lots, more than the 2 held, is refused with legallot; 0.5
		// then leaves 1.5 open.
		find(root(screen), CheckBox.class, text(screen, R.string.closeAsEdit_all_closePostion)).setChecked(false);
		EditText lots = find(root(screen), EditText.class, "2.0");
		lots.setText("2.5");
		click(screen, text(screen, R.string.closeAsEdit_submit));
		waitForDialog(text(screen, R.string.legallot));
		lots.setText("0.5");
		click(screen, text(screen, R.string.closeAsEdit_submit));
		waitForDialog(text(screen, R.string.closeAsEdit_success));
		assertTrue(TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// 2 - 0.5 is exactly 1.5 in binary, so the == comparison can hold.
				return doc().getTrade(trade.getTicket()).getLots() == 1.5;
			}
		}));
		// The test expects the partial close to book profit or loss and so change the balance.
		assertTrue(balance != doc().getAccountStore().getBalance());

		// A fresh screen for the remaining 1.5 lots, submitted as it opens, closes the whole rest.
		Activity again = closeScreen(doc().getTrade(trade.getTicket()));
		click(again, text(again, R.string.closeAsEdit_submit));
		waitForDialog(text(again, R.string.closeAsEdit_success));
		assertTrue(TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return doc().getTrade(trade.getTicket()) == null;
			}
		}));
	}

	@Test
	public void stopAndLimitAreSetChangedAndRemoved() throws Exception {
		TestServer.login("1001", "pass1001");
		final TTrade4CFD trade = openTrade(true, 1);
		// Counted before the screen is built and compared once it is destroyed.
		int listeners = quoteListeners();
		ActivityController<CloseAsEditPositionActivity> first = Robolectric.buildActivity(CloseAsEditPositionActivity.class,
				closeIntent(trade)).setup();
		Activity screen = first.get();
		((RadioButton) screen.findViewById(R.id.closePosition_edit)).setChecked(true);
		((RadioButton) screen.findViewById(R.id.closePosition_close)).setChecked(true);
		((RadioButton) screen.findViewById(R.id.closePosition_edit)).setChecked(true);
		// Switching to edit, then close, then edit again comes before the boxes are ticked. The
		// limit field, the second EditText in close4edit_ll, keeps its seeded value so it can be
		// restored.
		find(root(screen), CheckBox.class, text(screen, R.string.closeAsEdit_limit)).setChecked(true);
		find(root(screen), CheckBox.class, text(screen, R.string.closeAsEdit_stop)).setChecked(true);
		EditText limitField = TestServer.all(screen.findViewById(R.id.close4edit_ll), EditText.class).get(1);
		String seeded = limitField.getText().toString();
		// A lone dot is no price: a ProgressDialog shows first, then the limit-price error.
		limitField.setText(".");
		click(screen, text(screen, R.string.closeAsEdit_submit));
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		waitForDialog(text(screen, R.string.closeAsEdit_limit_price_error));
		limitField.setText(seeded);
		click(screen, text(screen, R.string.closeAsEdit_submit));
		waitForDialog(text(screen, R.string.closeAsEdit_success));
		first.destroy();
		// the screen, left, and every form it built follow no quotes
		assertEquals(listeners, quoteListeners());
		// The trade gets a linked order once the stop and limit are accepted.
		assertTrue(TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return doc().getTrade(trade.getTicket()).getCorOrderID() > 0;
			}
		}));
		TOrders4CFD order = doc().getOrder(doc().getTrade(trade.getTicket()).getCorOrderID());
		// For a buy, the limit must lie above the current bid and the stop below it.
		assertTrue(order.getLimitPrice() > doc().getQuote("EURUSD").getBid());
		assertTrue(order.getCurrentStopPrice() < doc().getQuote("EURUSD").getBid());

		// change the limit; the positions table shows it
		screen = closeScreen(doc().getTrade(trade.getTicket()));
		((RadioButton) screen.findViewById(R.id.closePosition_edit)).setChecked(true);
		// The new limit, 0.5 above the old one, must show unchanged in the positions table, where
		// it is compared with ==.
		final double newLimit = order.getLimitPrice() + 0.5;
		// the edit view shows the stop field, then the limit field
		TestServer.all(screen.findViewById(R.id.close4edit_ll), EditText.class).get(1).setText(String.valueOf(newLimit));
		click(screen, text(screen, R.string.closeAsEdit_submit));
		waitForDialog(text(screen, R.string.closeAsEdit_success));
		// TradeCaptain.newInstance(screen) gives the positions view; its table's rows are
		// Trade_Data.
		final ListView table = find(TradeCaptain.newInstance(screen).getView(), ListView.class, null);
		assertTrue(TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (int i = 0; i < table.getAdapter().getCount(); i++) {
					Trade_Data row = (Trade_Data) table.getAdapter().getItem(i);
					if (row.getTickets() == trade.getTicket() && row.getIfLimitPrice() == newLimit) {
						return true;
					}
				}
				return false;
			}
		}));

		// a linked order that is already gone fails
		final long orderID = order.getOrderID();
		// The order id is kept, since the trade's link is checked and the order looked up again at
		// the end.
		doc().onPush(new OP_DELETED(false, orderID));
		screen = closeScreen(doc().getTrade(trade.getTicket()));
		((RadioButton) screen.findViewById(R.id.closePosition_edit)).setChecked(true);
		find(root(screen), CheckBox.class, text(screen, R.string.closeAsEdit_limit)).setChecked(true);
		click(screen, text(screen, R.string.closeAsEdit_submit));
		waitForDialog(text(screen, R.string.closeAsEdit_failure));

		// both unticked: the linked order goes
		screen = closeScreen(doc().getTrade(trade.getTicket()));
		((RadioButton) screen.findViewById(R.id.closePosition_edit)).setChecked(true);
		// Success is shown with closeAsEdit_del_success. The waits then need corOrderID back to 0
		// and no order under the old id.
		find(root(screen), CheckBox.class, text(screen, R.string.closeAsEdit_limit)).setChecked(false);
		find(root(screen), CheckBox.class, text(screen, R.string.closeAsEdit_stop)).setChecked(false);
		click(screen, text(screen, R.string.closeAsEdit_submit));
		waitForDialog(text(screen, R.string.closeAsEdit_del_success));
		assertTrue(TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return doc().getTrade(trade.getTicket()).getCorOrderID() == 0;
			}
		}));
		assertNull(doc().getOrder(orderID));
	}
}
