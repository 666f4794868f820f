/*
 * Builds a pending-orders adapter and the table that shows it, hands out the table's root view,
 * and forwards start and destroy to the adapter.
 */
package cjb.station.client.frame.order;

import android.content.Context;
import android.view.View;

/**
 * Owns one pending-orders adapter and its table, the twin of TradeCaptain.
 */
public class OrderCaptain {

	private View container;
	private Order_Adapter adapter;
	private Order_Table orderListView;

	public static OrderCaptain newInstance(Context context) {
		return new OrderCaptain(context);
	}

	private OrderCaptain(Context context) {
		adapter = new Order_Adapter(context);
		orderListView = new Order_Table(context, adapter);
	}

	public View getView() {
		if (container == null) {
			// Fetched once and cached, so every later call returns the same view.
			container = orderListView.getTableRootView();
		}
		return container;
	}

	public void destroy() {
		adapter.destroy();
	}

	public void start() {
		// Re-reads the orders and subscribes to events again, e.g. after destroy.
		adapter.startModel();
	}
}
