/*
 * Drives the chart screen under Robolectric with native graphics. openTheChart logs in, opens
 * PlotFrameActivity, waits for the one-minute EURUSD history and keeps the main chart view in mgv
 * with its surface created; every test starts from that state. The tests then cover cycle
 * switching, live quotes, taps, the trade button, the guide menus, guides that fail to draw, the
 * RSI value and line, and the MACD parameters. DrawingSurfaceView gives every SurfaceView a holder
 * with a real canvas, menus are reached by item index, and the main looper is idled after each
 * action so posted work runs before the asserts.
 */
package cjb.station.client.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.TestServer.find;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cjb.station.client.G1905.R;
import cjb.station.client.doc.QuoteDocForChart;
import cjb.station.client.trade.open4order_frame.Open4OrderActivity;
import jedi.v7.CSTS3.comm.QuoteData;
import jedi.v7.P1.datastore.doc.DataStoreStaticContext;
import jedi.v7.P1.datastore.doc.HisDataCycleIDs;
import jedi.v7.P1.datastore.entity.OHLCDataNode;
import jedi.v7.P1.graph.Interface.IBasicFunction;
import jedi.v7.P1.graph.MainGuide.FunctionDialog.MainGuideListDialog;
import jedi.v7.P1.graph.entity.Diagram;
import jedi.v7.P1.graph.mainDiagram.MainGraphicsDraw;
import jedi.v7.P1.graph.toolsDiagram.MACDGraphicsDraw;
import jedi.v7.P1.graph.toolsDiagram.RSIGraphicsDraw;
import jedi.v7.P1.graph.toolsDiagram.ToolGraphicsDraw;
import jedi.v7.P1.graph.view.MainGraphicsView;
import jedi.v7.P1.graph.view.ToolGraphicsView;
import jedi.v7.client.station.api.event.API_IDEvent;
import standin.TestServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = DrawingSurfaceView.class)
public class ChartTest {

	private PlotFrameActivity chart;

	/**
	 * The order matters: the bars and an enabled cycle spinner are awaited before the view is
	 * looked up, and createSurface can only reach callbacks the view registered during setup. The
	 * final idle lets any work posted from those callbacks run.
	 */
	@Before
	public void openTheChart() throws Exception {
		TestServer.login("1001", "pass1001");
		chart = Robolectric.buildActivity(PlotFrameActivity.class).setup().get();
		waitForBars("EURUSD", HisDataCycleIDs.MIN);
		shadowOf(Looper.getMainLooper()).idle();
		mgv = find(chart.findViewById(R.id.LinearDiagram), MainGraphicsView.class, null);
		drawing(mgv).createSurface();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The main chart view found under R.id.LinearDiagram; tests read its GEA data set and send it
	 * touches and long presses.
	 */
	private MainGraphicsView mgv;

	/**
	 * Shadow.extract returns the shadow Robolectric attached to the view, which the class's Config
	 * makes a DrawingSurfaceView.
	 */
	private static DrawingSurfaceView drawing(android.view.SurfaceView view) {
		return (DrawingSurfaceView) Shadow.extract(view);
	}

	/**
	 * Any exception from the data offer becomes null, so a poll that runs before the history
	 * exists reads as not ready instead of failing the test.
	 */
	private static List<OHLCDataNode> bars(String instrument, int cycle) {
		try {
			return DataStoreStaticContext.getDataOfferInterface().getDataList(instrument, cycle);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Both the bars of the cycle and an enabled cycle spinner are required; the test fails if
	 * TestServer.waitFor returns false.
	 */
	private void waitForBars(final String instrument, final int cycle) throws Exception {
		assertTrue(TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return bars(instrument, cycle) != null && ((Spinner) chart.findViewById(R.id.cycle)).isEnabled();
			}
		}));
	}

	private String text(int id) {
		return ((TextView) chart.findViewById(id)).getText().toString();
	}

	/**
	 * Hands the quote straight to QuoteDocForChart as a DATA_ON_NewQuote event on the calling
	 * thread; the tests read the bars right after, with no idling.
	 */
	private static void push(QuoteData qd) {
		QuoteDocForChart.getInstance().onStationEvent(new API_IDEvent("DATA_ON_NewQuote", new Object[] { qd }));
	}

