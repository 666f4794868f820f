/*
 * Renders the pending-orders table. Every cell is a fixed-size TextView, and bindCell decides what
 * to show by comparing the column ID with Order_Adapter's constants.
 */
package cjb.station.client.frame.order;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cjb.station.client.G1905.R;
import cjb.station.client.util.DecimalUtil;
import cjb.station.client.util.GlobeParamSet;
import cjb.station.client.util.listview.JediTableAdapter;
import cjb.station.client.util.listview.JediTableRender;

/**
 * Draws each cell of the pending-orders table by column ID, for the header and the body rows.
 */
public class Order_Render extends JediTableRender<Order_Data> {

	public Order_Render(Context context, JediTableAdapter<Order_Data> adapter, boolean isHeader) {
		super(context, adapter, isHeader);
	}

	protected void initLayout() {
		setHorizontalGravity(Gravity.NO_GRAVITY);
	}

	protected void bindCell(String columnID, View cellview, Order_Data data) {
		TextView view = (TextView) cellview;
		// A column ID matching none of the constants leaves the cell's text unchanged.
		if (columnID.equals(Order_Adapter.ID_Instrument)) {
			view.setText(GlobeParamSet.getInstrumentTag(data.getInstrument()));
		} else if (columnID.equals(Order_Adapter.ID_Type)) {
			// Passing a resource id to setText shows that string.
			view.setText(data.getType() == 0 ? R.string.buy : R.string.sell);
		} else if (columnID.equals(Order_Adapter.ID_Lot)) {
			// The lot appears as Java prints a double, e.g. "1.0" rather than "1".
			view.setText(String.valueOf(data.getLot()));
		} else if (columnID.equals(Order_Adapter.ID_OpenPrice)) {
			view.setText(DecimalUtil.formatPrice(data.getInstrument(), data.getOpenPrice()));
		}
	}

	protected View createView(String columnID) {
		TextView view = new TextView(context);
		view.setWidth(getViewWidth(columnID));
		// Sizes are in pixels: 50 high, and 120 wide for the instrument, 150 for the price and 80
		// for the other columns.
		view.setHeight(50);
		view.setGravity(Gravity.FILL_VERTICAL);
		return view;
	}

	protected int getViewWidth(String columnID) {
		return columnID.equals(Order_Adapter.ID_Instrument) ? 120 : columnID.equals(Order_Adapter.ID_OpenPrice) ? 150 : 80;
	}
}
