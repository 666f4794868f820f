/*
 * Serializable snapshot of one instrument's prices, used both in OP_INITDATA's quotes list and in
 * the QuoteData arrays given to QuoteInvokerListener. Bid and ask are independent doubles with no
 * relation enforced here. A reader derives the spread itself: ask 1.2347 with bid 1.2345 gives
 * 0.0002.
 */
package jedi.v7.CSTS3.comm;

import java.io.Serializable;
import java.util.Date;

/**
 * The latest price of an instrument: bid, ask, its time and trade day, and the day's open, high and low.
 */
public class QuoteData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String instrument;
	private double bid;
	private double ask;
	/**
	 * getTime returns this Date object itself, so a caller who changes it changes the quote.
	 */
	private Date time;
	/**
	 * A string, unlike time, so it is compared as text rather than as a date.
	 */
	private String tradeDay;
	private double openPrice;
	private double highPrice;
	private double lowPrice;

	public String getInstrument() {
		return instrument;
	}

	public void setInstrument(String instrument) {
		this.instrument = instrument;
	}

	public double getBid() {
		return bid;
	}

	public void setBid(double bid) {
		this.bid = bid;
	}

	public double getAsk() {
		return ask;
	}

	public void setAsk(double ask) {
		this.ask = ask;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public String getTradeDay() {
		return tradeDay;
	}

	public void setTradeDay(String tradeDay) {
		this.tradeDay = tradeDay;
	}

	public double getOpenPrice() {
		return openPrice;
	}

	public void setOpenPrice(double openPrice) {
		this.openPrice = openPrice;
	}

	public double getHighPrice() {
		return highPrice;
	}

	public void setHighPrice(double highPrice) {
		this.highPrice = highPrice;
	}

	public double getLowPrice() {
		return lowPrice;
	}

	public void setLowPrice(double lowPrice) {
		this.lowPrice = lowPrice;
	}

}
