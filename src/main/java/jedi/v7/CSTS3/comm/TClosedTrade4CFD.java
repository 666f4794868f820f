/*
 * Serializable record of one closed trade, as listed in the ArrayList that answers an IP_HISTORY
 * sent with funds false. Nothing is computed here: profit or loss, both commissions and rollover
 * arrive as separate amounts. Any net figure is the reader's own sum, using whatever sign each
 * amount carries.
 */
package jedi.v7.CSTS3.comm;

import java.io.Serializable;
import java.util.Date;

/**
 * A closed CFD trade (or the closed part of one), as the close-out history lists it. buySell: 1 buy, 0 sell.
 */
public class TClosedTrade4CFD implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A long like the trade tickets that IP_TRADESERV5101 closes and OP_DELETED reports.
	 */
	private long ticket;
	private long accountID;
	private String instrument;
	/**
	 * An int where IP_TRADESERV5101 and IP_ORDER use a boolean buy, so converting needs buySell ==
	 * 1; any other value set here reads as a sell by that test.
	 */
	private int buySell;
	private double lots;
	private double openPrice;
	private double closePrice;
	/**
	 * Both Date getters return the held objects, not copies, so changing one changes this record.
	 */
	private Date openTime;
	private Date closeTime;
	/**
	 * profitLoss, the two commissions and rollover are independent fields; setting one never
	 * adjusts another.
	 */
	private double profitLoss;
	private double openCommision;
	private double closeCommision;
	private double rollover;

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

	public double getClosePrice() {
		return closePrice;
	}

	public void setClosePrice(double closePrice) {
		this.closePrice = closePrice;
	}

	public Date getOpenTime() {
		return openTime;
	}

	public void setOpenTime(Date openTime) {
		this.openTime = openTime;
	}

	public Date getCloseTime() {
		return closeTime;
	}

	public void setCloseTime(Date closeTime) {
		this.closeTime = closeTime;
	}

	public double getProfitLoss() {
		return profitLoss;
	}

	public void setProfitLoss(double profitLoss) {
		this.profitLoss = profitLoss;
	}

	public double getOpenCommision() {
		return openCommision;
	}

	public void setOpenCommision(double openCommision) {
		this.openCommision = openCommision;
	}

	public double getCloseCommision() {
		return closeCommision;
	}

	public void setCloseCommision(double closeCommision) {
		this.closeCommision = closeCommision;
	}

	public double getRollover() {
		return rollover;
	}

	public void setRollover(double rollover) {
		this.rollover = rollover;
	}

}
