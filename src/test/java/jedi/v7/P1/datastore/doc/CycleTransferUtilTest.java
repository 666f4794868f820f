/*
 * Drives CycleTransferUtil with one quote at a time against the last bar of a cycle. For minute,
 * day and month cycles it checks whether the quote updates that bar (isNew false) or starts a new
 * one, which end-time or day key the bar gets, and which prices it takes.
 */
package jedi.v7.P1.datastore.doc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;

import org.junit.Test;

import jedi.v7.P1.datastore.entity.ChartQuoteNode;
import jedi.v7.P1.datastore.entity.OHLCDataNode;

public class CycleTransferUtilTest {

	/**
	 * All bars get fixed prices (high 1.3, low 1.1), so only the quote can move the asserted
	 * values.
	 */
	private static OHLCDataNode bar(String dataTime, String quoteDay) {
		OHLCDataNode bar = new OHLCDataNode();
		bar.setDataTime(dataTime);
		bar.setQuoteDay(quoteDay);
		bar.setOpenPrice(1.2f);
		bar.setHighPrice(1.3f);
		bar.setLowPrice(1.1f);
		bar.setClosePrice(1.25f);
		return bar;
	}

	/**
	 * The time is parsed in the default time zone, and the trade day is its first ten characters
	 * (yyyy-MM-dd). Open, high and low are fixed at 1.0, 1.5 and 0.9, so a day bar taking the
	 * quote's range can be told apart from one built from the bid.
	 */
	private static ChartQuoteNode quote(String time, double bid) throws Exception {
		ChartQuoteNode q = new ChartQuoteNode();
		q.setBid(bid);
		q.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time));
		q.setTradeDay(time.substring(0, 10));
		q.setOpenPrice(1.0);
		q.setHighPrice(1.5);
		q.setLowPrice(0.9);
		return q;
	}

	@Test
	public void minuteBarsAreKeyedByTheirEndTime() throws Exception {
		CycleTransferUtil ctu = new CycleTransferUtil();
		OHLCDataNode last = bar("2026-12-16 10:05:00", null);
		// 10:04:30 falls in the minute that ends at 10:05:00, so the last bar is updated, and bid
		// 1.35 above its high of 1.3 raises the high.
		OHLCDataNode same = ctu.transferToOHLCDataNode(last, quote("2026-12-16 10:04:30", 1.35), HisDataCycleIDs.MIN);
		assertFalse(same.isNew());
		assertEquals("2026-12-16 10:05:00", same.getDataTime());
		assertEquals(1.35f, same.getHighPrice(), 1e-6);
		// 10:05:30 is past 10:05:00, so a new bar keyed 10:06:00 opens at bid 1.22.
		OHLCDataNode next = ctu.transferToOHLCDataNode(last, quote("2026-12-16 10:05:30", 1.22), HisDataCycleIDs.MIN);
		assertTrue(next.isNew());
		assertEquals("2026-12-16 10:06:00", next.getDataTime());
		assertEquals(1.22f, next.getOpenPrice(), 1e-6);
	}

	@Test
	public void dayBarsAreKeyedByTheTradeDayAndTakeTheDaysRange() throws Exception {
		CycleTransferUtil ctu = new CycleTransferUtil();
		OHLCDataNode last = bar("2026-12-15", "2026-12-15");
		OHLCDataNode same = ctu.transferToOHLCDataNode(last, quote("2026-12-15 23:00:00", 1.4), HisDataCycleIDs.DAY);
		assertFalse(same.isNew());
		// The quote's trade day, 2026-12-16, differs from the bar's quote day, so a new day bar
		// starts.
		OHLCDataNode next = ctu.transferToOHLCDataNode(last, quote("2026-12-16 00:00:05", 1.4), HisDataCycleIDs.DAY);
		assertTrue(next.isNew());
		assertEquals("2026-12-16", next.getDataTime());
		// The new day bar takes the quote's high and low of 1.5 and 0.9, not its bid of 1.4.
		assertEquals(1.5f, next.getHighPrice(), 1e-6);
		assertEquals(0.9f, next.getLowPrice(), 1e-6);
	}

	@Test
	public void aFirstMonthBarIsKeyedByTheMonthsEndAndTakesTheMonthsLaterQuotes() throws Exception {
		CycleTransferUtil ctu = new CycleTransferUtil();
		// With no last bar, a quote on 2026-12-08 gives a bar keyed by the month's last day.
		OHLCDataNode first = ctu.transferToOHLCDataNode(null, quote("2026-12-08 09:00:00", 1.3), HisDataCycleIDs.MONTH);
		assertEquals("2026-12-31", first.getDataTime());
		// 2026-12-16 falls in the same month, so that bar is updated and bid 1.4 raises its high.
		OHLCDataNode later = ctu.transferToOHLCDataNode(first, quote("2026-12-16 09:00:00", 1.4), HisDataCycleIDs.MONTH);
		assertFalse(later.isNew());
		assertEquals(1.4f, later.getHighPrice(), 1e-6);
	}
}
