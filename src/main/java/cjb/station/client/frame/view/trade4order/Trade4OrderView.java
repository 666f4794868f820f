/*
 * Builds a three-tab panel: a row of buttons (open position, orders, close-out record) above one
 * content area that shows a single tab's view at a time. getRootView builds the layout once and
 * opens on the trade view. Each click clears the content area, colours its own button gray and the
 * others black, destroys the captain of any other tab, and shows its own view. The trade and order
 * tabs also start their captain; the captains are created lazily and reused. The clicks use
 * contextLL, so getRootView must run before any button is pressed, and destroy() stops whichever
 * captains exist.
 */
package cjb.station.client.frame.view.trade4order;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import cjb.station.client.G1905.R;
import cjb.station.client.frame.order.OrderCaptain;
import cjb.station.client.frame.trade.TradeCaptain;
import cjb.station.client.frame.view.histroy.HistroyReplyView;
import cjb.station.client.instr_interface.IDestroy;

import java.util.HashMap;

public class Trade4OrderView implements IDestroy{
	private Context context;
	// 视图map
	private HashMap<String, View> viewMap = null;
	
	/**
	 * Created by getTradeView on first use and kept for later clicks, so its view is rebuilt from
	 * the same captain.
	 */
	private TradeCaptain tradeCaptain = null;
	private OrderCaptain orderCaptain = null;
	private HistroyReplyView histroyView;
	private Button tradeBtn;
	private Button orderBtn;
	private Button closeRecordBtn;
	// 布局
	private LinearLayout.LayoutParams lps = null;
	
	/**
	 * Content area whose single child is swapped on each click; it exists only after getRootView
	 * has run.
	 */
	private LinearLayout contextLL;
	
	public Trade4OrderView(Context context){
		this.context = context;
		initComponent();
	}
	
	public static Trade4OrderView newInstance(Context context){
		return new Trade4OrderView(context);
	}
	
	private void initComponent(){

		lps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 
				LinearLayout.LayoutParams.FILL_PARENT,1);
		
		viewMap = new HashMap<String, View>();
		
		tradeBtn = new Button(context);
		orderBtn = new Button(context);
		closeRecordBtn = new Button(context);
		closeRecordBtn.setTextColor(Color.WHITE);
		closeRecordBtn.setText(R.string.cjb_CloseOutRecord);
		closeRecordBtn.setBackgroundColor(Color.BLACK);

		tradeBtn.setText(R.string.openPosition);
		tradeBtn.setBackgroundColor(Color.GRAY);
		tradeBtn.setTextColor(Color.WHITE);

		orderBtn.setBackgroundColor(Color.BLACK);
		orderBtn.setText(R.string.ORDER);
		orderBtn.setTextColor(Color.WHITE);
		orderBtn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				if(viewMap.size()==0&&viewMap==null)
					return ;
				// Clearing before the put below leaves exactly one key, naming the tab now shown.
				viewMap.clear();
				orderBtn.setBackgroundColor(Color.GRAY);
				tradeBtn.setBackgroundColor(Color.BLACK);
				closeRecordBtn.setBackgroundColor(Color.BLACK);
				if(tradeCaptain!=null)
					tradeCaptain.destroy();
				// Removing first keeps only one tab's view in the content area.
				contextLL.removeAllViews();
				// getOrderView creates orderCaptain on the first click, so the start call below
				// never sees null.
				contextLL.addView(getOrderView());
				orderCaptain.start();
				viewMap.put("order",null);
			}
		});
		
		closeRecordBtn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				if(viewMap.size()==0&&viewMap==null)
					return ;
				viewMap.clear();
				tradeBtn.setBackgroundColor(Color.BLACK);
				orderBtn.setBackgroundColor(Color.BLACK);
				closeRecordBtn.setBackgroundColor(Color.GRAY);
				// 添加信息条目
				contextLL.removeAllViews();
				// The history tab has no captain, so it stops both others.
				contextLL.setGravity(Gravity.CENTER_HORIZONTAL);
				contextLL.addView(getCloseRecordView(),lps);
				viewMap.put("histroy",null);
				
				if(tradeCaptain!=null)
					tradeCaptain.destroy();
				if(orderCaptain!=null)
					orderCaptain.destroy();
			}
		});
		
		tradeBtn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				if(viewMap.size()==0&&viewMap==null)
					return ;
				viewMap.clear();
				tradeBtn.setBackgroundColor(Color.GRAY);
				orderBtn.setBackgroundColor(Color.BLACK);
				if(orderCaptain!=null)
					orderCaptain.destroy();
				closeRecordBtn.setBackgroundColor(Color.BLACK);
				contextLL.removeAllViews();
				// Reuses the captain created when the root view was built.
				contextLL.addView(getTradeView());
				tradeCaptain.start();
				viewMap.put("trade", null);
			}
		});
	}
	
	private View getCloseRecordView() {
		LinearLayout histroyLL = new LinearLayout(context);
		histroyLL.setGravity(Gravity.CENTER_HORIZONTAL);
		 // A new history view is built on every click and replaces the previous one in the field;
		 // a null result leaves an empty container.
		 histroyView = HistroyReplyView.newInstance(context,HistroyReplyView.ATTR_QUERY_ORDER);
		if (histroyView != null) {
			histroyLL.addView(histroyView.getDataView(), lps);
		}
		return histroyLL;
	}
	
	
	/**
	 * 顶层view
	 */
	private View getTopView(){
		// A LinearLayout defaults to horizontal, so the three buttons sit in one row.
		LinearLayout topll = new LinearLayout(context);
		topll.addView(tradeBtn);
		topll.addView(orderBtn);
		topll.addView(closeRecordBtn);
		return topll;
	}
	
	private View getOrderView(){
		if(orderCaptain==null)
			orderCaptain = OrderCaptain.newInstance(context);
		return orderCaptain.getView();
	}
	
	//水平滚动条
	private HorizontalScrollView scroll;
	private LinearLayout ll;
	private View getTradeView(){
		if(tradeCaptain==null)
			tradeCaptain = TradeCaptain.newInstance(context);
		return tradeCaptain.getView();
	}
	//总视图
	public View getRootView(){
		// Built only once; later calls return the same scroller and tree.
		if(ll==null)
		{
			ll = new LinearLayout(context);
			scroll = new HorizontalScrollView(context);
			ll.setOrientation(LinearLayout.VERTICAL);
			ll.addView(getTopView(),lps);
			contextLL = new LinearLayout(context);
			contextLL.setLayoutParams(lps);
			// The root build shows the trade view but does not call start on its captain.
			contextLL.addView(getTradeView(),lps);
			ll.addView(contextLL,lps);
			// The second getTradeView call reuses the captain created just above.
			viewMap.put("trade",getTradeView());
			// The whole panel sits in a horizontal scroller, so content wider than the screen
			// scrolls sideways.
			scroll.addView(ll,lps);
		}
		return scroll;
	}
	
	@Override
	public void destroy() {
		// Either captain may still be null if its tab was never built.
		if(tradeCaptain!=null)
			tradeCaptain.destroy();
		if(orderCaptain!=null)
			orderCaptain.destroy();
	}

}
