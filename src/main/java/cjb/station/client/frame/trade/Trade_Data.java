/*
 * Holds one open position as a flat row for the trade table. Trade_Adapter copies it from a
 * station trade record, Trade_Render reads it for display, and Trade_Table reads it for the
 * close/edit screen.
 */
package cjb.station.client.frame.trade;

import java.util.Date;

public class Trade_Data {
	
	private String instrument;
	/**
	 * Trade_Render shows 0 as sell and 1 as buy; any other value shows no side.
	 */
	private int type;
	private double lot;
	private double openPrice;
	/**
	 * May be null; the adapter's sort puts such rows first and the render shows an empty time
	 * cell.
	 */
	private Date openTime;
	/**
	 * Trade_Table uses this as the key of its row map and passes it on as trade_tickets.
	 */
	private long tickets;
	/**
	 * 0 stands for no limit price: the adapter writes 0 when the trade has no linked order, and
	 * the render leaves a cell blank when its value is within 0.00001 of zero.
	 */
	private double ifLimitPrice;
	private double ifStopPrice;
	private double float_pl;
	/**
	 * ID used to look up the linked order that supplies the stop and limit prices.
	 */
	private long corOrder;
	/**
	 * Bid for a buy, ask for a sell, taken from the latest quote at refresh time.
	 */
	private double closePrice;
	private double rollover;
	private double commision;
	private double refMagrin;
	
	
	public double getRefMagrin() {
		return refMagrin;
	}
	public void setRefMagrin(double refMagrin) {
		this.refMagrin = refMagrin;
	}
	public String getInstrument() {
		return instrument;
	}
	public void setInstrument(String instrument) {
		this.instrument = instrument;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public double getLots() {
		return lot;
	}
	public void setLots(double lot) {
		this.lot = lot;
	}
	public double getOpenPrice() {
		return openPrice;
	}
	public void setOpenPrice(double openPrice) {
		this.openPrice = openPrice;
	}
	public Date getOpenTime() {
		return openTime;
	}
	public void setOpenTime(Date openTime) {
		this.openTime = openTime;
	}
	public double getIfLimitPrice() {
		return ifLimitPrice;
	}
	public void setIfLimitPrice(double ifLimitPrice) {
		this.ifLimitPrice = ifLimitPrice;
	}
	public double getIfStopPrice() {
		return ifStopPrice;
	}
	public void setIfStopPrice(double ifStopPrice) {
		this.ifStopPrice = ifStopPrice;
	}
	public long getTickets() {
		return tickets;
	}
	public void setTickets(long tickets) {
		this.tickets = tickets;
	}
	public double getFloat_pl() {
		return float_pl;
	}
	public void setFloat_pl(double float_pl) {
		this.float_pl = float_pl;
	}
	public long getCorOrder() {
		return corOrder;
	}
	public void setCorOrder(long corOrder) {
		this.corOrder = corOrder;
	}
	public double getClosePrice() {
		return closePrice;
	}
	public void setClosePrice(double closePrice) {
		this.closePrice = closePrice;
	}
	public double getRollover() {
		return rollover;
	}
	public void setRollover(double rollover) {
		this.rollover = rollover;
	}
	public double getCommision() {
		return commision;
	}
	public void setCommision(double commision) {
		this.commision = commision;
	}
	

	
}
