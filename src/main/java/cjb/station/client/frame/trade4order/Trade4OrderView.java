/*
 * Builds a two-tab panel in which a row with a trade button and an order button sits above one
 * content view, and clicking the inactive button swaps that content. getRootView assembles
 * everything once, inside a horizontal scroll view, with the trade content shown first. viewMap
 * records, by key, which content is attached; each handler acts only when the other key is
 * present, so clicking the active tab does nothing. Gray marks the active button and black the
 * inactive one.
 */
package cjb.station.client.frame.trade4order;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import cjb.station.client.G1905.R;
import cjb.station.client.frame.order.OrderCaptain;
import cjb.station.client.frame.trade.TradeCaptain;

import java.util.HashMap;

public class Trade4OrderView {
	private Button tradeBtn, orderBtn;
	private LinearLayout ll;
	private HorizontalScrollView scroll;
	private Context context;
	/**
	 * Holds exactly one entry once the root view exists: the key of the shown panel, "trade" or
	 * "order", mapped to its view.
	 */
	private HashMap<String, View> viewMap = null;
	private TradeCaptain tradeCaptain = null;
	private CharSequence cs_trade, cs_order;
	private OrderCaptain orderCaptain = null;

	public Trade4OrderView(Context context) {
		this.context = context;
		this.initComponent();
	}

	public static Trade4OrderView newInstance(Context context) {
		return new Trade4OrderView(context);
	}

	private void initComponent() {
		viewMap = new HashMap<String, View>();
		cs_trade = context.getText(R.string.openPosition);
		cs_order = context.getText(R.string.ORDER);
		tradeBtn = new Button(context);
		orderBtn = new Button(context);
		tradeBtn.setText(cs_trade.toString());
		tradeBtn.setBackgroundColor(Color.GRAY);
		tradeBtn.setTextColor(Color.WHITE);
		orderBtn.setBackgroundColor(Color.BLACK);
		orderBtn.setText(cs_order.toString());
		orderBtn.setTextColor(Color.WHITE);
		// The handlers use the field ll, which stays null until getRootView runs; the buttons are
		// attached only there, so no click can come earlier.
		orderBtn.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// only switch when the trade view is the one currently shown
				if (viewMap.containsKey("trade")) {
					orderBtn.setBackgroundColor(Color.GRAY);
					tradeBtn.setBackgroundColor(Color.BLACK);
					ll.removeView(getTradeView());
					ll.addView(getOrderView());
					viewMap.remove("trade");
					viewMap.put("order", getOrderView());
				}
			}
		});
		tradeBtn.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// only switch when the order view is the one currently shown
				if (viewMap.containsKey("order")) {
					tradeBtn.setBackgroundColor(Color.GRAY);
					orderBtn.setBackgroundColor(Color.BLACK);
					ll.removeView(getOrderView());
					ll.addView(getTradeView());
					viewMap.remove("order");
					viewMap.put("trade", getTradeView());
				}
			}
		});
	}

	private View getTopView() {
		// This local layout shadows the field ll; it is the horizontal button row, not the root.
		LinearLayout ll = new LinearLayout(context);
		ll.addView(tradeBtn);
		ll.addView(orderBtn);
		return ll;
	}

	private View getOrderView() {
		if (orderCaptain == null) {
			orderCaptain = OrderCaptain.newInstance(context);
		}
		return orderCaptain.getView();

	}

	private View getTradeView() {
		if (tradeCaptain == null)
			tradeCaptain = TradeCaptain.newInstance(context);
		return tradeCaptain.getView();
	}

	public View getRootView() {
		// Built only on the first call, and later calls return the same scroll view. This keeps
		// the buttons and panels from being added to a second parent.
		if (ll == null) {
			ll = new LinearLayout(context);
			scroll = new HorizontalScrollView(context);
			ll.setOrientation(LinearLayout.VERTICAL);
			ll.addView(getTopView());
			ll.addView(getTradeView());
			viewMap.put("trade", getTradeView());
			scroll.addView(ll);
		}
		return scroll;
	}
}
