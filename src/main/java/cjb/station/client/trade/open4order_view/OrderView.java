/*
 * Builds a scrollable form for placing a pending limit or stop order that opens a position on one
 * instrument, and submits it through TradeAPI. The constructor stores the context and instrument
 * and creates the shared widgets. getRootView then lays them out and also creates the lot field
 * and the date button, so it must run before submit or the expiry toggle. setPrice derives a
 * suggested trigger price from the latest quote and reruns whenever the direction, the order type
 * or a station event changes. Submitting shows a progress dialog, runs submit on a worker thread
 * and posts result dialogs back through a Handler; success returns to MainFrame tab 2 and cancel
 * to tab 0.
 */
package cjb.station.client.trade.open4order_view;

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
import android.widget.Spinner;
import android.widget.TextView;

import cjb.station.client.G1905.MainFrame;
import cjb.station.client.G1905.R;
import cjb.station.client.util.CommDataUtil;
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
import jedi.v7.client.station.api.event.API_IDEventListener;
import jedi.v7.client.station.api.trade.TradeAPI;
import jedi.v7.client.station.api.trade.TradeResult_orderCFD;
import jedi.v7.P1.grahp.guideConfig.GuideConstant;

/**
 * Implements API_IDEventListener so that whatever registers it can refresh the suggested price
 * through onStationEvent.
 */
public class OrderView implements API_IDEventListener {

    /**
     * Localized labels and messages, loaded once in initComponent from string resources.
     */
    private CharSequence cs_limit;
    private CharSequence cs_stop;
    private CharSequence cs_gtc;
    private CharSequence cs_bailPrice;
    private CharSequence cs_validateTo;
    private CharSequence cs_submit;
    private CharSequence cs_submitSuccess;
    private CharSequence cs_confirm;
    private CharSequence cs_cancel;
    private CharSequence cs_lot;
    private CharSequence cs_setting;
    private CharSequence cs_success;
    private CharSequence cs_fail;
    private CharSequence cs_ok;
    private CharSequence cs_inputLotError;

    private Context context;

    /**
     * Direction flags set by isBuyChecks and isSellChecks; only isBuyCheck drives the price and
     * the order side, through isBuyNotSell.
     */
    private boolean isBuyCheck = true;
    private boolean isSellCheck = false;


    private RadioButton limitPriceRB, stopPriceRB;
    private RadioButton validateToRB, gtcRB;
    private TextView bailPrice, validateTo;
    private Button okBtn;
    private Button cancelBtn;
    private Button settingBtn;
    /**
     * lotEditText is created only by createLotPrice, so getLot needs getRootView to have run
     * first.
     */
    private EditText priceEditText, lotEditText;
    private String instr;

    private TextView showPrice;
    /**
     * Bound to the looper of the thread that constructs this view; submit posts its dialogs here
     * from a worker thread, so construct the view on the UI thread.
     */
    private Handler handler = new Handler();

    private Spinner spinner;
    /**
     * Shows the sign "<" or ">" between the price field and the reference price; setPrice sets it.
     */
    private TextView fhTextView;

    /**
     * Used only by settingDate to open the picker on the current date.
     */
    Calendar c = null;

    public static OrderView newInstance(Context context, String instr) {
        return new OrderView(context, instr);
    }

