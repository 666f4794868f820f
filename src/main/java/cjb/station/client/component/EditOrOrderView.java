/*
 * Builds a form for changing or deleting an existing order: lot, limit or stop, price, and an
 * expiry that is either GTC or a date. Submit and delete each show a progress dialog and call
 * TradeAPI on a new thread. The result dialog is posted back through a Handler, and its OK button
 * returns to tab 2 of MainFrame. The object listens for DATA_ON_NewQuote, and each event reposts
 * setPrice, which refreshes the reference price and its comparison sign. Create it with
 * newInstance on the main thread, then place the view that getRootView returns.
 */
package cjb.station.client.component;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import cjb.station.client.G1905.MainFrame;
import cjb.station.client.G1905.R;
import cjb.station.client.frame.order.Order_Data;
import cjb.station.client.util.DateUtil;
import cjb.station.client.util.DecimalUtil;
import cjb.station.client.util.DialogUitl;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import jedi.v7.CSTS3.comm.Instrument;
import jedi.v7.CSTS3.comm.QuoteData;
import jedi.v7.client.station.api.doc.DataDoc;
import jedi.v7.client.station.api.doc.InstrumentUtil;
import jedi.v7.client.station.api.event.API_IDEvent;
import jedi.v7.client.station.api.event.API_IDEventCaptain;
import jedi.v7.client.station.api.event.API_IDEventListener;
import jedi.v7.client.station.api.trade.TradeAPI;
import jedi.v7.client.station.api.trade.TradeResult_orderCFD;
import jedi.v7.P1.grahp.guideConfig.GuideConstant;

public class EditOrOrderView implements API_IDEventListener {

	private Context context;
	private Order_Data orderPosition;
	private Instrument instrument;

	/*** 计算日期 */
	Calendar c = null;
	/*** 数量 */
	private TextView lotTv;
	private TextView showLotTv;
	private EditText lotEt;
	/*** 限价或止损 */
	private RadioButton limitRb;
	private RadioButton stopRb;
	/*** 订单价格 */
	private TextView priceTv;
	private EditText priceEt;
	private TextView fhTv;
	private TextView showPriceTv;
	/*** Gtc or Validate to 日期 */
	private TextView expireTv;
	private Button settingBtn;
	private RadioButton gtcRb;
	private RadioButton validateRb;
	/*** 提交，取消 */
	private Button submitBtn;
	private Button cancelBtn;
	private Button delBtn;
	private CharSequence cs_lot;
	private CharSequence cs_limit;
	private CharSequence cs_stop;
	private CharSequence cs_orderPrice;
	private CharSequence cs_validate;
	private CharSequence cs_setting;
	private CharSequence cs_gtc;
	private CharSequence cs_submit;
	private CharSequence cs_cancel;
	private CharSequence cs_success;
	private CharSequence cs_fail;
	private CharSequence cs_del_success;
	private CharSequence cs_del_fail;
	private CharSequence cs_confirm;
	private CharSequence cs_ok;
	private CharSequence cs_del;

	private ProgressDialog m_Dialog;
	private LinearLayout.LayoutParams lps;

	private Handler handler;
	/**
	 * Must run on the main thread: the constructor creates views and a Handler, and new Handler()
	 * binds to the calling thread's looper.
	 */
	public static EditOrOrderView newInstance(Context context,
			Order_Data orderPosition) {
		return new EditOrOrderView(context, orderPosition);
	}

	private EditOrOrderView(Context context, Order_Data orderPosition) {
		this.context = context;
		this.orderPosition = orderPosition;
		// initConfig runs first because initComponent sets its view texts from the cs_ strings.
		initConfig();
		initComponent();
		// Subscribes only to this event name; onStationEvent checks it again, ignoring case.
		API_IDEventCaptain.getIDEventInvoker().addListener(this,
				"DATA_ON_NewQuote");
	}

