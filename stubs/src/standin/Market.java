/*
 * Loads the instruments, start bids, spreads, two display names and the currencies from text
 * files. Each step moves every bid by -2..2 ticks, a tick being one unit in the last of
 * digits+extraDigit decimals, with ask = bid + spread. History bars are random and are built
 * backwards: the newest bar closes at the current bid, and each older bar closes at the open of
 * the bar after it.
 */
package standin;

import static jedi.v7.P1.datastore.doc.HisDataCycleIDs.*;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import jedi.v7.CSTS3.comm.BasicCurrency;
import jedi.v7.CSTS3.comm.Instrument;
import jedi.v7.CSTS3.comm.QuoteData;
import jedi.v7.P1.datastore.entity.OHLCDataNode;

/**
 * STAND-IN part: the instruments of instruments.txt and their prices, which move by small random
 * steps from the start prices (ask = bid + spread), and history bars that end at those prices.
 */
class Market {

	final Map<String, Instrument> instruments = new LinkedHashMap<String, Instrument>();
	final List<BasicCurrency> currencies = new ArrayList<BasicCurrency>();
	private final Map<String, Double> spreads = new HashMap<String, Double>();
	private final Map<String, String[]> names = new HashMap<String, String[]>();
	private final Map<String, QuoteData> quotes = new LinkedHashMap<String, QuoteData>();
	private final Random random = new Random();

	Market() throws Exception {
		for (String[] r : StandInServer.readTable("instruments.txt")) {
			Instrument inst = new Instrument();
			inst.setInstrument(r[0]);
			inst.setDigits(Integer.parseInt(r[1]));
			inst.setExtraDigit(Integer.parseInt(r[2]));
			inst.setCurrencyName(r[3]);
			inst.setAmountPerLot(Double.parseDouble(r[4]));
			inst.setMarginType(Integer.parseInt(r[5]));
			inst.setMarginPercentage(Double.parseDouble(r[6]));
			inst.setMinLots(Double.parseDouble(r[7]));
			inst.setMaxLots(Double.parseDouble(r[8]));
			inst.setSafeGap4OpenOrder(Integer.parseInt(r[9]));
			inst.setIsVisable(Integer.parseInt(r[10]));
			inst.setIsDead(Integer.parseInt(r[11]));
			inst.setIsMarketOpen(Integer.parseInt(r[12]));
			instruments.put(r[0], inst);
			spreads.put(r[0], Double.parseDouble(r[14]));
			names.put(r[0], new String[] { r[15], r[16] });
			double bid = Double.parseDouble(r[13]);
			QuoteData qd = quote(r[0], bid, bid, bid, bid);
			quotes.put(r[0], qd);
		}
		for (String[] r : StandInServer.readTable("currencies.txt")) {
			BasicCurrency bc = new BasicCurrency();
			bc.setCurrency(r[0]);
			bc.setDigit(Integer.parseInt(r[1]));
			currencies.add(bc);
		}
	}

	String name(String instrument, String language) {
		return names.get(instrument)["zh".equals(language) ? 1 : 0];
	}

	/** Rounds a price to the instrument's shown digits. */
	double round(String instrument, double price) {
		Instrument inst = instruments.get(instrument);
		double scale = Math.pow(10, inst.getDigits() + inst.getExtraDigit());
		return Math.round(price * scale) / scale;
	}

	private QuoteData quote(String instrument, double bid, double open, double high, double low) {
		QuoteData qd = new QuoteData();
		qd.setInstrument(instrument);
		qd.setBid(round(instrument, bid));
		qd.setAsk(round(instrument, bid + spreads.get(instrument)));
		Date now = new Date();
		qd.setTime(now);
		qd.setTradeDay(new SimpleDateFormat("yyyy-MM-dd").format(now));
		qd.setOpenPrice(open);
		qd.setHighPrice(Math.max(high, qd.getBid()));
		qd.setLowPrice(Math.min(low, qd.getBid()));
		return qd;
	}

	synchronized QuoteData getQuote(String instrument) {
		return quotes.get(instrument);
	}

