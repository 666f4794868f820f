/*
 * Plain holder of one pending order's table row. Order_Adapter.toData fills it, and Order_Render
 * and EditOrOrderView read it.
 */
package cjb.station.client.frame.order;

/**
 * One row of the pending-orders table, filled by the orders adapter from a pending order.
 */
public class Order_Data {

	private String instrument;
	/**
	 * 0 means buy and 1 means sell, inverted from the order's own buy/sell code.
	 */
	private int type;
	private double lot;
	private double openPrice;
	/**
	 * The key EditOrderActivity uses to find the order in DataDoc again.
	 */
	private long orderID;
	private double stopMoveGap;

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

	public double getLot() {
		return lot;
	}

	public void setLot(double lot) {
		this.lot = lot;
	}

	public double getOpenPrice() {
		return openPrice;
	}

	public void setOpenPrice(double openPrice) {
		this.openPrice = openPrice;
	}

	public long getOrderID() {
		return orderID;
	}

	public void setOrderID(long orderID) {
		this.orderID = orderID;
	}

	public double getStopMoveGap() {
		return stopMoveGap;
	}

	public void setStopMoveGap(double stopMoveGap) {
		this.stopMoveGap = stopMoveGap;
	}

}
