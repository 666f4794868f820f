/*
 * Builds the app's three-tab main screen inside an ActivityGroup. Two tabs host activities through
 * the local activity manager, and the third hosts a trade view placed in a layout. The starting
 * tab comes from the tabhost_index extra at creation and again whenever a new intent arrives.
 * Quotes are requested once all tabs exist.
 */
package cjb.station.client.G1905;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TabHost;

import cjb.station.client.chart.PlotFrameActivity;
import cjb.station.client.chart.StoreHouseFrame;
import cjb.station.client.frame.view.trade4order.Trade4OrderView;
import cjb.station.client.util.CommDataUtil;

/**
 * 主界面: tab 0 the quote list, tab 1 the chart, tab 2 positions, orders and close-out records.
 * The int extra tabhost_index picks the tab.
 */
public class MainFrame extends ActivityGroup {

	public static final String ATTR_TAB_INDEX = "tabhost_index";

	private TabHost tabHost;
	private Trade4OrderView trade4OrderView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comm);
		tabHost = (TabHost) findViewById(R.id.tabhost);
		// Setup with the local activity manager must come before adding any tab whose content is
		// an Intent.
		tabHost.setup(getLocalActivityManager());
		tabHost.addTab(tabHost.newTabSpec("quote").setIndicator(getText(R.string.QUOTE))
				.setContent(new Intent(this, StoreHouseFrame.class)));
		tabHost.addTab(tabHost.newTabSpec("plot").setIndicator(getText(R.string.plot))
				.setContent(new Intent(this, PlotFrameActivity.class)));
		trade4OrderView = Trade4OrderView.newInstance(this);
		((LinearLayout) findViewById(R.id.l4)).addView(trade4OrderView.getRootView());
		// The trade view must already be inside l4 before this tab uses l4 as its content.
		tabHost.addTab(tabHost.newTabSpec("trade").setIndicator(getText(R.string.STOREHOUSE)).setContent(R.id.l4));
		selectTab(getIntent());
		CommDataUtil.requireQuotes();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent returning the latest intent for any later reads.
		setIntent(intent);
		selectTab(intent);
	}

	private void selectTab(Intent intent) {
		// A missing extra selects tab 0, the quote list.
		tabHost.setCurrentTab(intent.getIntExtra(ATTR_TAB_INDEX, 0));
	}

	@Override
	protected void onDestroy() {
		// Releases the trade view before the activity itself is torn down.
		trade4OrderView.destroy();
		super.onDestroy();
	}
}
