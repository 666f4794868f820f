/*
 * Builds, in code, a market-order form for one instrument: a lot field, the current ask or bid for
 * the chosen side, the margin that lot needs, and submit and cancel buttons. updateUIValue reads
 * the latest quote and instrument from DataDoc and refreshes price and margin. It runs on
 * construction, on each side change from the activity, and on each new-quote event, which is
 * posted to the UI handler. Submit shows a progress dialog, runs the trade on a new thread using
 * the shown price text as the order price, then posts a result dialog. Cancel or a successful
 * trade returns to MainFrame.
 */
package cjb.station.client.trade.open4order_view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import cjb.station.client.G1905.MainFrame;
import cjb.station.client.G1905.R;
import cjb.station.client.config.ErrorMessage;
import cjb.station.client.util.CommDataUtil;
import cjb.station.client.util.DecimalUtil;
import cjb.station.client.util.DialogUitl;

import jedi.v7.CSTS3.comm.Instrument;
import jedi.v7.CSTS3.comm.QuoteData;
import jedi.v7.CSTS3.comm.ipop.IP_TRADESERV5101;
import jedi.v7.client.station.api.doc.DataDoc;
import jedi.v7.client.station.api.event.API_IDEvent;
import jedi.v7.client.station.api.event.API_IDEventCaptain;
import jedi.v7.client.station.api.event.API_IDEventListener;
import jedi.v7.client.station.api.trade.TradeAPI;
import jedi.v7.client.station.api.trade.TradeResult_MktCFD;
import jedi.v7.P1.grahp.guideConfig.GuideConstant;

public class OpenView implements API_IDEventListener {
	
	

	/**
	 * Tab index passed to MainFrame when the form is cancelled; a successful trade jumps to tab 2
	 * instead.
	 */
	private static final int GO_TO_MAINFRAME = 0;
	
	/**
	 * The side that price, margin and submit use, returned by isBuyNotSell; a buy is assumed until
	 * the activity reports otherwise.
	 */
	private boolean isBuyCheck = true;
	private boolean isSellCheck = false;
	
	/**
	 * Made on the thread that constructs the form, the activity's UI thread, so runnables posted
	 * from the submit thread or from quote events run there.
	 */
	private Handler handler = new Handler();
	
	private String instrName ;
	
	
	
	private TextView priceTV;		//标题
	private TextView showPriceTV;		//价格
	private TextView reqMarginTV;	//标题
	private TextView showReqMarginTV;
	
	private Button okBtn ; //提交
	private Button cancelBtn; //取消
	private EditText lotEditText;
	private Context context;
	private ProgressDialog m_Dialog;
	
	private RadioButton buyBtn;
	private RadioButton sellBtn;
	
	
	private Instrument instrument;
	
	private CharSequence  cs_ok;
	private CharSequence  cs_cancel;
	private CharSequence cs_price;
	private CharSequence cs_reqMargin;
	private CharSequence cs_submit;
	private CharSequence cs_lot;
	private CharSequence cs_confirm;
	/** 下单成功*/
	private CharSequence cs_success;
	/** 下单失败*/
	private CharSequence cs_fail;
	/** 请输入合理的手数*/
	private CharSequence cs_inputLotError;
	
	public static OpenView newInstance( Context context,String instrName )
	{
		return new OpenView(context,instrName);
	}
	
	public OpenView( Context context,String instrName )
	{
		this.context = context;
		this.instrName = instrName;
		// Creates showPriceTV and showReqMarginTV, which updateUIValue writes to, so it must run
		// first.
		initComponent();
		// From here on, quote events reach onStationEvent; Open4OrderActivity.onDestroy removes
		// this listener.
		API_IDEventCaptain.getIDEventInvoker().addListener(this, "DATA_ON_NewQuote");
		updateUIValue();
	}
	
