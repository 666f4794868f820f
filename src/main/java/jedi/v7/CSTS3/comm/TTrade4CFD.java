/*
 * Serializable open position, as delivered in OP_INITDATA's trades list. Its ticket is what
 * IP_TRADESERV5101 lists to close it and what OP_DELETED carries, with trade true, once it is
 * closed. Every value is stored as set; nothing here recomputes profit or margin from quotes.
 */
package jedi.v7.CSTS3.comm;

import java.io.Serializable;
import java.util.Date;

/**
 * An open CFD trade (position). buySell: 1 buy, 0 sell; corOrderID names its linked stop/limit order (0 none).
 */
public class TTrade4CFD implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Shared with the TOrders4CFD whose ticket equals this value, and kept by TClosedTrade4CFD
	 * records of the same trade.
	 */
	private long ticket;
	private long accountID;
	private String instrument;
	private int buySell;
	private double lots;
	private double openPrice;
	private Date openTime;
	/**
	 * A stored figure, only as current as its last set_floatPL; quotes arriving later don't change
	 * it here.
	 */
	private double floatPL;
	/**
	 * Equals TOrders4CFD.orderID of the order whose ticket is this trade's.
	 */
	private long corOrderID;
	private double rollover;
	/**
	 * The accessors are named get_/set_marginOccupied4OpenTrade, so a search or a bean tool keyed
	 * on getMarginOccupied will not find them.
	 */
	private double marginOccupied;
	private double commision_4Open;

	public long getTicket() {
		return ticket;
	}

	public void setTicket(long ticket) {
		this.ticket = ticket;
	}

	public long getAccountID() {
		return accountID;
	}

	public void setAccountID(long accountID) {
		this.accountID = accountID;
	}

	public String getInstrument() {
		return instrument;
	}

	public void setInstrument(String instrument) {
		this.instrument = instrument;
	}

	public int getBuySell() {
		return buySell;
	}

	public void setBuySell(int buySell) {
		this.buySell = buySell;
	}

	public double getLots() {
		return lots;
	}

	public void setLots(double lots) {
		this.lots = lots;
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

	/**
	 * Underscore accessor names don't follow the getX pattern, so reflection-based bean tools see
	 * a property named _floatPL, if any.
	 */
	public double get_floatPL() {
		return floatPL;
	}

	public void set_floatPL(double floatPL) {
		this.floatPL = floatPL;
	}

	public long getCorOrderID() {
		return corOrderID;
	}

	public void setCorOrderID(long corOrderID) {
		this.corOrderID = corOrderID;
	}

	public double getRollover() {
		return rollover;
	}

	public void setRollover(double rollover) {
		this.rollover = rollover;
	}

	public double get_marginOccupied4OpenTrade() {
		return marginOccupied;
	}

	public void set_marginOccupied4OpenTrade(double marginOccupied) {
		this.marginOccupied = marginOccupied;
	}

	public double getCommision_4Open() {
		return commision_4Open;
	}

	public void setCommision_4Open(double commision_4Open) {
		this.commision_4Open = commision_4Open;
	}

}
