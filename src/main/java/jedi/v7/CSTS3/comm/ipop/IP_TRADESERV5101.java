/*
 * Immutable market trade request whose tradeType chooses the meaning of the other fields. OPEN
 * uses instrument, side, lots, price and slippage. CLOSE_N_FIXED_TRADES closes every ticket in
 * tickets, while CLOSE_PART_OF_1_TRADE takes a single ticket and lots as the part. Lots above that
 * trade's own fall under OP_RESULT's ERR_LOTS.
 */
package jedi.v7.CSTS3.comm.ipop;

/**
 * A market CFD trade: open, close the given tickets, or close part of one ticket.
 */
public class IP_TRADESERV5101 extends IP_BASE {

	private static final long serialVersionUID = 1L;

	public static final int OPEN = 0;
	public static final int CLOSE_N_FIXED_TRADES = 1;
	public static final int CLOSE_PART_OF_1_TRADE = 2;

	private int tradeType;
	private String instrument;
	private boolean buy;
	private double lots;
	private double price;
	private int slippage;
	/**
	 * The array is stored and returned by reference, so changing its elements after construction
	 * changes the request that gets sent.
	 */
	private long[] tickets;

	public IP_TRADESERV5101(int tradeType, String instrument, boolean buy, double lots, double price, int slippage,
			long[] tickets) {
		this.tradeType = tradeType;
		this.instrument = instrument;
		this.buy = buy;
		this.lots = lots;
		this.price = price;
		this.slippage = slippage;
		this.tickets = tickets;
	}

	public int getTradeType() {
		return tradeType;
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

	public double getPrice() {
		return price;
	}

	public int getSlippage() {
		return slippage;
	}

	public long[] getTickets() {
		return tickets;
	}
}
