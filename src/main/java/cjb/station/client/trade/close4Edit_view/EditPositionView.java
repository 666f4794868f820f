/*
 * Builds a scrollable Android form for setting a limit price and a stop price on an existing
 * position, and sends the change to the trade API. The constructor loads the texts, creates
 * widgets prefilled from the ClosePostionModel and the live quote, wires the buttons, and
 * registers for DATA_ON_NewQuote events, which refresh the reference prices shown beside each
 * field. Submit runs submit() on a new thread. When the model has no linked order, it places a
 * limit/stop against the position's tickets; otherwise it modifies or deletes that linked order.
 * Results reach the UI thread as dialogs through the shared handler, and a success dialog's OK
 * button returns to MainFrame through doJump().
 */
package cjb.station.client.trade.close4Edit_view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cjb.station.client.G1905.MainFrame;
import cjb.station.client.G1905.R;
import cjb.station.client.util.DecimalUtil;
import cjb.station.client.util.DialogUitl;

import jedi.v7.CSTS3.comm.Instrument;
import jedi.v7.CSTS3.comm.QuoteData;
import jedi.v7.CSTS3.comm.TOrders4CFD;
import jedi.v7.CSTS3.comm.TTrade4CFD;
import jedi.v7.client.station.api.doc.DataDoc;
import jedi.v7.client.station.api.doc.InstrumentUtil;
import jedi.v7.client.station.api.event.API_IDEvent;
import jedi.v7.client.station.api.event.API_IDEventCaptain;
import jedi.v7.client.station.api.event.API_IDEventListener;
import jedi.v7.client.station.api.trade.TradeAPI;
import jedi.v7.client.station.api.trade.TradeResult_orderCFD;
import jedi.v7.client.station.api.util.PriceUtil;
import jedi.v7.P1.grahp.guideConfig.GuideConstant;

/**
 * The constructor is private, so instances come only from newInstance(), and getRootView()
 * supplies the view to show.
 */
public class EditPositionView implements API_IDEventListener {

	private ClosePostionModel closeModel ;
	/**
	 * Latest quote for the model's instrument; it is replaced on each new-quote event and read by
	 * getMktPrice().
	 */
	private QuoteData quoteData ;
	/**
	 * Supplies the price of one point for the reference price calculations.
	 */
	private InstrumentUtil util ;
	/**
	 * Supplies the safe gap and the decimal count (extra digit plus digits) used to format every
	 * price shown.
	 */
	private Instrument instrument ;
	/**
	 * Call this on a thread with a Looper, normally the UI thread, because the constructor creates
	 * the Handler that every result dialog and label update is posted to.
	 */
	public static EditPositionView newInstance(Context context,ClosePostionModel closeModel){
		return new EditPositionView(context, closeModel) ;
	}
	
	
	
	private TextView lotTextView ;
	private TextView showLotTextView ;
	private TextView limitFhTextView ; 
	private TextView stopFhTextView ; 
	private TextView showStopPrice ;
	private TextView showLimitPrice ;
	private CheckBox limitRB ;
	private CheckBox stopRB ;
	private EditText limitEditText ;
	private EditText stopEditText ;
	private Button submitBtn ;
	private Button cancelBtn ;
	private CharSequence cs_lot ;
	private CharSequence cs_limit ;
	private CharSequence cs_stop ;
	private CharSequence cs_submit ;
	private CharSequence cs_cancel ;
	private CharSequence cs_confirm ;
	private CharSequence cs_ok ;
	private CharSequence cs_pleaseInputPrice ;
	private CharSequence cs_limitPriceError ;
	private CharSequence cs_stopPriceError ;
	private CharSequence cs_success ;
	private CharSequence cs_fail ;
	private Context context ;
	private ProgressDialog m_Dialog;
	private CharSequence cs_del_success ;
	private CharSequence cs_del_fail ;
	private CharSequence cs_position_not_exist ;
	/**
	 * Bound to the looper of the thread that built this view; the worker thread and quote events
	 * post all widget work through it.
	 */
	private Handler handler;
	
	
	private EditPositionView(Context context,ClosePostionModel closeModel){
		this.context = context ;
		this.closeModel = closeModel ;
		// The order matters: initComponent() and init() set labels from the strings loaded here,
		// and init() wires listeners onto widgets created by initComponent().
		initConfig() ;
		initComponent() ;
		init() ;
		// Registration comes last, so a quote event cannot arrive before the handler, quote and
		// labels it uses exist.
		API_IDEventCaptain.getIDEventInvoker().addListener(this, "DATA_ON_NewQuote") ;
	}
	
