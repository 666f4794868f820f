/*
 * Base class of the history list screens. Subclasses supply the layout, the header text, the
 * column titles and a row query. onCreate sets the header from the startDay and endDay extras,
 * runs the query on a new thread, and posts the result back to the UI thread. There, a null result
 * shows a failure dialog, and any list is drawn as a title row followed by one row per record.
 */
package cjb.station.client.frame.view.histroy;

import java.util.List;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cjb.station.client.G1905.R;
import cjb.station.client.util.DialogUitl;

/**
 * A history screen: the records of the logged-in account between the extras startDay and endDay
 * (yyyy-MM-dd), asked of the CSTS off the UI thread and listed under a header naming the days.
 */
public abstract class HistroyListActivity extends Activity {

	/**
	 * Created on the UI thread during field initialization, so its posts run on that thread.
	 */
	private Handler handler = new Handler();

	/** The layout and the id of its TextView that names the days. */
	protected abstract int getLayout();

	protected abstract int getDaysViewId();

	protected abstract String getDaysText(String startDay, String endDay);

	protected abstract String[] getColumnNames();

	/** One String[] a record, in the columns' order; null when no answer came. */
	protected abstract List<String[]> queryRows(String startDay, String endDay);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayout());
		// Missing extras are passed on to the subclass as null.
		final String startDay = getIntent().getStringExtra("startDay");
		final String endDay = getIntent().getStringExtra("endDay");
		((TextView) findViewById(getDaysViewId())).setText(getDaysText(startDay, endDay));
		findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// queryRows waits on the network, so it runs off the UI thread.
		new Thread(new Runnable() {
			public void run() {
				final List<String[]> rows = queryRows(startDay, endDay);
				// Views may be touched only on the UI thread, hence the post.
				handler.post(new Runnable() {
					public void run() {
						showRows(rows);
					}
				});
			}
		}).start();
	}

	private void showRows(List<String[]> rows) {
		if (rows == null) {
			DialogUitl.showDialog(this, getString(R.string.requestfailed), getString(R.string.errtitle),
					getString(R.string.cjb_OK));
			return;
		}
		LinearLayout table = (LinearLayout) findViewById(R.id.centerLinear);
		// The title row is added only after data has arrived, so the failure case shows no table
		// at all.
		table.addView(createRow(getColumnNames()));
		for (String[] row : rows) {
			table.addView(createRow(row));
		}
	}

	private View createRow(String[] cells) {
		LinearLayout row = new LinearLayout(this);
		for (String cell : cells) {
			TextView tv = new TextView(this);
			// Every cell is 150 px wide, so the columns line up as long as each row has as many
			// cells as there are titles.
			tv.setWidth(150);
			tv.setText(cell);
			row.addView(tv);
		}
		return row;
	}
}
