/*
 * Plain mutable bean, not Serializable unlike QuoteData, so it is meant to stay in the app
 * process. It carries QuoteData's fields minus ask plus value. Filling one from a QuoteData
 * therefore leaves value to come from elsewhere, and it reads 0.0 until set.
 */
package jedi.v7.P1.datastore.entity;

import java.util.Date;

/**
 * One live quote as the chart reads it: bid, time, trade day (yyyy-MM-dd), the day's open, high and low, and its volume value.
 */
public class ChartQuoteNode {

	private String instrument;
	private double bid;
	private Date time;
	private String tradeDay;
	private double value;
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

	/**
	 * Returns the held Date itself, so changing it changes this node.
	 */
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

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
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
