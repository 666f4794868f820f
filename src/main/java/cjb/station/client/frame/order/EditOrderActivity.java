/*
 * Screen for changing a pending order. It finds the order in DataDoc by the orderID extra, shows
 * its instrument and direction, and embeds an EditOrOrderView built from the order's row data.
 * When the screen is destroyed, the embedded view is removed as an event listener.
 */
package cjb.station.client.frame.order;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import cjb.station.client.G1905.R;
import cjb.station.client.component.EditOrOrderView;
import cjb.station.client.util.GlobeParamSet;
import jedi.v7.CSTS3.comm.TOrders4CFD;
import jedi.v7.client.station.api.doc.DataDoc;
import jedi.v7.client.station.api.event.API_IDEventCaptain;

/**
 * 修改订单: modify or delete the pending order that the long extra orderID names.
 */
public class EditOrderActivity extends Activity {

	public static final String ATTR_ORDER_ID = "orderID";

	private EditOrOrderView editView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit4order);
		// A missing extra gives id 0.
		TOrders4CFD order = DataDoc.getInstance().getOrder(getIntent().getLongExtra(ATTR_ORDER_ID, 0));
		if (order == null) {
			// An id that DataDoc does not know closes the screen at once and leaves editView null,
			// which onDestroy checks for.
			finish();
			return;
		}
		Order_Data data = Order_Adapter.toData(order);
		((TextView) findViewById(R.id.edit4order_instruName)).setText(GlobeParamSet.getInstrumentTag(data.getInstrument()));
		((TextView) findViewById(R.id.edit4order_direction)).setText(data.getType() == 0 ? R.string.buy : R.string.sell);
		editView = EditOrOrderView.newInstance(this, data);
		((LinearLayout) findViewById(R.id.edit4Order_ll)).addView(editView.getRootView());
	}

	/** The form follows the quotes only while this screen exists. */
	@Override
	protected void onDestroy() {
		if (editView != null) {
			API_IDEventCaptain.getIDEventInvoker().removeListener(editView);
		}
		super.onDestroy();
	}
}
