/*
 * Shows quote rows in a SimpleAdapter backed by a list copy that only this adapter owns, so the
 * rows can be replaced in place without a new adapter. When no data is passed, the rows come from
 * Operator_Quote and the adapter registers with QuoteInvoker. Each quote callback then reads
 * Operator_Quote's current rows and posts a swap-and-redraw to the main thread.
 */
package cjb.station.client.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.SimpleAdapter;

import cjb.station.client.invoker.QuoteInvoker;
import cjb.station.client.invoker.QuoteInvokerListener;
import cjb.station.client.operator.Operator_Quote;
import jedi.v7.CSTS3.comm.QuoteData;

/**
 * 报价列表的适配器: lists Operator_Quote's rows (the given data when there is any) and refreshes
 * them as quotes arrive.
 */
public class SpecialAdapter extends SimpleAdapter implements QuoteInvokerListener {

	private List<Map<String, ?>> rows;
	/**
	 * Bound to the main looper, so posted refreshes run on the UI thread whatever thread delivers
	 * the quotes.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public SpecialAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from,
			int[] to) {
		// The copy means the refresh in onQuoteInvoke never clears the caller's list or
		// Operator_Quote's own list.
		this(context, new ArrayList<Map<String, ?>>(data == null ? Operator_Quote.getInstance().getQuote() : data),
				resource, from, to);
		// Only an adapter built without data follows live quotes; one given data keeps those rows.
		if (data == null) {
			QuoteInvoker.getInstance().addInvokerListener(this);
		}
	}

	/**
	 * Takes the list as a parameter so the very object handed to super is also kept in rows;
	 * clearing and refilling it changes what the adapter shows.
	 */
	private SpecialAdapter(Context context, ArrayList<Map<String, ?>> rows, int resource, String[] from, int[] to) {
		super(context, rows, resource, from, to);
		this.rows = rows;
	}

	public void onQuoteInvoke(QuoteData[] quotes) throws Exception {
		// The quotes argument is not used; the rows are whatever Operator_Quote holds at this
		// moment, read on the delivering thread.
		final List<Map<String, Object>> fresh = Operator_Quote.getInstance().getQuote();
		handler.post(new Runnable() {
			public void run() {
				// Clear, refill and notify run in one posted task, so the list view never draws
				// the emptied list between them.
				rows.clear();
				rows.addAll(fresh);
				notifyDataSetChanged();
			}
		});
	}
}