	private void initConfig(){
		cs_lot = context.getText(R.string.closeAsEdit_lot) ;
		cs_limit = context.getText(R.string.closeAsEdit_limit) ;
		cs_stop = context.getText(R.string.closeAsEdit_stop) ;
		cs_submit = context.getText(R.string.closeAsEdit_submit) ;
		cs_cancel = context.getText(R.string.closeAsEdit_cancel) ;
		cs_confirm = context.getText(R.string.closeAsEdit_confirm) ;
		cs_ok = context.getText(R.string.closeAsEdit_ok) ;		
		cs_pleaseInputPrice = context.getText(R.string.closeAsEdit_pleaseInputPrice) ;
		cs_limitPriceError = context.getText(R.string.closeAsEdit_limit_price_error) ;
		cs_stopPriceError = context.getText(R.string.closeAsEdit_stop_price_error) ;
		cs_success = context.getText(R.string.closeAsEdit_success) ;
		cs_fail = context.getText(R.string.closeAsEdit_failure) ;
		cs_del_success = context.getText(R.string.closeAsEdit_del_success) ;
		cs_del_fail = context.getText(R.string.closeAsEdit_del_fail) ;
		cs_position_not_exist = context.getText(R.string.closeAsEdit_position_notExtis) ;
	}
	