	public void isBuyChecks(boolean isBuyCheck) 
	{
		// false switches the shown price and margin to the sell side.
		this.isBuyCheck = isBuyCheck;
		updateUIValue();
	}
	
	public void isSellChecks( boolean isSellCheck) 
	{
		this.isSellCheck = isSellCheck;
		updateUIValue();
	}
	
	/**
	 * 更新当前的值
	 */
	private void updateUIValue()
	{
		QuoteData quoteD = DataDoc.getInstance().getQuote(instrName);
		instrument = DataDoc.getInstance().getInstrument(instrName);
		// Without a quote yet the fields stay as they are until the first one arrives.
		if (quoteD == null) {
			return;
		}
		
		// Decimal places for the price, base digits plus the extra digit; for example, 4 and 1
		// give 5 places.
		int digits = instrument.getDigits() + instrument.getExtraDigit();
		
		double depositRate = CommDataUtil.getOpenMarginPercentage(instrument.getInstrument());
		
		String reqMargin = "";
		// Margin type 0 scales with the quote: lot × amount per lot × price × open-margin rate,
		// using the ask for a buy and the bid for a sell; e.g. 2 lots × 100 × ask 1.5 × 0.01 =
		// 3.0.
		if (instrument.getMarginType() == 0) 
		{
			double reqMarginBuy = 0.0D;
			double reqMarginSell = 0.0D;
			if (isBuyNotSell()) 
			{
				// getPrice later parses this text back as the order price, so the format must stay
				// readable by Double.parseDouble.
				showPriceTV.setText( DecimalUtil.formatDoubleParam(quoteD.getAsk(), digits));
				reqMarginBuy = getLot() * instrument.getAmountPerLot() * quoteD.getAsk()
						* depositRate;
				reqMargin = DecimalUtil.formatMoney(reqMarginBuy,
						instrument.getCurrencyName());
			} 
			else 
			{
				reqMarginSell = getLot() * instrument.getAmountPerLot()  * quoteD.getBid()
						* depositRate;
				reqMargin = DecimalUtil.formatMoney(reqMarginSell,
						instrument.getCurrencyName());
				showPriceTV.setText(DecimalUtil.formatDoubleParam(quoteD.getBid(), digits) );
				
			}
			
		} 
		else 
		{
			// Other margin types ignore the price: lot × rate, e.g. 2 lots at a rate of 50 gives
			// 100.
			double reqMarginBuy = 0.0D;
			
			 reqMarginBuy = getLot() *  depositRate;
			 reqMargin = DecimalUtil.formatMoney(reqMarginBuy,
					instrument.getCurrencyName());
			
			 if(isBuyNotSell())
			 {
				 showPriceTV.setText( DecimalUtil.formatDoubleParam(quoteD.getAsk(), digits));
			 }else
			 {
				 showPriceTV.setText( DecimalUtil.formatDoubleParam(quoteD.getBid(), digits));
			 }
		
		}
		
		showReqMarginTV.setText(reqMargin);
	}
	
	
	/**
	 * Creates the text views, dialog and buttons the fields refer to; the rows that hold them, and
	 * lotEditText, are built only when getRootView runs.
	 */
	private void initComponent()
	{
		cs_ok = context.getText(R.string.ok);
		cs_price = context.getText(R.string.openPostion_curPrice);
		cs_reqMargin = context.getText(R.string.openPostion_reqMargin);
		cs_submit = context.getText(R.string.openAsOrder_submit);
		cs_lot = context.getText(R.string.openAsOrder_lot);
		cs_success = context.getText(R.string.openAsOrder_suucess);
		cs_fail = context.getText(R.string.openAsOrder_fail);
		cs_confirm = context.getText(R.string.order_confirm);
		cs_cancel = context.getText(R.string.openAsOrder_cancel);
		cs_inputLotError = context.getText(R.string.order_inputLot_error);
		
		priceTV =  new TextView(context);
		reqMarginTV =  new TextView(context);
		showReqMarginTV = new TextView(context);
		showPriceTV = new TextView(context);
		
		
		
		// Shown on each submit click and dismissed on every path through submit.
		m_Dialog = new ProgressDialog(context);
		m_Dialog.setTitle("提示");
		m_Dialog.setMessage("正在操作,请稍后....");
		
		cancelBtn = new Button(context);
		cancelBtn.setText(cs_cancel);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				doJump(GO_TO_MAINFRAME);
				
			}
		});
		
		priceTV.setText(cs_price);
		reqMarginTV.setText(cs_reqMargin);
		
		showReqMarginTV.setText("");
		
		
		priceTV.setTextSize(16);
		reqMarginTV.setTextSize(16);
		showReqMarginTV.setTextSize(16);
		
		showPriceTV.setTextSize(16);
		
		// Shows the raw ask as a first value; the updateUIValue call below replaces it with
		// formatted text once a quote exists.
		QuoteData quoteD = DataDoc.getInstance().getQuote(instrName);
		if(quoteD!=null)
		{
			showPriceTV.setText(String.valueOf(quoteD.getAsk()));
		}else
		{
			showPriceTV.setText("");
		}
		
		okBtn = new Button(context);
		okBtn.setText(cs_submit);
		okBtn.setFocusableInTouchMode(true);
		okBtn.requestFocus();
		okBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				m_Dialog.show();
				
				// Keeps the trade call off the UI thread; submit posts its alert dialogs back
				// through handler.
				Thread submitThread = new Thread(new Runnable() {
					
					@Override
					public void run() {
						submit();
						
					}
				});
				submitThread.start();
				
			}
		});
		
		
		updateUIValue();
		
		
		
	}
	
	private void submit() {
		
		System.out.println("submit--->>>");
		// Side and price are taken when submit starts; later quote events can change the text on
		// screen.
		boolean isBuyNotSell = isBuyNotSell();
		double price = getPrice();
		
		// An empty or zero price means no quote has arrived yet: the dialog closes and nothing is
		// sent or shown.
		if(price< 1e-5){
			m_Dialog.dismiss();
			return;
		}
		System.out.println("A---->>");
		
		
		double lots = getLot();
		
		// Both bounds are inclusive. With a minimum of 0.1 and a maximum of 50, 0.05 and 60 are
		// refused, while 0.1 and 50 pass. An unreadable lot field reads as 0.
		if(lots<CommDataUtil.getMinLots(instrName) || lots>CommDataUtil.getMaxLots(instrName))
		{
			m_Dialog.dismiss();
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					DialogUitl.showDialog(context,
							cs_inputLotError.toString(),
							cs_confirm.toString(), 
							cs_ok.toString() );
					
					
				}
			});
			return;
		}
		System.out.println("B---->>");
	
		IP_TRADESERV5101 ip_5101 = TradeAPI.getInstance()
		.createMktCFDTradeIP( instrName,
				isBuyNotSell,
				lots,
				getPrice(),
				Integer.MAX_VALUE, true,
				new long[0], 0.d, 0.d, false);
		// Called directly on this worker thread. Result code 0 counts as success; any other code
		// is turned into a message through ErrorMessage.
		final TradeResult_MktCFD result = TradeAPI.getInstance().doMKTCFDTrade(ip_5101);
		
		String message = "";
		if(result.getResult()==0)
		{
			message = cs_success.toString();
		}else
		{
			message = ErrorMessage.getMessage(result.get_errCode());
		}
		
		m_Dialog.dismiss();
		
		final String msg = message;
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				final AlertDialog.Builder build = new AlertDialog.Builder(context);
				build.setMessage(msg);
				build.setTitle(cs_confirm.toString());
				build.setNegativeButton(cs_ok, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Only success leaves the form, jumping to MainFrame tab 2; after a
						// failure the user stays on the form and can retry.
						if(result.getResult()==0)
						{
							doJump(2);
						}
						
					}
				});
				
				build.create();
				build.show();
				
			}
		});
		
		
	}
	
	/**
	 * 买了没？
	 * @return  是、否 
	 */
	private boolean isBuyNotSell()
	{
		return isBuyCheck;
	}
	
