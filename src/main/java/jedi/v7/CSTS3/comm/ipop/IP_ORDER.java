/*
 * Immutable order request. action picks one of the three constants, and which other fields matter
 * depends on it and on ticket. An OPEN with ticket 0 uses instrument, side, lots and one of the
 * two prices. An OPEN with a trade's ticket sets that trade's stop/limit order, and orderID names
 * the existing order for MODIFY and DELETE. Nothing here checks that a combination fits its
 * action; the server's refusals come back as OP_RESULT error codes.
 */
package jedi.v7.CSTS3.comm.ipop;

/**
 * A pending-order request: open a normal order (ticket 0) or a trade's stop/limit order (ticket
 * of the trade), modify or delete an order. A normal order has either a limit or a stop price.
 */
public class IP_ORDER extends IP_BASE {

	private static final long serialVersionUID = 1L;

	/**
	 * Any other action value is carried unchanged to the server.
	 */
	public static final int OPEN = 0;
	public static final int MODIFY = 1;
	public static final int DELETE = 2;

	private int action;
	private long orderID;
	private long ticket;
	private String instrument;
	private boolean buy;
	private double lots;
	private double limitPrice;
	private double stopPrice;
	private double stopMoveGap;
	/**
	 * Text in the same form as TOrders4CFD.validateTo, passed through unparsed.
	 */
	private String validateTo;

	public IP_ORDER(int action, long orderID, long ticket, String instrument, boolean buy, double lots,
			double limitPrice, double stopPrice, double stopMoveGap, String validateTo) {
		this.action = action;
		this.orderID = orderID;
		this.ticket = ticket;
		this.instrument = instrument;
		this.buy = buy;
		this.lots = lots;
		this.limitPrice = limitPrice;
		this.stopPrice = stopPrice;
		this.stopMoveGap = stopMoveGap;
		this.validateTo = validateTo;
	}

	public int getAction() {
		return action;
	}

	public long getOrderID() {
		return orderID;
	}

	public long getTicket() {
		return ticket;
	}

	public String getInstrument() {
		return instrument;
	}

	public boolean isBuy() {
		return buy;
	}

	public double getLots() {
		return lots;
	}

	public double getLimitPrice() {
		return limitPrice;
	}

	public double getStopPrice() {
		return stopPrice;
	}

	public double getStopMoveGap() {
		return stopMoveGap;
	}

	public String getValidateTo() {
		return validateTo;
	}
}