	private void initComponent(){
		handler = new Handler() ;
		// Both lookups use the instrument key from the model; the quote is refreshed later by
		// onStationEvent, but the instrument is not.
		quoteData = DataDoc.getInstance().getQuote(closeModel.getInstrument()) ;
		instrument = DataDoc.getInstance().getInstrument(closeModel.getInstrument()) ;
		try {
			util = new InstrumentUtil(closeModel.getInstrument()) ;
		} catch (Exception e) {
			e.printStackTrace();
		}
		lotTextView = new TextView(context) ;
		lotTextView.setText(cs_lot) ;
		lotTextView.setTextSize(16.0f) ;
		
		m_Dialog = new ProgressDialog(context) ;
		m_Dialog.setTitle("提示") ;
		m_Dialog.setMessage("正在操作中,请稍后......") ;
		showLotTextView = new TextView(context) ;
		// getLot() parses this text back when a linked order is modified, so it must stay a plain
		// number.
		showLotTextView.setText(closeModel.getLot()+"") ;
		showLotTextView.setTextSize(16.0f) ;
		
		limitRB = new CheckBox(context) ;
		limitRB.setText(cs_limit) ;
		// Enabling follows the checkbox; an unchecked side is also ignored at submit, so its text
		// is never sent.
		limitRB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					limitEditText.setEnabled(true) ;
				}else{
					limitEditText.setEnabled(false) ;
				}
			}
		}) ;
		stopRB = new CheckBox(context) ;
		stopRB.setText(cs_stop) ;
		stopRB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					stopEditText.setEnabled(true) ;
				}else{
					stopEditText.setEnabled(false) ;
				}
			}
		}) ;
		limitFhTextView = new TextView(context) ;
		stopFhTextView = new TextView(context) ;
		// Type 1 is treated as a buy (see isBuyNotSell), so the limit must be above and the stop
		// below the shown reference; type 0 reverses both symbols. Any other type leaves both
		// symbols blank.
		if(closeModel.getType()==1){//买单状态
			limitFhTextView.setText(">") ;
			stopFhTextView.setText("<") ;
		}else if(closeModel.getType()==0){
			stopFhTextView = new TextView(context) ;
			stopFhTextView.setText(">") ;
			limitFhTextView.setText("<") ;
		}
		
		showLimitPrice = new TextView(context) ;
		// The reference price is formatted with extraDigit plus digits decimals; for example,
		// digits 4 and extraDigit 1 give five decimals.
		showLimitPrice.setText(DecimalUtil.formatDoubleParam(getLimitPrice(), instrument.getExtraDigit()+instrument.getDigits()));
		showStopPrice = new TextView(context) ;
		showStopPrice.setText(DecimalUtil.formatDoubleParam(getStopPrice(), instrument.getExtraDigit()+instrument.getDigits()));
		limitEditText = new EditText(context) ;
		limitEditText.setInputType(GuideConstant.NumberDecimal) ;
		stopEditText = new EditText(context) ;
		stopEditText.setInputType(GuideConstant.NumberDecimal) ;
		
		
		// Fields start disabled; the existing-price checks below, or the checkbox listeners,
		// enable them.
		limitEditText.setEnabled(false) ;
		stopEditText.setEnabled(false) ;
		
		// A positive limit in the model is an existing one, so its box is checked and its value
		// shown. Otherwise the disabled field is prefilled with the reference moved by a whole 1.0
		// away from the market; for example, a buy reference of 1.2505 gives 2.2505.
		if(closeModel.getLimit()>0){
			limitRB.setChecked(true) ;
			limitEditText.setEnabled(true) ;
			limitEditText.setText(DecimalUtil.formatDoubleParam(closeModel.getLimit(), instrument.getExtraDigit()+instrument.getDigits())) ;
	   }else{
		   if(closeModel.getType()==1){
		   	   limitEditText.setText(DecimalUtil.formatDoubleParam(getLimitPrice()+1, instrument.getExtraDigit()+instrument.getDigits())) ;
		   }else{
			   limitEditText.setText(DecimalUtil.formatDoubleParam(getLimitPrice()-1, instrument.getExtraDigit()+instrument.getDigits())) ;
		   }
	   }
		// Same rule for the stop, with the offset reversed: a buy subtracts 1.0 and a sell adds
		// 1.0.
		if(closeModel.getStop()>0){
			stopRB.setChecked(true) ;
			stopEditText.setEnabled(true) ;
			stopEditText.setText(DecimalUtil.formatDoubleParam(closeModel.getStop(), instrument.getExtraDigit()+instrument.getDigits())) ;
	    }else{
	    	if(closeModel.getType()==1){
				   stopEditText.setText(DecimalUtil.formatDoubleParam(getStopPrice()-1, instrument.getExtraDigit()+instrument.getDigits())) ;
			   }else{
				   stopEditText.setText(DecimalUtil.formatDoubleParam(getStopPrice()+1, instrument.getExtraDigit()+instrument.getDigits())) ;
			   }
	    }
	}
	
	private void init(){
		submitBtn = new Button(context) ;
		submitBtn.setText(cs_submit) ;
		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(closeModel!=null){
					// Trade calls run off the UI thread. Every branch below must dismiss m_Dialog
					// and post its UI work through the handler. The dialog keeps a second tap off.
					m_Dialog.show() ;
					Thread thread = new Thread(new Runnable(){
						@Override
						public void run() {
							submit() ; 
						}
					});
					thread.start() ;
				}
			}
		}) ;
		cancelBtn = new Button(context) ;
		cancelBtn.setText(cs_cancel) ;
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel sends nothing and goes straight back to MainFrame.
				doJump() ;
			}
		}) ;
	}
	/**
	 * Runs on the worker thread. At least one box must be checked, and each checked price must be
	 * at least 0.00001; an unchecked side is sent as 0.0. On success the dialog's OK button calls
	 * doJump(), while on failure the user stays on the form.
	 */
	private void modifyPosition(final ProgressDialog m_Dialog){//修改建仓单
		if(!limitRB.isChecked()&&!stopRB.isChecked()){//如果止损或者限价都没有,
			m_Dialog.dismiss() ;
			handler.post(new Runnable() {
				@Override
				public void run() {
					DialogUitl.showDialog(context, 
							cs_pleaseInputPrice.toString(),
							cs_confirm.toString(), cs_ok.toString());
				}
			}) ;
			return ;
		}
		double limitPrice = 0.0 ;
		double stopPrice = 0.0 ;
		if(limitRB.isChecked()){//限价单价格
			limitPrice = getEnteredLimitPrice() ;
			// This also catches empty or unparsable text, which getEnteredLimitPrice() returns as
			// 0.
			if(limitPrice<0.00001){//输入限价单有误
				m_Dialog.dismiss() ;
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						DialogUitl.showDialog(context, 
								cs_limitPriceError.toString(),
								cs_confirm.toString(), cs_ok.toString());
						
					}
				});
				return ;
			}
		}
		//止损单价格
		if(stopRB.isChecked()){
			stopPrice = getEnteredStopPrice() ;
			// This also catches empty or unparsable text, which getEnteredStopPrice() returns as
			// 0.
			if(stopPrice<0.00001){//输入止损单有误
				m_Dialog.dismiss() ;
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						DialogUitl.showDialog(context, 
								cs_stopPriceError.toString(),
								cs_confirm.toString(), cs_ok.toString());
						
					}
				});
				return ;
			}
		}
		//客户下单
		TradeResult_orderCFD tResult = TradeAPI.getInstance().doOpen_CLOSE_1_FIXED_TRADE_ORDER_CFDTrade
		(closeModel.getInstrument(), closeModel.getType()==0, limitPrice, stopPrice, 0, false, closeModel.getTickets(),null) ;
		if(tResult.getResult()==0){
			m_Dialog.dismiss() ;
			handler.post(new Runnable() {
				@Override
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setMessage(cs_success);
					builder.setTitle(cs_confirm.toString());
					builder.setNegativeButton(cs_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							doJump();
						}
					});
					builder.create();
					builder.show() ;
				}
			}) ;
			
		}else{
			m_Dialog.dismiss() ;
			handler.post(new Runnable() {
				@Override
				public void run() {
					DialogUitl.showDialog(context, 
							cs_fail.toString(),
							cs_confirm.toString(), cs_ok.toString());
					
				}
			}) ;
		}
	}
	/**
	 * Unlike modifyPosition, checked prices are not validated one by one. Unchecked or empty fields
	 * count as 0. Only when both are under 0.00001 is the linked order deleted instead of
	 * modified.
	 */
	private void modifyOrder(final ProgressDialog m_Dialog){//修改委托单  
		double limitPrice = 0.0 ;
		double stopPrice = 0.0 ;
		if(limitRB.isChecked()){//限价单价格
			limitPrice = getEnteredLimitPrice() ;
			
		}
		//止损单价格
		if(stopRB.isChecked()){
			stopPrice = getEnteredStopPrice() ;
		}
		if(limitPrice<0.00001&&stopPrice<0.00001){//当限价单及止损单的价格都小于0.00001时,就删除该委托单
			// Deletion uses the linked order id; a false return shows the delete-failure text
			// rather than the general one.
			boolean deleted = TradeAPI.getInstance().doDeleteOrderTrade(closeModel.getCorOrder());
			if(deleted){//删除订单成功
				m_Dialog.dismiss() ;
				handler.post(new Runnable() {
					@Override
					public void run() {
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						builder.setMessage(cs_del_success);
						builder.setTitle(cs_confirm.toString());
						builder.setNegativeButton(cs_ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								doJump();
							}
						});
						builder.create();
						builder.show() ;
					}
				}) ;
			}else{//删除订单失败
				m_Dialog.dismiss() ;
				handler.post(new Runnable() {
					@Override
					public void run() {
						DialogUitl.showDialog(context, 
								cs_del_fail.toString(),
								cs_confirm.toString(), cs_ok.toString());
						
					}
				}) ;
			}
		}else{//否则为修改委托单
			// The order's current stop move gap is kept. The lot is read back from the displayed
			// lot text. An order that is gone (filled or cancelled) fails.
			TOrders4CFD t4cfd = DataDoc.getInstance().getOrder(closeModel.getCorOrder());
			if(t4cfd!=null && TradeAPI.getInstance().doModifyOrder
			(closeModel.getCorOrder(),getLot() ,t4cfd.getStopMoveGap(), limitPrice, stopPrice, null, 0.0,0.0, false).getResult()==0){
				m_Dialog.dismiss() ;
				handler.post(new Runnable() {
					@Override
					public void run() {
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						builder.setMessage(cs_success);
						builder.setTitle(cs_confirm.toString());
						builder.setNegativeButton(cs_ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								doJump();
							}
						});
						builder.create();
						builder.show() ;
					}
				}) ;
			}else{
				m_Dialog.dismiss() ;
				handler.post(new Runnable() {
					@Override
					public void run() {
						DialogUitl.showDialog(context, 
								cs_fail.toString(),
								cs_confirm.toString(), cs_ok.toString());
						
					}
				}) ;
			}
		}
	}
	/**
	 * Runs on the worker thread. The position is looked up by its tickets first, and if it is gone
	 * nothing is sent. A corOrder of 0 or less means there is no linked order, so a limit/stop is
	 * placed against the position; otherwise the linked order is changed.
	 */
	private void submit(){
		TTrade4CFD tt4cfd = DataDoc.getInstance().getTrade(closeModel.getTickets());
		if(tt4cfd!=null){
			if(closeModel.getCorOrder()<=0)
				modifyPosition(m_Dialog) ;//修改建仓单
			else
				modifyOrder(m_Dialog) ;//修改委托单 
		}else{
			m_Dialog.dismiss() ;
			handler.post(new Runnable() {
				@Override
				public void run() {
					DialogUitl.showDialog(context, 
							cs_position_not_exist.toString(),
							cs_confirm.toString(), cs_ok.toString());
					
				}
			}) ;
		}
	}
	
	/**
	 * An empty field, or text that is not a number such as ".", yields 0, which callers treat as
	 * no price.
	 */
	private double getEnteredLimitPrice(){
		try {
			return limitEditText.getText().toString().length()>0?
					Double.parseDouble(limitEditText.getText().toString()):0 ;
		} catch (NumberFormatException e) {
			return 0 ;
		}
	}
	
	/**
	 * Same parsing rules as getEnteredLimitPrice(), applied to the stop field.
	 */
	private double getEnteredStopPrice(){
		try {
			return stopEditText.getText().toString().length()>0?
					Double.parseDouble(stopEditText.getText().toString()):0 ;
		} catch (NumberFormatException e) {
			return 0 ;
		}
	}
	
	/**
	 * Horizontal row holding the lot label and its value.
	 */
	private View getLotView(){
		LinearLayout ll = new LinearLayout(context) ;
		ll.addView(lotTextView) ;
		ll.addView(showLotTextView) ;
		return ll ;
	}
	private View createLimitView(){
		LinearLayout ll = new LinearLayout(context) ;
		ll.addView(limitRB) ;
		ll.addView(limitEditText) ;
		ll.addView(limitFhTextView) ;
		ll.addView(showLimitPrice) ;
		return ll ;
	}
	private View createStopView(){
		LinearLayout ll = new LinearLayout(context) ;
		ll.addView(stopRB) ;
		ll.addView(stopEditText) ;
		ll.addView(stopFhTextView) ;
		ll.addView(showStopPrice) ;
		return ll ;
	}
	/**
	 * The stop row is placed above the limit row.
	 */
	private View createLimitOrStopView(){
		LinearLayout ll = new LinearLayout(context) ;
		ll.setOrientation(LinearLayout.VERTICAL) ;
		ll.addView(createStopView()) ;
		ll.addView(createLimitView()) ;
		return ll ;
	}
	private View createBtnView(){
		LinearLayout ll = new LinearLayout(context) ;
		// Both buttons get weight 1.0, so they split the row's width equally.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT,1.0f) ;
		ll.addView(submitBtn,lp) ;
		ll.addView(cancelBtn,lp) ;
		return ll ;
	}
	
	/**
	 * Builds a new layout tree around the same widget instances, so call it once per instance:
	 * Android throws when a view that already has a parent is added again.
	 */
	public View getRootView(){
		ScrollView scroll = new ScrollView(context) ;
		LinearLayout ll = new LinearLayout(context) ;
		ll.setOrientation(LinearLayout.VERTICAL) ;
		ll.addView(getLotView()) ;
		ll.addView(createLimitOrStopView()) ;
		ll.addView(createBtnView()) ;
		scroll.addView(ll) ;//把父ll加入视图
		return scroll ;
	}
	
	/**
	 * The limit reference is the market price pushed away by the instrument's safe gap in points,
	 * with a negative gap counted as 0. For a buy with bid 1.2500, one point 0.0001 and gap 5, the
	 * result is 1.2500 + 0.0005 = 1.2505; a sell from a shifted ask of 1.2502 gives 1.2497.
	 */
	private double getLimitPrice(){
		double mktPrice = getMktPrice() ;
		int minGap = instrument.getSafeGap4OpenOrder() ;
		minGap = minGap>0?minGap:0 ;
		return mktPrice+
		(isBuyNotSell()?(util.getOnePointPrice()*minGap):
		util.getOnePointPrice()*minGap*-1) ;
	}
	/**
	 * Mirrors getLimitPrice() with the gap on the other side, so the buy example gives 1.2495 and
	 * the sell example gives 1.2507.
	 */
	private double getStopPrice(){
		double mktPrice = getMktPrice() ;
		int minGap = instrument.getSafeGap4OpenOrder() ;
		minGap = minGap>0?minGap:0 ;
		return mktPrice+
		(isBuyNotSell()?(util.getOnePointPrice()*minGap*-1):
		(util.getOnePointPrice()*minGap)) ;
	}
	
	/**
	 * A buy position is valued at the bid, and a sell at the ask as shifted by PriceUtil for this
	 * account and instrument.
	 */
	private double getMktPrice(){
		long account = DataDoc.getInstance().getAccountStore().getAccountID() ;
		return isBuyNotSell()?quoteData.getBid():
		PriceUtil.getShiftedAskPrice(quoteData.getAsk(),account,closeModel.getInstrument()) ;
	}
	
	/**
	 * Only type 1 counts as a buy; every other value takes the sell path in the price
	 * calculations.
	 */
	private boolean isBuyNotSell(){
		return closeModel.getType()==1 ;
	}
	
	@Override
	public void onStationEvent(API_IDEvent event) {
		// Any DATA_ON_NewQuote event refreshes the quote, whatever instrument it was for. Only the
		// two reference labels are updated, and typed prices are left alone. The quote is read on
		// the event's thread, while the labels are set on the handler's thread.
		if (event.getEventName().equalsIgnoreCase("DATA_ON_NewQuote")){
			quoteData = DataDoc.getInstance().getQuote(closeModel.getInstrument()) ;
			handler.post(new Runnable() {//界面的操作 
				
				@Override
				public void run() {
					showLimitPrice.setText(DecimalUtil.formatDoubleParam(getLimitPrice(),instrument.getExtraDigit() +instrument.getDigits()));
					showStopPrice.setText(DecimalUtil.formatDoubleParam(getStopPrice(),instrument.getExtraDigit() +instrument.getDigits()));
				}
			}) ;
		}
	}
	/**
	 * Reads the lot back from the label set at construction; any parse failure prints the trace
	 * and yields 0.0.
	 */
	private double getLot(){
		double lot ;
		try {
			lot = Double.valueOf(showLotTextView.getText().toString()) ;
		} catch (Exception e) {
			e.printStackTrace();
			lot = 0.0 ;
		}
		return lot ;
	}
	/**
	 * Opens MainFrame with tab index 2. FLAG_ACTIVITY_CLEAR_TOP brings back an existing MainFrame
	 * in the task and closes the activities above it.
	 */
	private void doJump(){
		Intent intent = new Intent() ;
		intent.setClass(context, MainFrame.class) ;
		intent.putExtra(MainFrame.ATTR_TAB_INDEX, 2) ;
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) ;
		context.startActivity(intent) ;
	}
}
