/*
 * Hosts two trading forms for the instrument named by the "oriData" intent extra: an open-position
 * form (OpenView) and an order form (OrderView). It shows one form at a time in the content
 * layout. Two radio buttons swap which form's view sits in that layout, and viewMap records the
 * key of the form now showing. The buy and sell radio buttons pass their state to both forms so
 * each recomputes its display. The open form registers for quote events when it is built, and
 * onDestroy unregisters it.
 */
package cjb.station.client.trade.open4order_frame;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cjb.station.client.G1905.R;
import cjb.station.client.trade.open4order_view.Open4OrderNameInterface;
import cjb.station.client.trade.open4order_view.OpenView;
import cjb.station.client.trade.open4order_view.OrderView;
import cjb.station.client.util.GlobeParamSet;
import jedi.v7.client.station.api.event.API_IDEventCaptain;

import java.util.HashMap;

public class Open4OrderActivity extends Activity{


	/**
	 * Created in onCreate on the UI thread, so the runnable posted below runs on that thread.
	 */
	private Handler handler; 
	private String instrName ;			//用于关联视图
	/**
	 * Holds exactly one key, "trade" or "order", naming the form now in contextLL; the radio
	 * listeners test it to decide whether to swap views.
	 */
	private HashMap<String, View> viewMap;
	
	private LinearLayout contextLL;		//用于添加不同的视图（开平仓，委托开仓）
	private RadioButton tradePostion;
	private RadioButton orderPostion;
	
	private  RadioButton buyBtn ;
	private  RadioButton sellBtn;
	
	private View openView;
	private View orderView;
	
	private TextView instruType ;
	
	private OpenView tradeView;
	private OrderView bailView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.open4order);
		
		// Listeners are attached before tradeView and bailView exist; the buy and sell listeners
		// call into both forms, so they must not fire until getTradeView and getBailView have run
		// below.
		initComponent();
		
		handler = new  Handler();
		// Must be read before the forms are built, because both receive instrName when they are
		// created.
		instrName = getIntent().getStringExtra("oriData");
		contextLL = (LinearLayout)findViewById(R.id.content);
		contextLL.setOrientation(LinearLayout.VERTICAL);
		
		openView = getTradeView();
		orderView = getBailView();
		
		contextLL.addView(openView);
		// "trade" equals Open4OrderNameInterface.Attr_Trade, so the order listener finds this
		// entry on its first check and swaps the forms.
		viewMap.put("trade", openView);

		instruType = (TextView)findViewById(R.id.instruType);
		instruType.setTextSize(16);
		
		if(instrName!=null)
		{
			// Defers setting the instrument label until after onCreate has returned.
			handler.post(new Runnable() {
					
					@Override
					public void run() {
						instruType.setText(GlobeParamSet.getInstrumentTag(instrName));
						
					}});
		}
	}
	
	private void initComponent()
	{
		viewMap = new HashMap<String, View>();
		
		/*开平仓*/
		tradePostion = (RadioButton)findViewById(R.id.tradePostion);
		tradePostion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Swaps only when the order form is showing. For example, from {order}, checking
				// this button puts "trade", finds "order", removes it and replaces orderView with
				// openView, leaving {trade}. If "trade" is already the key, nothing is added, so
				// the view is never added to the layout twice.
				if(isChecked)
				{
					viewMap.put(Open4OrderNameInterface.Attr_Trade, orderView);
					if(viewMap.containsKey(Open4OrderNameInterface.Attr_Order))
					{
						viewMap.remove(Open4OrderNameInterface.Attr_Order);
						contextLL.removeView(orderView);
						contextLL.addView(openView);
					}
				}
			}
		});
		
		/*委托开仓*/
		orderPostion = (RadioButton)findViewById(R.id.orderPostion);
		orderPostion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Mirror of the trade listener: from the initial {trade} it leaves {order}, with
				// orderView in the layout in place of openView.
				if(isChecked)
				{
					viewMap.put(Open4OrderNameInterface.Attr_Order, orderView);
					if(viewMap.containsKey(Open4OrderNameInterface.Attr_Trade))
					{
						viewMap.remove(Open4OrderNameInterface.Attr_Trade);
						contextLL.removeView(openView);
						contextLL.addView(orderView);
					}
					
				}
				
			}
		});
		
		/*买／卖*/
		buyBtn = (RadioButton)findViewById(R.id.buy);
		buyBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			
				// Both forms get the state, shown or not, so whichever is swapped in later already
				// reflects the chosen side.
				tradeView.isBuyChecks(isChecked);
				bailView.isBuyChecks(isChecked);
			}
		});
		
		sellBtn = (RadioButton)findViewById(R.id.sell);
		sellBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				tradeView.isSellChecks(isChecked);
				bailView.isSellChecks(isChecked);
			}
		});
		
	}
	
	/**
	 * 开平仓视图
	 * @return
	 */
	private View getTradeView()
	{
		if(tradeView==null)
		{
			tradeView = new OpenView(this, instrName);
		}
		// OpenView.getRootView builds a new view tree on every call, so this getter's result is
		// added to the layout only once.
		return tradeView.getRootView();
	}
	
	/** The open form follows the quotes only while this screen exists. */
	@Override
	protected void onDestroy() {
		// Undoes the addListener made in OpenView's constructor, before the superclass teardown
		// runs.
		API_IDEventCaptain.getIDEventInvoker().removeListener(tradeView);
		super.onDestroy();
	}

	/**
	 * 委托开仓视图
	 */
	private View getBailView()
	{
		if(bailView==null)
		{
			bailView = OrderView.newInstance(this, instrName);
		}
		return bailView.getRootView();
	}
	
}