	/**
	 * The ask is set 0.0003 above the bid, and the trade day is formatted from the quote time in
	 * the default time zone.
	 */
	private static QuoteData quote(OHLCDataNode last, long time, double bid) {
		QuoteData qd = new QuoteData();
		qd.setInstrument("EURUSD");
		qd.setBid(bid);
		qd.setAsk(bid + 0.0003);
		qd.setTime(new java.util.Date(time));
		qd.setTradeDay(new SimpleDateFormat("yyyy-MM-dd").format(qd.getTime()));
		return qd;
	}

	@Test
	public void historyOfTwoCyclesFillsTheChartAndItsValues() throws Exception {
		assertEquals(150, bars("EURUSD", HisDataCycleIDs.MIN).size());
		// The one-minute history holds 150 bars with the newest at index 149. The time label must
		// end with that bar's time, and the first sell price must be filled.
		OHLCDataNode last = bars("EURUSD", HisDataCycleIDs.MIN).get(149);
		assertTrue(text(R.id.time).endsWith(last.getDataTime()));
		assertFalse(text(R.id.sellTV_1).isEmpty());

		((Spinner) chart.findViewById(R.id.cycle)).setSelection(6);
		// The test expects spinner position 6 to load the daily cycle, which must also hold 150
		// bars.
		waitForBars("EURUSD", HisDataCycleIDs.DAY);
		assertEquals(150, bars("EURUSD", HisDataCycleIDs.DAY).size());
	}

	@Test
	public void liveQuotesMoveTheLastBarAndStartTheNext() throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// A bar's data time is treated as the end of its minute. A quote at end - 1000 ms still
		// belongs to bar 149, while one at end + 1000 ms opens bar 150, stamped end + 60000 ms.
		OHLCDataNode last = bars("EURUSD", HisDataCycleIDs.MIN).get(149);
		long end = f.parse(last.getDataTime()).getTime();
		push(quote(last, end - 1000, 1.5));
		List<OHLCDataNode> list = bars("EURUSD", HisDataCycleIDs.MIN);
		assertEquals(150, list.size());
		// The bid of 1.5 becomes the bar's close and, being the highest price seen, also its high.
		assertEquals(1.5f, list.get(149).getClosePrice(), 1e-6);
		assertEquals(1.5f, list.get(149).getHighPrice(), 1e-6);

