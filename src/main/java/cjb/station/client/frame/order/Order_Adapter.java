/*
 * Table model of pending orders. It reads DataDoc's order list, keeps the orders without a ticket,
 * turns each into an Order_Data row and pushes the whole array to the table. It repeats this on
 * every all-data or order change event. Order_Render draws cells by the column IDs defined here,
 * and EditOrderActivity also uses toData.
 */
package cjb.station.client.frame.order;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;

import cjb.station.client.G1905.R;
import cjb.station.client.util.listview.JediTableAdapter;
import cjb.station.client.util.listview.JediTableRender;
import jedi.v7.CSTS3.comm.TOrders4CFD;
import jedi.v7.client.station.api.doc.DataDoc;
import jedi.v7.client.station.api.event.API_IDEvent;
import jedi.v7.client.station.api.event.API_IDEventCaptain;
import jedi.v7.client.station.api.event.API_IDEventListener;

/**
 * Table model for pending orders (not the stop/limit orders of open trades). It rebuilds every row
 * from DataDoc when the orders or all data change.
 */
public class Order_Adapter extends JediTableAdapter<Order_Data> implements API_IDEventListener {

	/**
	 * Column IDs shared with Order_Render, which matches them with equals.
	 */
	static final String ID_Instrument = "ID_Instrument";
	static final String ID_Type = "ID_Type";
	static final String ID_Lot = "ID_Lot";
	static final String ID_OpenPrice = "ID_OpenPrice";

	public Order_Adapter(Context context) {
		super(context);
	}

	/** Order_Data's type: 0 buy, 1 sell (as EditOrOrderView reads it). */
	static Order_Data toData(TOrders4CFD order) {
		Order_Data data = new Order_Data();
		data.setInstrument(order.getInstrument());
		// Inverted from the order's own code: buySell 1 gives type 0 (buy), and any other value
		// gives type 1 (sell).
		data.setType(order.getBuySell() == 1 ? 0 : 1);
		data.setLot(order.getLots());
		data.setOpenPrice(order.getOpenPrice());
		data.setOrderID(order.getOrderID());
		data.setStopMoveGap(order.getStopMoveGap());
		return data;
	}

	protected void addColumnsBeforeInit() {
		addColumn(ID_Instrument, context.getText(R.string.instrument).toString());
		addColumn(ID_Type, context.getText(R.string.trade_buyOrSell).toString());
		addColumn(ID_Lot, context.getText(R.string.trade_hand).toString());
		addColumn(ID_OpenPrice, context.getText(R.string.order_bailPrice).toString());
	}

	protected void initModelOthers() {
		// Filling the model here means the table has rows as soon as it is initialized.
		startModel();
	}

	/** Takes the current orders and follows their changes (again, after destroy). */
	public void startModel() {
		refresh();
		// Listens to two events, but refresh ignores which one arrived and rebuilds every row
		// either way.
		API_IDEventCaptain.getIDEventInvoker().addListener(this, "DATA_ON_AllData_Changed");
		API_IDEventCaptain.getIDEventInvoker().addListener(this, "DATA_ON_Order_Changed");
	}

	protected void destroyModel() {
		// Removes this object from all events, so no refresh happens until startModel runs again.
		API_IDEventCaptain.getIDEventInvoker().removeListener(this);
	}

	private void refresh() {
		List<Order_Data> rows = new ArrayList<Order_Data>();
		for (TOrders4CFD order : DataDoc.getInstance().getOrderList()) {
			// A ticket of 0 or less marks an order not attached to an open trade. For example, an
			// order with ticket 0 is listed and one with ticket 15 is skipped.
			if (order.getTicket() <= 0) {
				rows.add(toData(order));
			}
		}
		// The whole table is replaced each time, never updated row by row.
		updateTable(rows.toArray(new Order_Data[0]));
	}

	public void onStationEvent(API_IDEvent event) {
		refresh();
	}

	protected JediTableRender<Order_Data> createNewRender() {
		return new Order_Render(context, this, false);
	}

	protected JediTableRender<Order_Data> createNewHeaderRender() {
		return new Order_Render(context, this, true);
	}
}
