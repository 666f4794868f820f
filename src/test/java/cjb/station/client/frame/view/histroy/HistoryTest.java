/*
 * Checks the history screens: close-out records and fund movements listed for the day range passed
 * in the startDay and endDay extras, and the query view that checks its two dates before opening
 * the close-out records. firstCells starts a screen, waits until its table has children and
 * returns the first cell of each row after the first. The tests compare those cells, or the intent
 * the query starts, with what account 1001 holds.
 */
package cjb.station.client.frame.view.histroy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.TestServer.find;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cjb.station.client.G1905.R;
import cjb.station.client.frame.closePositionDetail.ClosePositionDetailActivity;
import cjb.station.client.frame.drawMoney.DepositWithdrawActivity;
import jedi.v7.CSTS3.comm.TTrade4CFD;
import jedi.v7.client.station.api.doc.DataDoc;
import jedi.v7.client.station.api.trade.TradeAPI;
import standin.TestServer;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

	/** The first cell of each listed record, once the answer is shown. */
	private static List<String> firstCells(Class<? extends Activity> screen, String startDay, String endDay) throws Exception {
		Intent intent = new Intent().putExtra("startDay", startDay).putExtra("endDay", endDay);
		final Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		final LinearLayout table = (LinearLayout) activity.findViewById(R.id.centerLinear);
		assertTrue(TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return table.getChildCount() > 0;
			}
		}));
		List<String> cells = new ArrayList<String>();
		for (int i = 1; i < table.getChildCount(); i++) {
			cells.add(((TextView) ((LinearLayout) table.getChildAt(i)).getChildAt(0)).getText().toString());
		}
		return cells;
	}

	@Test
	public void closeOutRecordsOfTheDaysOnlyIncludingOneClosedToday() throws Exception {
		TestServer.login("1001", "pass1001");
		// The fixed five-day range lists only record 4002 for this account.
		assertEquals(java.util.Arrays.asList("4002"), firstCells(ClosePositionDetailActivity.class, "2026-12-01", "2026-12-05"));

		TTrade4CFD trade = DataDoc.getInstance().getTrade(5001);
		// Closes trade 5001 at market through TradeAPI; a result of 0 is taken as accepted.
		// Today's range must then list that trade alone.
		assertEquals(0, TradeAPI.getInstance().doMKTCFDTrade(TradeAPI.getInstance().createCLOSE_N_FIXED_TRADES_MKT_CFDTrade(
				"EURUSD", false, 0, Integer.MAX_VALUE, new long[] { trade.getTicket() })).getResult());
		// Today is formatted in the default time zone, so it matches the screen's days only if the
		// screen uses the same zone.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		assertEquals(java.util.Arrays.asList("5001"), firstCells(ClosePositionDetailActivity.class, today, today));
	}

	@Test
	public void fundMovementsOfTheDaysOnly() throws Exception {
		TestServer.login("1001", "pass1001");
		assertEquals(java.util.Arrays.asList("1001"), firstCells(DepositWithdrawActivity.class, "2026-12-01", "2026-12-05"));
		// Moving the start back a month adds a second fund movement to the list.
		assertEquals(2, firstCells(DepositWithdrawActivity.class, "2026-11-01", "2026-12-05").size());
	}

	@Test
	public void queryChecksTheDatesThenOpensTheRecords() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		View view = HistroyReplyView.newInstance(host, HistroyReplyView.ATTR_QUERY_ORDER).getDataView();
		host.setContentView(view);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// The date fields are found by their default texts, one day before now and now, both
		// formatted with the same pattern.
		TextView start = find(view, TextView.class, sdf.format(new Date(System.currentTimeMillis() - 86400000L)));
		TextView end = find(view, TextView.class, sdf.format(new Date()));
		Button query = find(view, Button.class, host.getString(R.string.histroy_queryOrderPostion));

		// With the start after the end, the expected dialog text is the literal message passed to
		// waitForDialog.
		start.setText("2026-12-05");
		end.setText("2026-12-01");
		query.performClick();
		TestServer.waitForDialog("开始日期须小于结束日期");

		// A span of just over three months is refused with cjb_timelegal. The span of about five
		// weeks that follows is accepted and passed on unchanged in the extras.
		start.setText("2026-09-01");
		end.setText("2026-12-05");
		query.performClick();
		TestServer.waitForDialog(host.getString(R.string.cjb_timelegal));

		// Only the start changes here; the end keeps its value from the previous case.
		start.setText("2026-11-01");
		query.performClick();
		Intent opened = shadowOf(host).getNextStartedActivity();
		assertEquals(ClosePositionDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("2026-11-01", opened.getStringExtra("startDay"));
		assertEquals("2026-12-05", opened.getStringExtra("endDay"));
	}
}