		push(quote(last, end + 1000, 1.6));
		list = bars("EURUSD", HisDataCycleIDs.MIN);
		assertEquals(151, list.size());
		// The new bar is stamped one minute after the previous one and opens at the quote's bid.
		assertEquals(f.format(new java.util.Date(end + 60000)), list.get(150).getDataTime());
		assertEquals(1.6f, list.get(150).getOpenPrice(), 1e-6);
	}

	@Test
	public void aTapShowsThatBarsValues() throws Exception {
		long now = SystemClock.uptimeMillis();
		// A press at x 10, y 50, near the left edge, should select an older bar, whose time the
		// time label then shows.
		mgv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 50, 0));
		shadowOf(Looper.getMainLooper()).idle();
		List<OHLCDataNode> list = bars("EURUSD", HisDataCycleIDs.MIN);
		boolean shown = false;
		for (OHLCDataNode bar : list) {
			// The comparison with the newest bar is by reference, so a label matching only the
			// newest bar never counts as shown.
			shown |= text(R.id.time).endsWith(bar.getDataTime()) && bar != list.get(list.size() - 1);
		}
		assertTrue("the tapped bar is not the last one: " + text(R.id.time), shown);
	}

	@Test
	public void theTradeActionOpensTheOrderScreenForTheInstrument() throws Exception {
		// The buy action must start Open4OrderActivity with the instrument in the oriData extra.
		chart.findViewById(R.id.buyLin).performClick();
		Intent started = shadowOf(chart).getNextStartedActivity();
		assertEquals(Open4OrderActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("EURUSD", started.getStringExtra("oriData"));
	}

	/** Presses on the view until the long press fires, and returns the menu it opened. */
	private static AlertDialog longPress(android.view.View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40, 40, 0));
		// Idling past the long-press timeout, with 100 ms to spare, lets the view's pending
		// long-press check fire while the press is still down.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Clicks the menu item and returns the dialog that it opened. */
	private static AlertDialog choose(AlertDialog menu, int item) {
		// The entry is chosen by position, so these tests depend on the order of the menu's items.
		shadowOf(menu).clickOnItem(item);
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void press(AlertDialog dialog) {
		// Clicks the positive button, then idles so its handler and anything it posts have run
		// before the caller checks.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Clicks every list item whose text equals the name, passing the position as the id. If no
	 * item matches, nothing is clicked.
	 */
	private static void tick(AlertDialog dialog, String name) {
		ListView list = dialog.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(list.getAdapter().getItem(i).toString())) {
				list.performItemClick(null, i, i);
			}
		}
	}

	@Test
	public void mainChartMenuAddsAndDeletesAGuide() throws Exception {
		// The asserts read this same map after the dialogs close, so they expect the dialogs to
		// change it in place.
		Map<String, ?> guides = mgv.GEA.getDataSet().getGraphicsMap();
		assertFalse(guides.containsKey("BOLL"));
		// Item 3 of the main chart's long-press menu opens the list that adds guides.
		AlertDialog add = choose(longPress(mgv), 3);
		tick(add, "BOLL");
		press(add);
		assertTrue(guides.containsKey("BOLL"));
		// MA, shown and ticked, keeps its three lines
		assertEquals(3, ((Map<?, ?>) guides.get("MA")).size());

		// Item 5 opens the delete list. Deleting BOLL must leave the K guide in place.
		AlertDialog delete = choose(longPress(mgv), 5);
		tick(delete, "BOLL");
		press(delete);
		assertFalse(guides.containsKey("BOLL"));
		assertTrue(guides.containsKey("K"));
	}

	@Test
	public void theGuideListOfAPaneWithoutAGuideListsTheMainGuides() throws Exception {
		HashMap<String, HashMap<String, IBasicFunction>> guides = mgv.GEA.getDataSet().getGraphicsMap();
		// The pane is built with a null draw, so it has no guide of its own. Its list must hold
		// one entry fewer than the map, and each listed entry must be a key of the map.
		AlertDialog list = new MainGuideListDialog(chart, new ToolGraphicsView(chart, null, mgv.GEA), guides, mgv).create();
		list.show();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(guides.size() - 1, list.getListView().getAdapter().getCount());
		for (int i = 0; i < guides.size() - 1; i++) {
			assertTrue(guides.containsKey(list.getListView().getAdapter().getItem(i)));
		}
	}

	@Test
	public void aGuideThatFailsToDrawLeavesTheSurfacesFree() throws Exception {
		// drawDiagram always throws, so the check below shows whether a guide that fails mid-draw
		// leaves the surface's canvas locked.
		MainGraphicsDraw failing = new MainGraphicsDraw("FAILS") {
			@Override
			public synchronized void drawDiagram(Canvas canvas) {
				throw new IllegalStateException("draw");
			}
		};
		HashMap<String, IBasicFunction> one = new HashMap<String, IBasicFunction>();
		one.put(failing.getUid(), failing);
		mgv.GEA.getDataSet().getGraphicsMap().put("FAILS", one);
		// The test expects init(1) to draw again with the failing guide now in the map.
		mgv.init(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(drawing(mgv).isLocked());

		ToolGraphicsView pane = new ToolGraphicsView(chart, new ToolGraphicsDraw("FAILS") {
			@Override
			public void drawDiagram(Canvas canvas) {
				throw new IllegalStateException("draw");
			}
		}, mgv.GEA);
		// update draws the pane once. isLocked must be false, meaning the canvas was posted
		// despite the exception.
		pane.update();
		assertFalse(drawing(pane).isLocked());
	}

	@Test
	public void rsiIsTakenOverTheLastPeriodsChangesAndDrawnToTheLastPoint() throws Exception {
		// The RSI is set up with 100 and 2000, matching the 2000-wide, 100-high bitmap drawn
		// below. rise and fall sum the last 14 close-to-close gains and losses up to the bar
		// before getFirstId, and the value must equal 100 - 100 / (1 + rise / fall). For example,
		// rise 0.006 and fall 0.002 give a ratio of 3 and an RSI of 75.
		RSIGraphicsDraw rsi = new RSIGraphicsDraw(14);
		rsi.init(100, 2000, mgv.GEA);
		List<OHLCDataNode> bars = mgv.GEA.getDataSet().getMarketData();
		int last = mgv.GEA.getFirstId() - 1;
		float rise = 0;
		float fall = 0;
		// Fourteen changes need fifteen closes, so last must be at least 14. A change of zero goes
		// into fall and leaves it unchanged.
		for (int i = last - 13; i <= last; i++) {
			float change = bars.get(i).getClosePrice() - bars.get(i - 1).getClosePrice();
			if (change > 0) {
				rise += change;
			} else {
				fall -= change;
			}
		}
		// RSI, xy and diagram are private fields read by reflection, so renaming any of them
		// breaks this test.
		Field value = RSIGraphicsDraw.class.getDeclaredField("RSI");
		value.setAccessible(true);
		assertEquals(100 - 100 / (1 + rise / fall), value.getFloat(rsi), 0.01);

		// the line reaches the newest point: the last segment's middle is green
		rsi.drawDiagram(new Canvas(Bitmap.createBitmap(2000, 100, Bitmap.Config.ARGB_8888)));
		Field xyField = ToolGraphicsDraw.class.getDeclaredField("xy");
		xyField.setAccessible(true);
		float[][] xy = (float[][]) xyField.get(rsi);
		int n = xy[0].length;
		// The last two points form the newest segment. Its midpoint becomes a bitmap row by
		// subtracting it from the height of 100, so xy[1] is taken as measured from the bottom.
		int x = Math.round((xy[0][n - 2] + xy[0][n - 1]) / 2);
		int y = Math.round(100 - (xy[1][n - 2] + xy[1][n - 1]) / 2);
		Field diagramField = ToolGraphicsDraw.class.getDeclaredField("diagram");
		diagramField.setAccessible(true);
		Bitmap drawn = ((Diagram) diagramField.get(rsi)).getBitmap();
		boolean green = false;
		// Searches the 3 by 3 block around the midpoint to allow for rounding. Rows are clamped to
		// 0..99 but columns are not, so x must lie between 1 and 1998.
		for (int dx = -1; dx <= 1; dx++) {
			for (int dy = -1; dy <= 1; dy++) {
				// green, at whatever coverage the line gives the pixel
				green |= (drawn.getPixel(x + dx, Math.min(99, Math.max(0, y + dy))) & 0xFFFFFF) == (Color.GREEN & 0xFFFFFF);
			}
		}
		assertTrue("no line at " + x + "," + y, green);
	}

	@Test
	public void assistPaneMenuChangesTheMACDPeriods() throws Exception {
		ToolGraphicsView macdPane = null;
		// Keeps the last pane under the chart layout whose draw is a MACDGraphicsDraw.
		for (ToolGraphicsView v : TestServer.all(chart.findViewById(R.id.LinearDiagram), ToolGraphicsView.class)) {
			if (v.getTgd() instanceof MACDGraphicsDraw) {
				macdPane = v;
			}
		}
		// Item 2 of the pane's long-press menu opens the parameter dialog. Its three fields are
		// taken as the short, long and signal periods, in that order.
		AlertDialog parameters = choose(longPress(macdPane), 2);
		List<EditText> fields = TestServer.all(parameters.getWindow().getDecorView(), EditText.class);
		fields.get(0).setText("8");
		fields.get(1).setText("30");
		fields.get(2).setText("7");
		press(parameters);
		MACDGraphicsDraw macd = (MACDGraphicsDraw) macdPane.getTgd();
		assertEquals(8, macd.getpShort());
		assertEquals(30, macd.getpLong());
		assertEquals(7, macd.getpSingal());
	}
}
