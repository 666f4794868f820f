/*
 * List view of pending orders. Tapping a row opens EditOrderActivity with that row's order id,
 * while context menus and long clicks do nothing.
 */
package cjb.station.client.frame.order;

import android.content.Context;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import cjb.station.client.util.listview.JediTableAdapter;
import cjb.station.client.util.listview.JediTableView;

/**
 * List view for pending orders. Tapping a row opens the order edit screen for that order.
 */
public class Order_Table extends JediTableView<Order_Data> {

	private JediTableAdapter<Order_Data> adapter;
	private Context context;

	public Order_Table(Context context, JediTableAdapter<Order_Data> adapter) {
		super(context, adapter);
		this.adapter = adapter;
		this.context = context;
	}

	public void onCreateContextMenuListener(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	}

	public boolean setOnItemLongClickListener(AdapterView<?> parent, View view, int position, long id) {
		// Returning false leaves the long click unhandled.
		return false;
	}

	public void onItemClicks(AdapterView<?> parent, View view, int position, long id) {
		Order_Data data = (Order_Data) adapter.getItem(position);
		Intent intent = new Intent();
		// The id is sent as a long, matching getLongExtra in EditOrderActivity.
		intent.putExtra(EditOrderActivity.ATTR_ORDER_ID, data.getOrderID());
		intent.setClass(context, EditOrderActivity.class);
		context.startActivity(intent);
	}
}
