/*
 * Plain holder of one open position's values, set field by field and read back by the close/edit
 * screen. It has no logic and no checks.
 */
package cjb.station.client.trade.close4Edit_view;

/**
 * The position that the close/edit screen works on, taken from the positions table's extras.
 */
public class ClosePostionModel {

	private String instrument;
	private long tickets;
	private int type;
	private double float_pl;
	private long corOrder;
	private double lot;
	/**
	 * Every field starts at its Java default (null, 0 or 0.0) until set, so an unset limit or stop
	 * reads as 0.0.
	 */
	private double limit;
	private double stop;

	public String getInstrument() {
		return instrument;
	}

	public void setInstrument(String instrument) {
		this.instrument = instrument;
	}

	public long getTickets() {
		return tickets;
	}

	public void setTickets(long tickets) {
		this.tickets = tickets;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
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

	public double getLot() {
		return lot;
	}

	public void setLot(double lot) {
		this.lot = lot;
	}

	public double getLimit() {
		return limit;
	}

	public void setLimit(double limit) {
		this.limit = limit;
	}

	public double getStop() {
		return stop;
	}

	public void setStop(double stop) {
		this.stop = stop;
	}

}