/*===============================================创建前台视图===============================================================*/	
	
	
	/*创建当前价格显示*/
	private View createPrice()
	{
		LinearLayout ll = new LinearLayout(context);
		ll.addView(priceTV);
		ll.addView(showPriceTV);
		
		return ll;
	}
	
	
	/*创建手数、价格输入*/
	private View createLotPrice()
	{
		LinearLayout ll = new LinearLayout(context);
		
		TextView tv = new TextView(context);
		tv.setText( cs_lot );
		lotEditText = new EditText(context);
		lotEditText.setInputType(GuideConstant.NumberDecimal);
		// Starts at one lot.
		lotEditText.setText("1");
		
		TextView lotTv = new TextView(context);
		// Displays the instrument's lot range as "(min--max)", formatted by CommDataUtil.
		lotTv.setText("("+CommDataUtil.formatMinLots(instrName)+"--"+CommDataUtil.formatMaxLots(instrName)+")");
		
		ll.addView(tv);
		ll.addView(lotEditText);
		ll.addView(lotTv);
		
		return ll;
	}
	
	/*创建需要保证金显示*/
	private View createReqMarginView()
	{
		LinearLayout ll = new LinearLayout(context);
		ll.addView(reqMarginTV);
		ll.addView(showReqMarginTV);
		
		return ll;
		
	}
	
	private View createBtnView()
	{
		LinearLayout ll = new LinearLayout(context);
		// Equal weights split the row's width evenly between the two buttons.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1f);
		ll.addView(okBtn,lp);
		ll.addView(cancelBtn,lp);
		
		return ll;
		
	}
	
	
	/**
	 * Builds a new tree on each call and creates a new lotEditText inside it, which getLot then
	 * reads; a second call would leave the first tree's lot field unread.
	 */
	public View getRootView()
	{
		ScrollView scroll = new ScrollView(context);
		
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.addView(createLotPrice());
		ll.addView(createPrice());
		ll.addView(createReqMarginView());
		ll.addView(createBtnView());
		
		scroll.addView(ll);
		
		return scroll;
	}
	
	private double getPrice()
	{
		String s = showPriceTV.getText().toString();
		// Empty while no quote has come: 0, which submit drops.
		if (s.length() == 0) {
			return 0;
		}
		
		// Throws NumberFormatException on any text Double.parseDouble cannot read.
		return Double.parseDouble(s);
	}
	
	
	
	private double getLot()
	{
		double lot = 0;
		// Any text that does not parse, including an empty field, ends in the catch and gives 0;
		// e.g. "1.5" gives 1.5 and "abc" gives 0.
		try {
			
			if(lotEditText.getText().toString()==null || lotEditText.getText().toString()=="" )
			{
				lot = 0;
			}else 
			{
				lot = Double.parseDouble( lotEditText.getText().toString() );
			}
		} catch (Exception e) {
			lot = 0;
			e.printStackTrace();
		}
		return lot;
		
	}
	
	/**数据推送至页面*/
	@Override
	public void onStationEvent(API_IDEvent event) {
		// Events may arrive off the UI thread, so the refresh is posted to handler before it
		// touches the views.
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				updateUIValue();
				
			}
		});
	}
	
	/**
	 * tab selects the MainFrame tab through ATTR_TAB_INDEX: 0 on cancel, 2 after a successful
	 * trade.
	 */
	private void doJump(int tab)
	{
		Intent intent = new Intent();
		intent.setClass(context, MainFrame.class);
		intent.putExtra(MainFrame.ATTR_TAB_INDEX, tab);
		// CLEAR_TOP returns to an existing MainFrame and closes the activities above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}
	
}
