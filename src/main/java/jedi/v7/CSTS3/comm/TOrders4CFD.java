/*
 * Serializable pending order, as in OP_INITDATA's orders list. Its fields carry the same values as
 * IP_ORDER's arguments, except that the side is an int and the stop price is named
 * currentStopPrice. Code that builds a MODIFY or DELETE from one of these copies orderID across
 * and turns buySell into IP_ORDER's boolean with buySell == 1.
 */
package jedi.v7.CSTS3.comm;

import java.io.Serializable;

/**
 * A pending CFD order; with a trade ticket it is that trade's stop/limit order. buySell: 1 buy, 0 sell.
 */
public class TOrders4CFD implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The id an IP_ORDER names for MODIFY or DELETE, and the one OP_DELETED carries when trade is
	 * false.
	 */
	private long orderID;
	private long accountID;
	private String instrument;
	private int buySell;
	private double lots;
	private double openPrice;
	private double currentStopPrice;
	private double limitPrice;
	private double stopMoveGap;
	/**
	 * Zero for a standalone order, the same convention IP_ORDER uses; otherwise the ticket of the
	 * trade it belongs to, whose TTrade4CFD.corOrderID holds this orderID.
	 */
	private long ticket;
	/**
	 * Plain text kept as given; nothing here parses or checks it.
	 */
	private String validateTo;

	public long getOrderID() {
		return orderID;
	}

	public void setOrderID(long orderID) {
		this.orderID = orderID;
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

	public double getCurrentStopPrice() {
		return currentStopPrice;
	}

	public void setCurrentStopPrice(double currentStopPrice) {
		this.currentStopPrice = currentStopPrice;
	}

	public double getLimitPrice() {
		return limitPrice;
	}

	public void setLimitPrice(double limitPrice) {
		this.limitPrice = limitPrice;
	}

	public double getStopMoveGap() {
		return stopMoveGap;
	}

	public void setStopMoveGap(double stopMoveGap) {
		this.stopMoveGap = stopMoveGap;
	}

	public long getTicket() {
		return ticket;
	}

	public void setTicket(long ticket) {
		this.ticket = ticket;
	}

	public String getValidateTo() {
		return validateTo;
	}

	public void setValidateTo(String validateTo) {
		this.validateTo = validateTo;
	}

}