    private void initComponent() {
        fhTextView = new TextView(context);
        cs_limit = context.getText(R.string.order_limit);
        cs_stop = context.getText(R.string.order_stop);
        cs_gtc = context.getText(R.string.order_gtc);
        cs_bailPrice = context.getText(R.string.order_bailPrice);
        cs_validateTo = context.getText(R.string.order_validateTo);
        cs_submit = context.getText(R.string.openAsOrder_submit);
        cs_submitSuccess = context.getText(R.string.order_submit_success);
        cs_confirm = context.getText(R.string.order_confirm);
        cs_cancel = context.getText(R.string.openAsOrder_cancel);
        cs_lot = context.getText(R.string.openAsOrder_lot);
        cs_setting = context.getText(R.string.order_setting);
        cs_success = context.getText(R.string.openAsOrder_suucess);
        cs_fail = context.getText(R.string.openAsOrder_fail);
        cs_ok = context.getText(R.string.ok);
        cs_inputLotError = context.getText(R.string.order_inputLot_error);

        // Shown by the submit button and dismissed by submit on each of its normal return paths.
        m_Dialog = new ProgressDialog(context);
        m_Dialog.setTitle("提示");
        m_Dialog.setMessage("正在操作,请稍后.....");

        limitPriceRB = new RadioButton(context);
        limitPriceRB.setText(cs_limit);
        // Checked before its listener is attached, so no listener fires while stopPriceRB does not
        // yet exist; limit is the default type.
        limitPriceRB.setChecked(true);
        limitPriceRB.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                setPrice();
                // Changing the partner fires the partner's listener, which calls setPrice again
                // and sets this button to the state it already has, so the toggling stops after
                // one round.
                stopPriceRB.setChecked(!checked);
            }
        });

        stopPriceRB = new RadioButton(context);
        stopPriceRB.setText(cs_stop);
        stopPriceRB.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                setPrice();
                limitPriceRB.setChecked(!checked);
            }
        });


        gtcRB = new RadioButton(context);
        gtcRB.setText(cs_gtc);
        // GTC is the default expiry; it is checked before the listener exists, for the same reason
        // as limitPriceRB.
        gtcRB.setChecked(true);
        gtcRB.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                validateToRB.setChecked(!checked);
            }
        });

        validateToRB = new RadioButton(context);

        Date date = new Date(System.currentTimeMillis());
        // The default expiry is tomorrow; Date.setDate rolls over month ends, so day 31 plus one
        // becomes the first of the next month.
        date.setDate(date.getDate() + 1);
        // getExpireTime later parses this text as yyyy-MM-dd, so DateUtil.formatDate's output has
        // to match that pattern.
        validateToRB.setText(DateUtil.formatDate(date));
        validateToRB.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // The date button works only while an explicit expiry is chosen; settingBtn is
                // created in createValidateDateView, so this listener relies on getRootView having
                // run.
                settingBtn.setEnabled(checked);
                gtcRB.setChecked(!checked);
            }
        });

        bailPrice = new TextView(context);
        bailPrice.setText(cs_bailPrice);
        bailPrice.setTextSize(16);

        priceEditText = new EditText(context);
        priceEditText.setInputType(GuideConstant.NumberDecimal);
        // Empty until a quote gives setPrice a price; submit sends nothing while it is empty.
        priceEditText.setText("");

        showPrice = new TextView(context);
        showPrice.setTextSize(16);

        validateTo = new TextView(context);
        validateTo.setTextSize(16);
        validateTo.setText(cs_validateTo);

        okBtn = new Button(context);
        okBtn.setFocusable(true);
        okBtn.setText(cs_submit);
        okBtn.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is shown on the UI thread before the worker starts, and submit waits
                // for the trade call's result off the UI thread.
                m_Dialog.show();
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        submit();
                    }
                }).start();
            }
        });


        cancelBtn = new Button(context);
        cancelBtn.setText(cs_cancel);
        cancelBtn.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {
                doJump(0);
            }
        });
        // Initial price fill; it changes nothing until a quote for the instrument exists.
        setPrice();
    }

    /**
     * Sets the direction from outside and recomputes at once, because buy and sell use opposite
     * sides of the quote.
     */
    public void isBuyChecks(boolean isBuyCheck) {
        this.isBuyCheck = isBuyCheck;
        setPrice();
    }

    /**
     * Only stores the flag, which isBuyNotSell does not read, though the price is still
     * recomputed.
     */
    public void isSellChecks(boolean isSellCheck) {
        this.isSellCheck = isSellCheck;
        setPrice();
    }

    private ProgressDialog m_Dialog;

    /**
     * Places the trigger a safety distance from the quote: gap = (safe gap + 6 points) × one point
     * price. A buy limit or sell stop sits below the bid, and a buy stop or sell limit above the
     * ask. Example: a safe gap of 4 and a point price of 0.0001 give a gap of 0.001, so with bid
     * 1.2345 a buy limit becomes 1.2335 with sign "<". The result overwrites any price the user
     * typed.
     */
    private void setPrice() {

        InstrumentUtil iUtil = null;
        try {
            iUtil = new InstrumentUtil(instr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        double price = 0;
        String fh = "";
        QuoteData quoteData = DataDoc.getInstance().getQuote(instr);
        if (null != quoteData) {
            // This local name shadows the field, hence this.instr for the lookup.
            Instrument instr = DataDoc.getInstance().getInstrument(this.instr);
            int digits = instr.getExtraDigit();
            // Display precision is the instrument's digits plus its extra digits.
            digits += instr.getDigits();
            int addpip = 6;
            double price1 = (instr.getSafeGap4OpenOrder() + addpip) * iUtil.getOnePointPrice();

            if (isBuyNotSell()) {
                if (limitPriceRB.isChecked()) {
                    price = quoteData.getBid() - price1;
                    fh = "<";
                } else if (stopPriceRB.isChecked()) {
                    price = quoteData.getAsk() + price1;
                    fh = ">";
                }
            } else {
                if (limitPriceRB.isChecked()) {
                    price = quoteData.getAsk() + price1;
                    fh = ">";
                } else if (stopPriceRB.isChecked()) {
                    price = quoteData.getBid() - price1;
                    fh = "<";
                }
            }
            // Both the editable field and the reference label get the same value; submit reads
            // only the editable field.
            priceEditText.setText(DecimalUtil.formatDoubleParam(price, digits));
            showPrice.setText(DecimalUtil.formatDoubleParam(price, digits));
            fhTextView.setText(fh);
        }
    }

    /**
     * Runs on the worker thread started by the submit button.
     */
    private void submit() {

        boolean buy = isBuyNotSell();
        double limitPrice = 0.0;
        double stopPrice = 0.0;

        double price = getPrice();
        // Empty or unparseable text (getPrice gives 0) and zero or negative prices end here with
        // no message to the user.
        if (price < 0.00001) {
            m_Dialog.dismiss();
            return;
        }

        // Only the chosen type's price is filled; the other one goes into the trade call as 0.0.
        if (limitPriceRB.isChecked()) {
            limitPrice = getPrice();
        } else if (stopPriceRB.isChecked()) {
            stopPrice = getPrice();
        }
        // null when GTC is chosen; see getExpireTime.
        String validate = getExpireTime();
        double lot = getLot();

        double minLots = CommDataUtil.getMinLots(instr);
        double maxLots = CommDataUtil.getMaxLots(instr);

        // Unparseable lots reach this check as 0 from getLot and are judged by the same bounds;
        // the error dialog is posted because this code is off the UI thread.
        if (lot < minLots || lot > maxLots) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    DialogUitl.showDialog(context, cs_inputLotError.toString(), cs_confirm.toString(), cs_ok.toString());
                }
            });
            m_Dialog.dismiss();
            return;
        }

        final TradeResult_orderCFD result = TradeAPI.getInstance().doOpenNormalOrderCFDTrade(
                instr, buy, lot, limitPrice, stopPrice, true, new long[0],
                validate, 0.0, 0.0, false);

        m_Dialog.dismiss();


        // Result code 0 counts as success; any other code shows the generic failure text.
        final String message = result.getResult() == 0 ? cs_submitSuccess.toString() : cs_fail.toString();

        handler.post(new Runnable() {

            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(message);
                builder.setTitle(cs_confirm);
                builder.setNegativeButton(cs_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Only a success leaves the form, jumping to tab 2; after a failure the
                        // user stays on the form to adjust the order.
                        if (result.getResult() == 0) {
                            doJump(2);
                        }
                    }
                });
                builder.create();
                builder.show();
            }
        });
    }

    /**
     * Limit and stop share a horizontal RadioGroup, which also keeps only one of them checked.
     */
    private View createLimitAsStopView() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout layout = new LinearLayout(context);
        RadioGroup radioGroup = new RadioGroup(context);
        radioGroup.setOrientation(LinearLayout.HORIZONTAL);
        radioGroup.addView(limitPriceRB);
        radioGroup.addView(stopPriceRB);
        layout.addView(radioGroup, layoutParams);
        return layout;
    }

    /**
     * Row order: label, editable price, comparison sign, reference price.
     */
    private View createBailPriceView() {
        LinearLayout layout = new LinearLayout(context);
        layout.addView(bailPrice);
        layout.addView(priceEditText);
        layout.addView(fhTextView);
        layout.addView(showPrice);
        return layout;
    }

    /**
     * Direction comes from isBuyCheck alone.
     */
    private boolean isBuyNotSell() {


        return this.isBuyCheck;
    }

    /**
     * Empty or unparseable text yields 0 and leaves the range check in submit to reject it.
     */
    private double getLot() {
        double lot = 0;
        try {
            lot = Double.parseDouble(lotEditText.getText().toString());
        } catch (Exception ex) {
            lot = 0;
            ex.printStackTrace();
        }
        return lot;
    }

    /**
     * Turns the chosen day into "yyyy-MM-dd HH:mm:ss" at 00:00:00. When GTC is chosen the text
     * stays empty, the parse throws, and null is returned; any text not in yyyy-MM-dd form also
     * gives null.
     */
    private String getExpireTime() {
        String time = "";

        if (validateToRB.isChecked()) {
            time = validateToRB.getText().toString();
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        String ret = null;
        try {
            ret = sdf.format(sdf2.parse(time));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * Row holding the label, the expiry radio pair and the date button, which starts disabled
     * because GTC is the default.
     */
    private View createValidateDateView() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout layout = new LinearLayout(context);
        RadioGroup radioGroup = new RadioGroup(context);
        radioGroup.addView(validateToRB);
        radioGroup.addView(gtcRB);
        layout.addView(validateTo);
        // Created here rather than in initComponent, so each getRootView call makes a new button.
        settingBtn = new Button(context);
        settingBtn.setEnabled(false);
        settingBtn.setText(cs_setting.toString());
        settingBtn.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingDate();
            }
        });
        layout.addView(radioGroup);
        layout.addView(settingBtn);
        return layout;
    }

    private void settingDate() {

        // c is reset each time, so the picker opens on today rather than on the current expiry.
        c = Calendar.getInstance();
        new DatePickerDialog(context,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, hence the +1. The parts are not
                        // zero-padded, which the lenient yyyy-MM-dd parse in getExpireTime still
                        // accepts.
                        String date = view.getYear() + "-" + (view.getMonth() + 1) + "-" + view.getDayOfMonth();
                        validateToRB.setText(date);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)
        ).show();
    }

    private View createBtnView() {
        LinearLayout layout = new LinearLayout(context);

        // Weight 1 on both buttons splits the row evenly.
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);

        layout.addView(okBtn, layoutParam);
        layout.addView(cancelBtn, layoutParam);
        return layout;
    }


    private View createLotPrice() {
        LinearLayout layout = new LinearLayout(context);
        TextView lotTv = new TextView(context);
        lotTv.setText(cs_lot);
        lotEditText = new EditText(context);
        lotEditText.setInputType(GuideConstant.NumberDecimal);
        // The lot defaults to 1, and the label beside it shows the min--max range that submit
        // enforces.
        lotEditText.setText("1");


        TextView textView = new TextView(context);
        textView.setText("(" + CommDataUtil.formatMinLots(instr) + "--" + CommDataUtil.formatMaxLots(instr) + ")");




        layout.addView(lotTv);
        layout.addView(lotEditText);
        layout.addView(textView);

        return layout;
    }

    /**
     * Unparseable text gives 0, which submit treats as no price.
     */
    private double getPrice() {
        double price = 0;
        try {
            price = Double.parseDouble(priceEditText.getText().toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return price;
    }

    /**
     * Stacks the lot, type, price, expiry and button rows. It also creates lotEditText and
     * settingBtn, which submit and the expiry listener need, and it reuses the widgets made in
     * initComponent.
     */
    public View getRootView() {
        ScrollView scroll = new ScrollView(context);
        LinearLayout layout = new LinearLayout(context);

        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(createLotPrice());
        layout.addView(createLimitAsStopView());
        layout.addView(createBailPriceView());
        layout.addView(createValidateDateView());
        layout.addView(createBtnView());

        scroll.addView(layout);
        return scroll;
    }

    /**
     * Field initializers run first and bind handler to the calling thread's looper; initComponent
     * then builds the widgets and tries an initial price.
     */
    public OrderView(Context context, String instr) {
        this.context = context;
        this.instr = instr;
        initComponent();
    }


    @Override
    public void onStationEvent(API_IDEvent event) {
        // Any event recomputes the price without looking at the event, replacing user edits
        // whenever a quote exists.
        setPrice();
    }


    /**
     * Called with 0 by cancel and with 2 after a successful order.
     */
    private void doJump(int index) {
        Intent intent = new Intent();
        intent.setClass(context, MainFrame.class);
        intent.putExtra(MainFrame.ATTR_TAB_INDEX, index);
        // CLEAR_TOP removes activities above an existing MainFrame instead of stacking a new one,
        // and the tab index is passed under MainFrame.ATTR_TAB_INDEX.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

}