	synchronized List<QuoteData> getQuotes() {
		return new ArrayList<QuoteData>(quotes.values());
	}

	/** Moves every price by -2..2 of its last digit and returns the new quotes. */
	synchronized List<QuoteData> step() {
		for (Map.Entry<String, QuoteData> e : quotes.entrySet()) {
			QuoteData old = e.getValue();
			Instrument inst = instruments.get(e.getKey());
			double tick = Math.pow(10, -(inst.getDigits() + inst.getExtraDigit()));
			double bid = old.getBid() + (random.nextInt(5) - 2) * tick;
			e.setValue(quote(e.getKey(), bid, old.getOpenPrice(), old.getHighPrice(), old.getLowPrice()));
		}
		return new ArrayList<QuoteData>(quotes.values());
	}

	/** Bar length in milliseconds of an intraday cycle (HisDataCycleIDs), 0 for day, week and month. */
	private static long gap(int cycle) {
		int[] cycles = { MIN, MIN5, MIN10, MIN15, MIN30, MIN60, MIN90, MIN180, HOUR2, HOUR4, HOUR6, HOUR8 };
		long[] gaps = { G_M1, G_M5, G_M10, G_M15, G_M30, G_M60, G_M90, G_M180, G_HOUR2, G_HOUR4, G_HOUR6, G_HOUR8 };
		for (int i = 0; i < cycles.length; i++) {
			if (cycles[i] == cycle) {
				return gaps[i];
			}
		}
		return 0;
	}

	/**
	 * count history bars of the cycle, the last one ending at the current bid. Intraday bars are
	 * keyed by their end time (yyyy-MM-dd HH:mm:ss, the quote time rounded up to the cycle);
	 * day, week and month bars by their trade day (the day, that week's Friday, the month's last
	 * day), as the chart's CycleTransferUtil counts them.
	 */
	synchronized ArrayList<OHLCDataNode> bars(String instrument, int cycle, int count) throws Exception {
		Instrument inst = instruments.get(instrument);
		double tick = Math.pow(10, -(inst.getDigits() + inst.getExtraDigit()));
		QuoteData qd = quotes.get(instrument);
		SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		long gap = gap(cycle);
		long end = gap > 0 ? (long) Math.ceil(qd.getTime().getTime() / (double) gap) * gap : 0;
		Calendar cal = Calendar.getInstance();
		cal.setTime(day.parse(qd.getTradeDay()));
		if (cycle == WEEK) {
			cal.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
		} else if (cycle == MONTH) {
			cal.set(Calendar.DATE, 1);
			// Setting day 1 and then rolling the date back by one wraps within the month, so 1
			// March becomes 31 March.
			cal.roll(Calendar.DATE, -1);
		} else if (gap == 0 && cycle != DAY) {
			throw new Exception("unknown cycle " + cycle);
		}
		ArrayList<OHLCDataNode> list = new ArrayList<OHLCDataNode>();
		double close = qd.getBid();
		for (int i = 0; i < count; i++) {
			double open = close + (random.nextInt(41) - 20) * tick;
			OHLCDataNode bar = new OHLCDataNode();
			bar.setOpenPrice((float) round(instrument, open));
			bar.setClosePrice((float) round(instrument, close));
			bar.setHighPrice((float) round(instrument, Math.max(open, close) + random.nextInt(10) * tick));
			bar.setLowPrice((float) round(instrument, Math.min(open, close) - random.nextInt(10) * tick));
			bar.setDataVolume(1 + random.nextInt(100));
			if (gap > 0) {
				bar.setDataTime(time.format(new Date(end - i * gap)));
			} else {
				bar.setQuoteDay(day.format(cal.getTime()));
				bar.setDataTime(bar.getQuoteDay());
				if (cycle == DAY) {
					cal.add(Calendar.DATE, -1);
				} else if (cycle == WEEK) {
					cal.add(Calendar.DATE, -7);
				} else {
					cal.set(Calendar.DATE, 1);
					cal.add(Calendar.MONTH, -1);
					cal.roll(Calendar.DATE, -1);
				}
			}
			list.add(0, bar);
			close = open;
		}
		return list;
	}
}
