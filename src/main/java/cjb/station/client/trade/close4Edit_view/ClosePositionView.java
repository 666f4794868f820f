/*
 * Builds a scrollable form for closing one CFD position ticket: a lot field with a close-all
 * checkbox, a live floating P/L readout, and submit and cancel buttons. The constructor loads the
 * label strings, builds the widgets, and registers for new-quote events; each event refreshes the
 * P/L from the ticket's trade on the Handler's thread. Submitting checks the lot, then sends a
 * market close request on a background thread and posts a success or error dialog back through the
 * Handler. Cancelling, or confirming the success dialog, starts MainFrame on tab index 2.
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
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import cjb.station.client.G1905.MainFrame;
import cjb.station.client.G1905.R;
import cjb.station.client.config.ErrorMessage;
import cjb.station.client.util.DecimalUtil;
import cjb.station.client.util.DialogUitl;

import jedi.v7.CSTS3.comm.Instrument;
import jedi.v7.CSTS3.comm.QuoteData;
import jedi.v7.CSTS3.comm.TTrade4CFD;
import jedi.v7.CSTS3.comm.ipop.IP_TRADESERV5101;
import jedi.v7.client.station.api.doc.DataDoc;
import jedi.v7.client.station.api.doc.DocCaptain;
import jedi.v7.client.station.api.event.API_IDEvent;
import jedi.v7.client.station.api.event.API_IDEventCaptain;
import jedi.v7.client.station.api.event.API_IDEventListener;
import jedi.v7.client.station.api.trade.TradeAPI;
import jedi.v7.client.station.api.trade.TradeResult_MktCFD;
import jedi.v7.P1.grahp.guideConfig.GuideConstant;

public class ClosePositionView implements API_IDEventListener {

	private Context context;
	//手数 浮动盈亏 平仓,取消平仓
	private CharSequence cs_lot, cs_flotPL, cs_submit, cs_success, cs_confirm,
			cs_ok, cs_cancel, cs_closeAllPosition;

	private int type;
	/**
	 * Set in submit from the model's type: false when the type is 1, true for any other value. It
	 * is passed as the direction flag of both close requests.
	 */
	private boolean isBuyOrSell;

	private QuoteData quoteData;
	private Instrument instr;

	private Button submitBtn, cancelBtn;
	private CheckBox closeAllCheckBox;
	private TextView lotTextView, showFloatPLTextView,
			floatPLTextView;
	private LayoutParams lp;
	private EditText lotEditText;

	private ClosePostionModel closeModel;

	/**
	 * Passed as the price argument of both close requests; this class never assigns it, so it
	 * stays 0 here.
	 */
	double price = 0;

	/**
	 * Created in initComponent with new Handler(), so it binds to the Looper of the thread that
	 * builds this view. That should be the UI thread, because the dialogs and label updates are
	 * posted through it.
	 */
	private Handler handler;

	private ProgressDialog pd;

	/**
	 * init must run before initComponent, because initComponent reads the cs_ strings. The
	 * listener is registered last, so a quote event cannot arrive before the handler exists.
	 */
	private ClosePositionView(Context context, ClosePostionModel closeModel) {
		this.context = context;
		this.closeModel = closeModel;
		init();
		initComponent();
		API_IDEventCaptain.getIDEventInvoker().addListener(this,
				"DATA_ON_NewQuote");
	}

	public static ClosePositionView newInstance(Context context,
			ClosePostionModel closeModel) {
		return new ClosePositionView(context, closeModel);
	}

	private void init() {
		cs_lot = context.getText(R.string.closeAsEdit_lot);
		cs_flotPL = context.getText(R.string.closeAsEdit_flotPl);
		cs_submit = context.getText(R.string.closeAsEdit_submit);
		cs_success = context.getText(R.string.closeAsEdit_success);
		cs_confirm = context.getText(R.string.closeAsEdit_confirm);
		cs_ok = context.getText(R.string.closeAsEdit_ok);
		cs_cancel = context.getText(R.string.closeAsEdit_cancel);
		cs_closeAllPosition = context
				.getText(R.string.closeAsEdit_all_closePostion);
	}

	private void initComponent() {
		lp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT, 1.0f);
		// instr supplies the currency name used to format the floating P/L.
		instr = DataDoc.getInstance().getInstrument(closeModel.getInstrument());
		handler = new Handler();
		quoteData = DataDoc.getInstance().getQuote(closeModel.getInstrument());

		lotTextView = new TextView(context);
		lotTextView.setText(cs_lot.toString());
		lotTextView.setTextSize(16);

		pd = new ProgressDialog(context);
		pd.setTitle("提示");
		pd.setMessage("请稍后.....");

		lotEditText = new EditText(context);
		// Starts disabled because the close-all checkbox starts checked; the checkbox listener
		// enables it only while the box is unchecked.
		lotEditText.setEnabled(false);
		// Prefilled with the position's full lot, so unticking close-all and submitting unchanged
		// closes the whole amount as a partial close.
		lotEditText.setText(closeModel.getLot() + "");
		lotEditText.setInputType(GuideConstant.NumberDecimal);
		lotEditText.setWidth(180);

		floatPLTextView = new TextView(context);
		floatPLTextView.setText(cs_flotPL.toString());
		floatPLTextView.setTextSize(16);

		showFloatPLTextView = new TextView(context);
		showFloatPLTextView.setText("--");
		showFloatPLTextView.setTextSize(16);

		submitBtn = new Button(context);
		submitBtn.setFocusableInTouchMode(true);
		submitBtn.requestFocus();
		submitBtn.setText(cs_submit);
		submitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The progress dialog opens before validation, so each branch must dismiss it: the
				// invalid-lot branch here, and submit's result branches otherwise.
				pd.show();
				// The lot limit applies only to a partial close. An unparsable entry reads as 0
				// from getLot() and fails this check like any lot above the position's.
				if (!closeAllCheckBox.isChecked()
						&& (getLot() <= 0 || getLot() > closeModel.getLot())) {
					DialogUitl.showDialog(context,
							context.getString(R.string.legallot), "提示", context
									.getString(R.string.cjb_OK));
					pd.dismiss();
				} else {

					// doMKTCFDTrade is called synchronously inside submit, so it runs on this
					// worker thread instead of the click handler's thread.
					Thread thread = new Thread(new Runnable() {

						@Override
						public void run() {
							submit();
						}
					});
					thread.start();
				}
			}
		});

		cancelBtn = new Button(context);
		cancelBtn.setText(cs_cancel.toString());
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doJump();
			}
		});

		closeAllCheckBox = new CheckBox(context);
		closeAllCheckBox.setText(cs_closeAllPosition);
		closeAllCheckBox.setChecked(true);
		closeAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				lotEditText.setEnabled(!isChecked);
			}
		});
	}

	private void submit() {
		if (closeModel.getType() == 1) {
			isBuyOrSell = false;
		} else {
			isBuyOrSell = true;
		}
		IP_TRADESERV5101 doMarket = null;
		/**
		 * 全平
		 */
		if (closeAllCheckBox.isChecked()) {
			// A full close sends the model's single ticket as a one-element array, with no lot
			// argument.
			doMarket = TradeAPI
					.getInstance()
					.createCLOSE_N_FIXED_TRADES_MKT_CFDTrade(
							closeModel.getInstrument(), isBuyOrSell, price,
							Integer.MAX_VALUE,
							new long[] { closeModel.getTickets() });
			final TradeResult_MktCFD result = TradeAPI.getInstance()
					.doMKTCFDTrade(doMarket);
			// A result of 0 counts as success; any other value shows the text that ErrorMessage
			// maps from the result's error code.
			if (result.getResult() == 0) {

				pd.dismiss();
				// Dialogs are built and shown through the handler because this code runs on the
				// worker thread started in onClick.
				handler.post(new Runnable() {

					@Override
					public void run() {
						// 提示是否成功!!!
						AlertDialog.Builder builder = new AlertDialog.Builder(
								context);
						builder.setMessage(cs_success);
						builder.setTitle(cs_confirm.toString());
						builder.setNegativeButton(cs_ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										doJump();
									}
								});
						builder.create();
						builder.show();
					}
				});

			} else {
				pd.dismiss();
				handler.post(new Runnable() {

					@Override
					public void run() {
						DialogUitl.showDialog(context,
								ErrorMessage.getMessage(result.get_errCode()),
								"操作失败", cs_ok.toString());
					}
				});
			}
		} else {
			// A partial close sends the entered lot, which onClick has already checked to be above
			// 0 and no more than the position's lot. For example, with a position of 2.0 and an
			// entry of 0.5, this closes 0.5 lots of the ticket.
			doMarket = TradeAPI
					.getInstance()
					.createCLOSE_PART_OF_1_TRADE_MKT_CFDTrade(
							closeModel.getInstrument(), isBuyOrSell, getLot(),
							price, Integer.MAX_VALUE, closeModel.getTickets());
			final TradeResult_MktCFD result = TradeAPI.getInstance()
					.doMKTCFDTrade(doMarket);

			if (result.getResult() == 0) {

				pd.dismiss();
				handler.post(new Runnable() {

					@Override
					public void run() {
						// 提示是否成功!!!
						AlertDialog.Builder builder = new AlertDialog.Builder(
								context);
						builder.setMessage(cs_success);
						builder.setTitle(cs_confirm.toString());
						builder.setNegativeButton(cs_ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										doJump();
									}
								});
						builder.create();
						builder.show();
					}
				});

			} else {
				pd.dismiss();
				handler.post(new Runnable() {

					@Override
					public void run() {
						DialogUitl.showDialog(context,
								ErrorMessage.getMessage(result.get_errCode()),
								"操作失败!", cs_ok.toString());
					}
				});
			}

		}
	}

	private View getLotView() {
		LinearLayout ll = new LinearLayout(context);
		ll.addView(lotTextView);
		ll.addView(lotEditText);
		ll.addView(closeAllCheckBox);
		return ll;
	}

	private View getFloatPLView() {
		LinearLayout ll = new LinearLayout(context);
		ll.addView(floatPLTextView);
		ll.addView(showFloatPLTextView);
		return ll;
	}

	private View getBtnView() {
		LinearLayout ll = new LinearLayout(context);
		ll.addView(submitBtn, lp);
		ll.addView(cancelBtn, lp);
		return ll;
	}

	/**
	 * Each call creates new containers but reuses the same widget fields. Android does not let a
	 * view be added to a second parent, so this method should be called only once per instance.
	 */
	public View getRootView() {
		ScrollView sv = new ScrollView(context);
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.addView(getLotView());
		ll.addView(getFloatPLView());
		ll.addView(getBtnView());
		sv.addView(ll);
		return sv;
	}

	/**
	 * 获取手数
	 */
	private double getLot() {
		// Double.valueOf trims surrounding whitespace, so " 1.5 " gives 1.5. Any exception while
		// reading or parsing leaves the result at 0.
		double result = 0;
		try {
			String value = lotEditText.getText().toString();
			result = Double.valueOf(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void onStationEvent(API_IDEvent eve) {

		// This instance is registered only for this event name, and the name is compared without
		// regard to case.
		if (eve.getEventName().equalsIgnoreCase("DATA_ON_NewQuote")) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					// Each quote event looks up the trade again by ticket. If no trade is found,
					// the label keeps its last text, which is "--" until the first successful
					// update.
					TTrade4CFD trade = DocCaptain.getDataDoc().getTrade(
							closeModel.getTickets());
					if (trade != null) {
						showFloatPLTextView
								.setText(DecimalUtil
										.formatMoney(trade.get_floatPL(),
												instr.getCurrencyName()));
					}
				}
			});

		}
	}

	private void doJump() {
		Intent intent = new Intent();
		intent.setClass(context, MainFrame.class);
		// 2 is the tab index MainFrame receives through ATTR_TAB_INDEX, both after cancelling and
		// after confirming a successful close.
		intent.putExtra(MainFrame.ATTR_TAB_INDEX, 2);
		// CLEAR_TOP returns to an existing MainFrame and finishes the activities above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}
}
