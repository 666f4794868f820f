/*
 * Builds a date-range query form: a start row, an end row and a row with a query button, stacked
 * by getDataView. The start date defaults to the day before today and the end date to today, both
 * shown as yyyy-MM-dd. Each setting button opens a date picker dialog, and the chosen date
 * replaces the shown text. The query button reads the two shown strings back and rejects an empty
 * start, a start not before the end, or a range that TimeUtil.isLegal refuses. It then starts an
 * activity chosen by the type given at creation, passing both strings as extras.
 */
package cjb.station.client.frame.view.histroy;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import cjb.station.client.G1905.R;
import cjb.station.client.frame.closePositionDetail.ClosePositionDetailActivity;
import cjb.station.client.frame.drawMoney.DepositWithdrawActivity;
import cjb.station.client.util.DialogUitl;
import cjb.station.client.util.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class HistroyReplyView {
	private TextView queryOrderTV, queryWithTV;// 数据分区
	private Button queryOrderBtn;
	private Context context;
	private CharSequence cs_startTime, cs_endTime, cs_setting,
			cs_queryClosePosition;
	private TextView showStartTV, showEndTV;// 数据展示分区
	private Button settStartTimeBtn, settEndTimeBtn;
	LinearLayout.LayoutParams lps;
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	private final static int dayNum = 1;// 时间间隔天数
	private Calendar c;
	private Handler handler = new Handler();
	private DatePicker startDatePicker, endDatePicker;
	/**
	 * A type of 0 gives the close-position label and activity, and 1 gives the deposit-withdraw
	 * label. The query sends every value other than ATTR_QUERY_ORDER to DepositWithdrawActivity,
	 * and any value other than these two leaves the button without text.
	 */
	public static int ATTR_QUERY_ORDER = 0, ATTR_QUERY_WITH = 1;
	private int type;

	private CharSequence cs_queryWith;

	private HistroyReplyView(Context context, int type) {
		this.type = type;
		this.context = context;
		initConfig();
		initComponent();
	}

	public static HistroyReplyView newInstance(Context context, int type) {
		return new HistroyReplyView(context, type);
	}

	private void initConfig() {
		this.cs_startTime = context.getText(R.string.histroy_startTime);
		this.cs_endTime = context.getText(R.string.histroy_endTime);
		this.cs_setting = context.getText(R.string.histroy_setting);
		this.cs_queryClosePosition = context
				.getText(R.string.histroy_queryOrderPostion);
	}

	private void initComponent() {
		lps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, 1.0f);
		queryOrderTV = new TextView(context);
		queryOrderTV.setText(cs_startTime);
		queryWithTV = new TextView(context);
		queryWithTV.setText(cs_endTime);
		queryOrderBtn = new Button(context);
		if (type == HistroyReplyView.ATTR_QUERY_ORDER) {
			queryOrderBtn.setText(cs_queryClosePosition);
		} else if (type == HistroyReplyView.ATTR_QUERY_WITH) {
			queryOrderBtn.setText("查存取款");
		}
		showStartTV = new TextView(context);
		// The deprecated Date(year, month, day) constructor normalizes an out-of-range day. On
		// March 5 this gives March 4, while on March 1 day 0 rolls back to the last day of
		// February.
		Date date4Start = new Date(new Date(System.currentTimeMillis())
				.getYear(), new Date(System.currentTimeMillis()).getMonth(),
				new Date(System.currentTimeMillis()).getDate()
						- HistroyReplyView.dayNum);
		showStartTV.setText(sdf.format(date4Start));
		showEndTV = new TextView(context);
		showEndTV.setText(sdf.format(new Date(System.currentTimeMillis())));
		settStartTimeBtn = new Button(context);
		settStartTimeBtn.setText(cs_setting);
		settEndTimeBtn = new Button(context);
		settEndTimeBtn.setText(cs_setting);

		initStartDatePicker();
		initEndDatePicker();
		onClickListener();

	}

	/**
	 * The dialogs open on the fields of c, which initEndDatePicker sets last during construction.
	 * They start from the creation date, not from the date currently shown.
	 */
	private void onClickListener() {// 开始选择时间时添加监听器
		settStartTimeBtn.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {// 弹开日历选择时间
				DatePickerDialog pickerDialog = new DatePickerDialog(context,
						new DatePickerDialog.OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker dpd, int year,
									int monthOfYear, int dayOfMonth) {
								// The picker's own values match the callback's arguments, and the
								// month is zero-based as in Calendar. The text set here is later
								// parsed with sdf when querying.
								String dateStr = TimeUtil.getDateByYMD(
										dpd.getYear(), dpd.getMonth(),
										dpd.getDayOfMonth());
								showStartTV.setText(dateStr);
							}
						}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
						c.get(Calendar.DAY_OF_MONTH));
				pickerDialog.show();

			}
		});
		settEndTimeBtn.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {// 弹开日历选择时间
				DatePickerDialog pickerDialog = new DatePickerDialog(context,
						new DatePickerDialog.OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker dpd, int year,
									int monthOfYear, int dayOfMonth) {
								String dateStr = TimeUtil.getDateByYMD(
										dpd.getYear(), dpd.getMonth(),
										dpd.getDayOfMonth());
								showEndTV.setText(dateStr);
							}
						}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
						c.get(Calendar.DAY_OF_MONTH));
				pickerDialog.show();

			}
		});
	}

	private int formatDate(int resource) {
		if (resource < 10) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("0");
			buffer.append(resource);
			resource = Integer.parseInt(buffer.toString());
		}
		return resource;
	}

	private void initStartDatePicker() {
		startDatePicker = new DatePicker(context);
		// c is replaced here and again in initEndDatePicker, so both pickers start on the current
		// date.
		c = Calendar.getInstance();
		startDatePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH), null);

	}

	private void initEndDatePicker() {
		endDatePicker = new DatePicker(context);
		c = Calendar.getInstance();
		endDatePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH), null);
	}

	private View createStartTimeView() {
		LinearLayout startTimeLL = new LinearLayout(context);
		startTimeLL.setGravity(Gravity.CENTER_HORIZONTAL);
		// The minimum width is 450 pixels, the same in all three rows, so the rows line up.
		startTimeLL.setMinimumWidth(480 - 30);
		startTimeLL.addView(queryOrderTV);
		startTimeLL.addView(showStartTV);
		startTimeLL.addView(settStartTimeBtn);
		return startTimeLL;
	}

	private View createEndTimeView() {
		LinearLayout endTimeLL = new LinearLayout(context);
		endTimeLL.setGravity(Gravity.CENTER_HORIZONTAL);
		endTimeLL.setMinimumWidth(480 - 30);
		endTimeLL.addView(queryWithTV);
		endTimeLL.addView(showEndTV);
		endTimeLL.addView(settEndTimeBtn);
		return endTimeLL;
	}

	private View createBtnView() {
		LinearLayout btnLL = new LinearLayout(context);
		btnLL.setGravity(Gravity.CENTER_HORIZONTAL);
		btnLL.setMinimumWidth(480 - 30);
		TextView tv1 = new TextView(context);
		btnLL.addView(tv1);
		btnLL.addView(queryOrderBtn);
		queryOrderBtn.setOnClickListener(new android.view.View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				String startDay = getStartTradeDay();
				String endDay = getEndTradeDay();
				// Only the start is checked for emptiness. The end text is set at creation and is
				// changed only by its picker.
				if (startDay.equalsIgnoreCase("")) {
					DialogUitl.showDialog(context, "开始日期不能为空!", "提示", "确定");
				} else {
					try {
						Date startDate = null;
						try {
							startDate = sdf.parse(startDay);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						Date endDate = null;
						try {
							endDate = sdf.parse(endDay);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						long startTime = startDate.getTime();
						long endTime = endDate.getTime();
						// Equal dates are refused, so a valid range spans at least one day; the
						// defaults of yesterday to today pass.
						if (startTime >= endTime) {
							DialogUitl.showDialog(context, "开始日期须小于结束日期",
									"提示", "确定");
							return;
						} else if (!TimeUtil.isLegal(startDate, endDate)) {
							DialogUitl.showDialog(context,
									context.getString(R.string.cjb_timelegal),
									"提示", context.getString(R.string.cjb_OK));
							return;
						}
					} catch (android.net.ParseException e1) {
						e1.printStackTrace();
					}
					// Reached only when no check returned early. The strings are passed exactly as
					// displayed, under the extras startDay and endDay.
					try {
						Intent intent = new Intent();
						if (type == ATTR_QUERY_ORDER) {
							intent.setClass(context,
									ClosePositionDetailActivity.class);
						} else {
							intent.setClass(context,
									DepositWithdrawActivity.class);
						}
						intent.putExtra("startDay", startDay);
						intent.putExtra("endDay", endDay);
						context.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		TextView tv = new TextView(context);
		btnLL.addView(tv);
		return btnLL;

	}

	private String getStartTradeDay() {
		return showStartTV.getText().toString();
	}

	private String getEndTradeDay() {
		return showEndTV.getText().toString();
	}

	/**
	 * Call this once per instance. Each call creates new rows but adds the same widgets to them,
	 * and Android refuses to add a view that already has a parent.
	 */
	public View getDataView() {
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.addView(this.createStartTimeView());
		ll.addView(this.createEndTimeView());
		ll.addView(this.createBtnView());
		return ll;
	}

}
