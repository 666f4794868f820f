/*
 * Builds the trade-list screen. The factory creates one Trade_Adapter and one Trade_Table wired to
 * it, and getView hands out the table's root view. start and destroy forward to the adapter's
 * listener lifecycle.
 */
package cjb.station.client.frame.trade;

import android.content.Context;
import android.view.View;

public class TradeCaptain {

	private Context context;
	private View container;
	private Trade_Adapter adapter;
	private Trade_Table tradeListView = null;

	public static TradeCaptain newInstance(Context context) {
		return new TradeCaptain(context);
	}

	private TradeCaptain(Context context) {
		this.context = context;
		initComponents();
	}

	private void initComponents() {
		adapter = new Trade_Adapter(context);
		tradeListView = new Trade_Table(context, adapter);
	}

	public View getView() {
		if (container == null) {
			container = tradeListView.getTableRootView();
		}
		return container;
	}

	public void destroy() {
		adapter.destroy();
	}

	public void start() {
		adapter.startModel();
	}
}
