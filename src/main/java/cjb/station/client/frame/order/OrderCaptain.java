package cjb.station.client.frame.order;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Owns the pending-orders table.
 */
public class OrderCaptain {

	private View container;

	public static OrderCaptain newInstance(Context context) {
		return new OrderCaptain(context);
	}

	private OrderCaptain(Context context) {
		container = new LinearLayout(context);
	}

	public View getView() {
		return container;
	}

	public void destroy() {
	}
}
