/*
 * Screen for acting on one open trade. It reads the trade's fields from Intent extras, shows the
 * instrument, direction, open price and a live closing price, and fills a ClosePostionModel that
 * both forms are built from. Two radio buttons swap ll between a ClosePositionView and an
 * EditPositionView, building a new instance on each switch. The activity listens for
 * "DATA_ON_NewQuote", recomputes the price on each event and posts the text update through
 * handler. onDestroy unregisters the activity and both form views.
 */
package cjb.station.client.trade.close4Edit_frame;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cjb.station.client.G1905.R;
import cjb.station.client.trade.close4Edit_view.ClosePositionView;
import cjb.station.client.trade.close4Edit_view.ClosePostionModel;
import cjb.station.client.trade.close4Edit_view.EditPositionView;
import cjb.station.client.util.DecimalUtil;
import cjb.station.client.util.GlobeParamSet;

import jedi.v7.CSTS3.comm.Instrument;
import jedi.v7.CSTS3.comm.QuoteData;
import jedi.v7.client.station.api.doc.DataDoc;
import jedi.v7.client.station.api.event.API_IDEvent;
import jedi.v7.client.station.api.event.API_IDEventCaptain;
import jedi.v7.client.station.api.event.API_IDEventListener;
import jedi.v7.client.station.api.util.PriceUtil;

public class CloseAsEditPositionActivity extends Activity implements API_IDEventListener{
	private ClosePositionView closePositionCaptain ;
	private EditPositionView  editPositionCaptain ;
	private ClosePostionModel closeModel;
	
	private TextView instrumentTextView;
	private TextView direTextView;
	private TextView openPriceTextView;
	private TextView priceTextView;
	
	private String instrument;
	private String direction;   //buy/sell
	private long   tickets;   	//交易号
	/**
	 * Written by onStationEvent and read later by the posted runnable.
	 */
	double price = 0.0;   	//当前价格
	private double trade_float_pl; //trade float_pl
	/**
	 * 0 prices from the account-shifted ask; any other value prices from the raw bid.
	 */
	private int type;
	
	private LinearLayout ll;
	private RadioButton closeBtn,editBtn;
	
	private CharSequence cs_sell;
	private CharSequence cs_buy;
	private Handler handler;
	
