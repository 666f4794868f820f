/*
 * Shows the trade rows as a list and opens the close-or-edit position screen when a row is tapped,
 * handing over the tapped trade's fields as intent extras.
 */
package cjb.station.client.frame.trade;

import android.content.Context;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import cjb.station.client.trade.close4Edit_frame.CloseAsEditPositionActivity;
import cjb.station.client.util.listview.JediTableAdapter;
import cjb.station.client.util.listview.JediTableView;

import java.util.HashMap;

public class Trade_Table extends JediTableView<Trade_Data> {

	private JediTableAdapter<Trade_Data> adapter;
	/**
	 * Rows that have been tapped, keyed by ticket; a later tap on the same ticket replaces the
	 * earlier entry.
	 */
	private HashMap<Long, Trade_Data> tradeMap;
	
	private Context context;

	public Trade_Table(Context context, JediTableAdapter<Trade_Data> adapter) {
		super(context, adapter);
		this.adapter = adapter;
		this.context = context;
		tradeMap = new HashMap<Long, Trade_Data>();
	}

	public void onCreateContextMenuListener(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

	}

	
	public boolean setOnItemLongClickListener(AdapterView<?> parent, View view, int position,
			long id) {
		return false;
	}

	public void onItemClicks(AdapterView<?> parent, View view, int position, long id) {
		// The row is fetched from the adapter by list position, so it reflects the adapter's
		// current sorted array at the time of the tap.
		Trade_Data oriData = (Trade_Data) adapter.getItem(position);
		tradeMap.put(Long.valueOf(oriData.getTickets()), oriData);
		Intent intent = new Intent();
		// The receiving activity finds these values only under these exact keys. Their types are
		// double for prices, P/L and lots, int for type, String for the instrument, and long for
		// tickets and corOrder.
		intent.putExtra("trade_price", oriData.getOpenPrice());
		intent.putExtra("trade_type", oriData.getType());
		intent.putExtra("trade", oriData.getInstrument());
		intent.putExtra("trade_tickets", oriData.getTickets());
		intent.putExtra("trade_float_pl", oriData.getFloat_pl());
		intent.putExtra("trade_lot", oriData.getLots());
		intent.putExtra("trade_corOrder", oriData.getCorOrder());
		intent.putExtra("trade_limit", oriData.getIfLimitPrice());
		intent.putExtra("trade_stop", oriData.getIfStopPrice());
		intent.setClass(context, CloseAsEditPositionActivity.class);
		context.startActivity(intent);
	}

}