	private void initConfig() {
		cs_lot = context.getText(R.string.editOrder_lot);
		cs_limit = context.getText(R.string.editOrder_limit);
		cs_stop = context.getText(R.string.editOrder_stop);
		cs_orderPrice = context.getText(R.string.editOrder_orderPrice);
		cs_validate = context.getText(R.string.editOrder_validateTo);
		cs_setting = context.getText(R.string.editOrder_setting);
		cs_gtc = context.getText(R.string.editOrder_Gtc);
		cs_submit = context.getText(R.string.editOrder_submit);
		cs_cancel = context.getText(R.string.editOrder_cancel);
		cs_success = context.getText(R.string.editOrder_success);
		cs_fail = context.getText(R.string.editOrder_fail);
		cs_confirm = context.getText(R.string.editOrder_confirm);
		cs_ok = context.getText(R.string.editOrder_OK);
		cs_del = context.getText(R.string.editOrder_delete);
		cs_del_success = context.getText(R.string.editOrder_del_success);
		cs_del_fail = context.getText(R.string.editOrder_del_fail);
	}

	private void initComponent() {
		handler = new Handler();
		// Weight 1 shares a row equally; for example, submit and cancel each take half the width.
		lps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1f);
		// The instrument gives the digit counts and the safe gap that setPrice and the price field
		// use.
		instrument = DataDoc.getInstance().getInstrument(
				orderPosition.getInstrument());
		// 数量
		lotTv = new TextView(context);
		lotTv.setText(cs_lot);
		showLotTv = new TextView(context);
		m_Dialog = new ProgressDialog(context);
		m_Dialog.setTitle("提示");
		m_Dialog.setMessage("正在操作,请稍后.......");
		lotEt = new EditText(context);
		lotEt.setInputType(GuideConstant.NumberDecimal);
		lotEt.setText(orderPosition.getLot() + "");
		// 限价或止损
		limitRb = new RadioButton(context);
		limitRb.setText(cs_limit);
		limitRb.setChecked(true);
		// limitRb and stopRb are not in a RadioGroup, so each listener unchecks the other by hand.
		// setChecked above runs before this listener is attached, so it does not call setPrice
		// yet.
		limitRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					stopRb.setChecked(false);
					setPrice();
				}
			}
		});
		stopRb = new RadioButton(context);
		stopRb.setText(cs_stop);
		stopRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					limitRb.setChecked(false);
					setPrice();
				}

			}
		});
		// 订单价格
		priceTv = new TextView(context);
		priceTv.setText(cs_orderPrice);
		priceEt = new EditText(context);
		priceEt.setInputType(GuideConstant.NumberDecimal);
		fhTv = new TextView(context);
		showPriceTv = new TextView(context);

		// gtc or validate to 日期
		expireTv = new TextView(context);
		expireTv.setText(cs_validate);
		settingBtn = new Button(context);
		// Disabled at first because GTC is the default expiry; the validate button's listener
		// enables it.
		settingBtn.setEnabled(false);
		settingBtn.setText(cs_setting);
		settingBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				settingDate();
			}
		});

		validateRb = new RadioButton(context);
		Date date = new Date(System.currentTimeMillis());
		// The default expiry is tomorrow; setDate rolls over the month, so the 31st of January
		// becomes the 1st of February.
		date.setDate(date.getDate() + 1);
		// This label is also the value that getExpireTime reads back and parses as yyyy-MM-dd.
		validateRb.setText(DateUtil.formatDate(date));

		validateRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// validateRb and gtcRb each set the other to the opposite state. setChecked does
				// nothing when the state is unchanged, so the two listeners do not loop.
				gtcRb.setChecked(!isChecked);
				if (isChecked) {
					settingBtn.setEnabled(true);
				} else {
					settingBtn.setEnabled(false);
				}
			}
		});
		gtcRb = new RadioButton(context);
		gtcRb.setText(cs_gtc);
		gtcRb.setChecked(true);
		gtcRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				validateRb.setChecked(!isChecked);
			}
		});

		// 按钮
		submitBtn = new Button(context);
		submitBtn.setText(cs_submit);
		submitBtn.setFocusableInTouchMode(true);
		submitBtn.requestFocus();
		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is shown on the main thread, and the trade call runs on a new thread
				// so the UI thread is not blocked while it waits.
				m_Dialog.show();
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						submit();
					}
				});
				thread.start();
			}
		});
		cancelBtn = new Button(context);
		cancelBtn.setText(cs_cancel);
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doJump();
			}
		});
		delBtn = new Button(context);
		delBtn.setText(cs_del);
		delBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_Dialog.show();
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
				delete();
					}
				});
				thread.start();
			}

		});
		// Shows the reference price for the default limit choice. The price field then gets the
		// order's open price, rounded to digits plus extra digits; for example 4 and 1 give 5
		// places.
		setPrice();
		int digit = instrument.getExtraDigit() + instrument.getDigits();
		priceEt.setText(DecimalUtil.formatDoubleParam(orderPosition
				.getOpenPrice(), digit));
	}

	public void delete() {
		final CharSequence toast;
		// Runs on the worker thread started by delBtn. The boolean result picks the message, and
		// OK returns to MainFrame in either case.
		if (TradeAPI.getInstance().doDeleteOrderTrade(
				orderPosition.getOrderID())) {
			toast = cs_del_success;
		} else {
			toast = cs_del_fail;
		}
		m_Dialog.dismiss();
		handler.post(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage(toast);
				builder.setTitle(cs_confirm);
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

	}

	/**
	 * Runs on the worker thread started by submitBtn. Only the price of the checked type is sent;
	 * the other stays 0.
	 */
	public void submit() {
		double lot;
		double limitprice = 0;
		double stopPrice = 0;
		try {
			lot = getLot();
			if (limitRb.isChecked()) {
				limitprice = getPrice();
			} else if (stopRb.isChecked()) {
				stopPrice = getPrice();
			}
		} catch (NumberFormatException e) {
			// An empty or non-numeric lot or price is not sent; the form stays open.
			m_Dialog.dismiss();
			handler.post(new Runnable() {
				@Override
				public void run() {
					DialogUitl.showDialog(context, cs_fail.toString(), cs_confirm.toString(), cs_ok.toString());
				}
			});
			return;
		}
		// With GTC checked the label text is empty, parsing it fails, and a null expiry is sent.
		String expiryTime = getExpireTime();
		TradeResult_orderCFD result = TradeAPI.getInstance().doModifyOrder(
				orderPosition.getOrderID(), lot , orderPosition
						.getStopMoveGap(), limitprice, stopPrice, expiryTime,
				0, 0, false);
		final CharSequence toast;
		// A result code of 0 counts as success; any other code shows the failure message.
		if (result.getResult() == 0) {
			toast = cs_success;
		} else {
			toast = cs_fail;
		}
		m_Dialog.dismiss();
		handler.post(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage(toast);
				builder.setTitle(cs_confirm);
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
		
	}

	/**
	 * Empty or non-numeric text throws NumberFormatException, as for the lot.
	 */
	private double getPrice() {
		return Double.valueOf(priceEt.getText().toString());
	}

	/**
	 * Turns a label of the form yyyy-MM-dd into yyyy-MM-dd 00:00:00. A single-digit month or day
	 * from the date picker still parses; any text that does not parse gives null.
	 */
	private String getExpireTime() {
		String expire = "";
		if (validateRb.isChecked()) {
			expire = validateRb.getText().toString();
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = null;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date date = format.parse(expire);
			time = sdf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}

	private View getBtnView() {
		LinearLayout ll = new LinearLayout(context);
		ll.addView(submitBtn , lps );
		ll.addView(cancelBtn , lps );
		return ll;
	}

	private View getLotView() {
		LinearLayout ll = new LinearLayout(context);
		ll.addView(lotTv);
		ll.addView(lotEt);
		ll.addView(showLotTv);
		return ll;
	}
	private View getDelBtnView() {
		LinearLayout ll = new LinearLayout(context);
		ll.addView(delBtn);
		return ll;		
	}
	

	/**
	 * Each call builds new rows around the same field views. A view can have only one parent, so
	 * call this once per instance.
	 */
	public View getRootView() {
		ScrollView sv= new  ScrollView(context);
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.addView(getLotView());
		ll.addView(getLimitOrStopView());
		ll.addView(getOpenPrice());
		ll.addView(getDateTimeView());
		ll.addView(getDelBtnView());
		ll.addView(getBtnView());
		sv.addView(ll);
		return sv;
	}

	private View getLimitOrStopView() {
		LinearLayout ll = new LinearLayout(context);
		ll.addView(limitRb , lps );
		ll.addView(stopRb , lps );
		return ll;
	}

	private View getOpenPrice() {
		LinearLayout ll = new LinearLayout(context);
		ll.addView(priceTv  );
		ll.addView(priceEt  );
		ll.addView(fhTv );
		ll.addView(showPriceTv  );
		return ll;
	}

	private View getDateTimeView() {
		LinearLayout ll = new LinearLayout(context);
		RadioGroup rg = new RadioGroup(context);
		rg.addView(validateRb , lps );
		rg.addView(gtcRb , lps );
		ll.addView(expireTv );
		ll.addView(rg);
		ll.addView(settingBtn);
		return ll;
	}

	/**
	 * Shows a reference price and a comparison sign next to the price field. The gap is (safe gap
	 * + 6) points times one point's price. Example: with a bid of 1.2000, a point of 0.0001 and a
	 * safe gap of 4, the gap is 0.0010, so a buy limit shows > 1.1990. A buy stop uses the ask
	 * plus the gap with <, and a sell order swaps the two cases. Without a quote the labels keep
	 * their old text.
	 */
	private void setPrice() {
		InstrumentUtil util = null;
		try {
			util = new InstrumentUtil(orderPosition.getInstrument());
		} catch (Exception e) {
			e.printStackTrace();
		}
		double price = 0;
		String fh = "";
		QuoteData quoteData = DataDoc.getInstance().getQuote(
				orderPosition.getInstrument());
		if (quoteData != null) {
			int digit = instrument.getExtraDigit() + instrument.getDigits();
			double gap = (instrument.getSafeGap4OpenOrder() + 6)
					* util.getOnePointPrice();
			if (isBuyNotSell()) {
				if (limitRb.isChecked()) {
					price = quoteData.getBid() - gap;
					fh = ">";
				} else if (stopRb.isChecked()) {
					price = quoteData.getAsk() + gap;
					fh = "<";
				}
			} else {
				if (limitRb.isChecked()) {
					price = quoteData.getAsk() + gap;
					fh = "<";
				} else if (stopRb.isChecked()) {
					price = quoteData.getBid() - gap;
					fh = ">";
				}
			}
			showPriceTv.setText(DecimalUtil.formatDoubleParam(price, digit));
			fhTv.setText(fh);
		}
	}


	private double getLot() {
		return Double.valueOf(lotEt.getText().toString());
	}

	private boolean isBuyNotSell() {
		// Type 0 is treated as buy; any other type is treated as sell.
		return orderPosition.getType() == 0;
	}

	/**
	 * The picker opens at today's date, not at the current label. The chosen date is written
	 * without zero padding, with the zero-based month plus 1, so month 3 and day 7 give year-3-7.
	 */
	private void settingDate() {
		c = Calendar.getInstance();
		DatePickerDialog dpd = new DatePickerDialog(context,
				new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						String date = "" + view.getYear() + "-"
								+ (view.getMonth() + 1) + "-"
								+ view.getDayOfMonth();
						validateRb.setText(date);
					}
				}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c
						.get(Calendar.DAY_OF_MONTH));
		dpd.show();
	}

	@Override
	public void onStationEvent(API_IDEvent event) {
		if (event.getEventName().equalsIgnoreCase("DATA_ON_NewQuote")) {
			// The event may arrive on another thread, so setPrice is posted to the handler to run
			// on the main thread.
			handler.post(new Runnable() {
				@Override
				public void run() {
					setPrice();
				}
			});
		}
	}
	/**
	 * Opens tab 2 of MainFrame. FLAG_ACTIVITY_CLEAR_TOP finishes any activities above a MainFrame
	 * already in the task.
	 */
	private void doJump(){
		Intent intent = new Intent();
		intent.setClass(context, MainFrame.class);
		intent.putExtra(MainFrame.ATTR_TAB_INDEX, 2);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

}