	private Instrument instr;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.close4edit);
		initComponent();
		// Registered only after initComponent, so price, instr and priceTextView are set before
		// the first event is handled.
		API_IDEventCaptain.getIDEventInvoker().addListener(this, "DATA_ON_NewQuote");
	}
	
	private void initComponent(){
		cs_sell = this.getText(R.string.closeAsEdit_sell);
		cs_buy  = this.getText(R.string.closeAsEdit_buy);
		
		// Created in onCreate, so it posts onto the main thread's looper.
		handler = new Handler();
		closeModel = new ClosePostionModel();
		
		// The "trade" extra holds the instrument code used as the key for every DataDoc lookup.
		instrument = this.getIntent().getStringExtra("trade");
		trade_float_pl = this.getIntent().getDoubleExtra("trade_float_pl",0.0);
		QuoteData quoteData = DataDoc.getInstance().getQuote(instrument);
		
		instr = DataDoc.getInstance().getInstrument(instrument);
		//品种
		instrumentTextView  = (TextView)this.findViewById(R.id.close4edit_instrument);
		instrumentTextView.setText(GlobeParamSet.getInstrumentTag(instrument));
		
		//交易单
		tickets = this.getIntent().getLongExtra("trade_tickets",0);
		
		//交易方向
		type = getIntent().getIntExtra("trade_type", 0);
		
		// Type 0 shows the sell label and the ask shifted by PriceUtil for this account's ID; any
		// other type shows the buy label and the bid.
		if(type==0){ //卖平 buy
			direction = cs_sell.toString();
			long account = DataDoc.getInstance().getAccountStore().getAccountID();
			price = PriceUtil.getShiftedAskPrice(quoteData.getAsk(),account,instrument);
		}
		else{
			direction = cs_buy.toString();
			price = quoteData.getBid();
		}
		
		direTextView = (TextView)this.findViewById(R.id.close4edit_direction);
		direTextView.setText(direction);
		
		//开仓价格
		double openPrice = getIntent().getDoubleExtra("trade_price",0);
		
		openPriceTextView = (TextView)this.findViewById(R.id.close4edit_openPrice);
		// Shown as Double.toString of the extra, unformatted; 0.0 when the extra is missing.
		openPriceTextView.setText(openPrice+"");
		
		//初始价格
		priceTextView = (TextView)this.findViewById(R.id.close4edit_price);
		// Decimals are extra digits plus digits; with 4 digits and 1 extra digit, 1.234567 shows
		// as 1.23457.
		priceTextView.setText(DecimalUtil.formatDoubleParam(price, instr.getExtraDigit()+instr.getDigits()));
		
		// These extras default to 0 when absent and are only passed on through closeModel.
		long corOrder = getIntent().getLongExtra("trade_corOrder",0);
		double lot_size = getIntent().getDoubleExtra("trade_lot",0);
		double limit = getIntent().getDoubleExtra("trade_limit",0);
		double stop = getIntent().getDoubleExtra("trade_stop",0);
		
		closeModel.setInstrument(instrument);
		closeModel.setTickets(tickets);
		closeModel.setType(type);
		closeModel.setFloat_pl(trade_float_pl);
		closeModel.setCorOrder(corOrder);
		closeModel.setLot(lot_size);
		closeModel.setLimit(limit);
		closeModel.setStop(stop);
		ll = (LinearLayout)this.findViewById(R.id.close4edit_ll);
		// The close form is shown first, matching closeBtn being checked below.
		ll.addView(createClosePositionView());
		
		closeBtn = (RadioButton)this.findViewById(R.id.closePosition_close);
		// Checked before its listener is attached, so this does not build a second close form.
		closeBtn.setChecked(true);
		editBtn = (RadioButton)this.findViewById(R.id.closePosition_edit);
		closeBtn.setOnCheckedChangeListener(new OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				// Radio buttons fire on uncheck too; only the newly selected one rebuilds its
				// form.
				if(isChecked){
					ll.removeAllViews();
					ll.addView(createClosePositionView());
				}
			}
		});
		editBtn.setOnCheckedChangeListener(new OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if(isChecked){
					ll.removeAllViews();
					ll.addView(createEditPositionView());
				}
			}
		});
	}
	
	private View createClosePositionView(){
		// the view that this one replaces stops following the quotes
		API_IDEventCaptain.getIDEventInvoker().removeListener(closePositionCaptain);
		// Each switch builds a new instance from the same shared closeModel.
		closePositionCaptain = ClosePositionView.newInstance(this, closeModel);
		return closePositionCaptain.getRootView();
	}
	
	private View createEditPositionView(){
		API_IDEventCaptain.getIDEventInvoker().removeListener(editPositionCaptain);
		editPositionCaptain = EditPositionView.newInstance(this, closeModel);
		return editPositionCaptain.getRootView();
	}

	/** This screen and its two forms follow the quotes only while it exists. */
	@Override
	protected void onDestroy() {
		API_IDEventCaptain.getIDEventInvoker().removeListener(this);
		// Either form field is still null here if that form was never opened.
		API_IDEventCaptain.getIDEventInvoker().removeListener(closePositionCaptain);
		API_IDEventCaptain.getIDEventInvoker().removeListener(editPositionCaptain);
		super.onDestroy();
	}
	
	@Override
	public void onStationEvent(API_IDEvent eve) {
		
		// The event's own data is not read; the latest quote for this instrument is fetched from
		// DataDoc instead.
		if(eve.getEventName().equalsIgnoreCase("DATA_ON_NewQuote")){
			QuoteData quoteData = DataDoc.getInstance().getQuote(instrument);
			// Same pricing rule as in initComponent, applied again on each event.
			if(type==0) {
				long account = DataDoc.getInstance().getAccountStore().getAccountID();
				price = PriceUtil.getShiftedAskPrice(quoteData.getAsk(),account,instrument);
			}
			else
				price = quoteData.getBid();
			
			// TextViews are updated on the main thread; the runnable reads price when it runs, so
			// it may show a later quote than the one that posted it.
			handler.post(new Runnable(){
				@Override
				public void run() {
					priceTextView.setText(DecimalUtil.formatDoubleParam(price,instr.getExtraDigit()+instr.getDigits()));
				}
			});
		}
	}

}
