/*
 * Hosts a chart inside a caller-supplied LinearLayout and drives it from historical data delivered
 * through the data-offer interface. The constructor registers this object as the data receiver.
 * requestNewHis records the instrument and cycle, shows a progress dialog and registers the
 * request under this object's random GUID. When onHisDataRec accepts a matching reply, the first
 * one posts the view-building job to the handler and pushes the newest bar to the channel; later
 * ones rebuild the main view once it is in build state. chartChanged keeps the views it builds in
 * guideMap under their guide names so update can refresh one or all of them, and destroy detaches
 * the layout and unregisters the receiver.
 */
package jedi.v7.P1.foreignForeign;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cjb.station.client.G1905.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import jedi.v7.P1.Layout.MainLayout;
import jedi.v7.P1.StaticVariable.CommonVariable;
import jedi.v7.P1.custom.control.MyZoomControls;
import jedi.v7.P1.datastore.doc.DataStoreStaticContext;
import jedi.v7.P1.datastore.doc.GuideDataSet;
import jedi.v7.P1.datastore.entity.ChartQuoteNode;
import jedi.v7.P1.datastore.entity.OHLCDataNode;
import jedi.v7.P1.datastore.foreignCommunicateInterface.DataRecInterface;
import jedi.v7.P1.errorMessage.Dialog.MyDialog;
import jedi.v7.P1.eventListeners.AssistViewEventListener;
import jedi.v7.P1.eventListeners.MainViewEventListener;
import jedi.v7.P1.graph.Interface.ChartChangeListener;
import jedi.v7.P1.graph.Interface.IGraphUpdate;
import jedi.v7.P1.graph.entity.GraphicExtendAttributes;
import jedi.v7.P1.graph.threads.EventCaptain;
import jedi.v7.P1.graph.toolsDiagram.TimeAxisGraphicsDraw;
import jedi.v7.P1.graph.toolsDiagram.ToolGraphicsDraw;
import jedi.v7.P1.graph.view.MainGraphicsView;
import jedi.v7.P1.graph.view.ToolGraphicsView;
import jedi.v7.P1.grahp.guideConfig.GuideConstant;

public class CharEntry implements ChartChangeListener, DataRecInterface {

	/**
	 * Random identifier made once per instance and sent with every history registration.
	 */
	private String GUID;

	/**
	 * Cycle of the pending request; onHisDataRec drops replies for any other cycle.
	 */
	private int cycle;

	private Context context;

	private GraphicExtendAttributes GEA;

	private MainGraphicsView mgv;

	private ToolGraphicsView tgv;

	private IGraphUpdate graphUpdate;

	private FrameLayout frameLayout;

	private LinearLayout linearLayout;

	private IforeignJoinChannel fjc;

	private MainViewEventListener mvel;

	private AssistViewEventListener tvel;

	private MyZoomControls zoomControl;

	/**
	 * True until the first accepted reply, which takes the one-time init path in onHisDataRec and
	 * clears it.
	 */
	private boolean isNewMoney = true;

	private GuideDataSet dataSet;

	/**
	 * Serializes requestNewHis storing instrument, cycle and marketType with the data handling in
	 * onHisDataRec.
	 */
	private Object synchronizedLock = new Object();

	/**
	 * Refresh order for update(null), filled in step with guideMap by chartChanged: time axis
	 * first, then the assist view.
	 */
	private ArrayList<String> guideNameList = new ArrayList<String>();

	private HashMap<String, IGraphUpdate> guideMap = new HashMap<String, IGraphUpdate>();

	private MainLayout mainLayout = null;

	private LinearLayout charArea = null;

	private ProgressDialog proDialog;

	private TextView statuText = null;

	/**
	 * Set by init as soon as the build job is posted, so init posts that job at most once.
	 */
	private boolean isInited = false;

	private String instrument;

	/**
	 * Cleared when the user backs out of the progress dialog; while false, arriving history is
	 * ignored until the next requestNewHis sets it again.
	 */
	private boolean isLoad = true;

	private int marketType = GuideConstant.EVENTCODE_NEW_MARKET;
	 
	/**
	 * Created on the constructing thread, so the posted build job and the failure dialog run on
	 * that thread's looper.
	 */
	Handler handler = null;
	
	public CharEntry(final Context context, IforeignJoinChannel fjc,
			final LinearLayout charArea) {

		GUID = UUID.randomUUID().toString();

		this.context = context;

		this.charArea = charArea;

		isInited = false;

		this.fjc = fjc;

		handler = new Handler();
		
		dataSet = new GuideDataSet();

		proDialog = new ProgressDialog(context);
		proDialog.setTitle(R.string.proDialogTitle);
		proDialog.setMessage(context.getText(R.string.loadState));
		proDialog.setIndeterminate(true);
		
		// 接受 数据接口.
		DataStoreStaticContext.getDataOfferInterface().setDataRec(this);
	}

	/**
	 * Posts doInitJob instead of running it, so views are built on the handler's thread even when
	 * the data callback runs on another thread; the flag is set before the job has run.
	 */
	private synchronized void init() {

		if (!isInited) {

			handler.post(new Runnable() {
				@Override
				public void run() {
					doInitJob();
				}
			});

			isInited = true;
		}
	}

	/**
	 * Creates the containers, zoom control and main view with its touch listener, then lays them
	 * out through chartChanged; GEA must exist first because both the main view and its listener
	 * setup depend on it.
	 */
	private void doInitJob() {
		linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		frameLayout = new FrameLayout(context);

		zoomControl = new MyZoomControls(context);
		zoomControl.setBackgroundColor(Color.TRANSPARENT);
		zoomControl.hide();

		mainLayout = new MainLayout(context);
		GEA = new GraphicExtendAttributes(dataSet, fjc); // 初始化 主副图的相关参数.
		mgv = new MainGraphicsView(context, GEA, this);
		mvel = new MainViewEventListener(mgv, context, fjc, zoomControl);
		mgv.setOnTouchListener(mvel);
		mgv.setLongClickable(true);
		chartChanged();
	}

	public MainLayout getMainLayout() {
		return mainLayout;
	}

	@Override
	public void chartChanged() {
		// Builds the layout: main view above a fixed-height time axis in linearLayout, then the
		// assist view with the zoom control overlaid in frameLayout, both added to mainLayout with
		// weights 1 and 2.
		linearLayout.addView(mgv, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0F));

		// 画时间标尺
		TimeAxisGraphicsDraw TAGD = new TimeAxisGraphicsDraw();
		// tgv first holds the time-axis view; it is registered in guideMap before being replaced
		// by the assist view below.
		tgv = new ToolGraphicsView(context, TAGD, GEA);
		linearLayout.addView(tgv, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, CommonVariable.TIMEAXISHEIHT));
		mainLayout.addView(linearLayout, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0F));
		guideNameList.add(TAGD.getGuideName());
		guideMap.put(TAGD.getGuideName(), tgv);

		// The assist view draws whichever ToolGraphicsDraw the data set currently holds.
		ToolGraphicsDraw tgd = dataSet.getTgd();
		tgv = new ToolGraphicsView(context, tgd, GEA);
		tvel = new AssistViewEventListener(context, tgv, GEA, fjc, mgv);
		tgv.setOnTouchListener(tvel);
		tgv.setLongClickable(true);
		frameLayout.addView(tgv, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		frameLayout.addView(zoomControl, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		mainLayout.addView(frameLayout, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 2.0F));
		guideNameList.add(tgd.getGuideName());
		guideMap.put(tgd.getGuideName(), tgv);
		mvel.setTgv(tgv);

		// Attaching mainLayout to the caller's area comes last, after both containers are filled.
		charArea.addView(mainLayout, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0F));
	}

	/**
	 * Detaches the chart from the caller's area, stops receiving data and clears the shared
	 * events, then drops the view and data references; any exception is printed and swallowed.
	 */
	public void destroy() {

		try {
			
			if (mainLayout != null) {
				charArea.removeView(mainLayout);
			}
			
			if (frameLayout != null && zoomControl != null) {
				frameLayout.removeView(zoomControl);
				zoomControl = null;
			}
			
			// 去除数据接口.
			DataStoreStaticContext.getDataOfferInterface().setDataRec(null);
			// 清空事件.
			EventCaptain.destroy();

			if (mgv != null)
				mgv = null;
			if (GEA != null)
				GEA = null;
			if (mvel != null)
				mvel = null;
			if (tvel != null)
				tvel = null;
			if (tgv != null)
				tgv = null;
			if (frameLayout != null)
				frameLayout = null;
			if (dataSet != null)
				dataSet = null;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void update(String guideName) {
		if (guideName == null) {
			for (String key : guideNameList) {
				graphUpdate = guideMap.get(key);
				graphUpdate.update();
			}
		} else {
			graphUpdate = guideMap.get(guideName);
			graphUpdate.update();
		}
	}

	@Override
	public void onHisDataRecFailed(final String instrument, final int cycle) {

		// Dismisses the progress dialog on the calling thread, then posts the error dialog to the
		// handler so it is built on the handler's thread.
		proDialog.dismiss();

		// 主线程创建 提示对话框.
		this.handler.post(new Runnable() {

			@Override
			public void run() {

				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage(context.getString(R.string.neterr));
				builder.setTitle(context.getString(R.string.errtitle));
				builder.setPositiveButton(context.getString(R.string.reconnect),
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// Retries with the instrument and cycle stored by the last
								// requestNewHis, not the values passed to this callback.
								requestNewHis(CharEntry.this.instrument, CharEntry.this.cycle);
							}
						});

				builder.setNegativeButton(context.getString(R.string.cancel),
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});

				builder.create().show();
			}
		});
	}

	@Override
	public void onHisDataRec(String instrument, int cycle) {
		
		// 针对历史数据的锁定 请求数据.
		if (this.isLoad && instrument.equals(this.instrument) && cycle == this.cycle) {
			
			fjc.reinstateSpinner(true); // 恢复 转轮的显示.
			// Points the data set at the received series before loading its market data.
			dataSet.setInstrument(instrument);
			dataSet.setCycle(cycle);
			
			synchronized (synchronizedLock) {

				OHLCDataNode OCN = null;
				
				try {
					
					dataSet.requestNewMarketData();
					// Uses the newest bar. Any failure, including an empty list, is shown as a
					// failed load.
					OCN = dataSet.getMarketData().get(dataSet.getMarketData().size() - 1);
					
				} catch (Exception e1) {
					e1.printStackTrace();
					onHisDataRecFailed(instrument, cycle);
					return ;
				}

				//change realData
				if (isNewMoney) {
					// The chart is drawn by the posted build job, not here; this path only pushes
					// the newest bar to the channel.
					init();
					isNewMoney = false;
					fjc.controlValueChangeNotify(OCN);
					fjc.updateSellPriceAndBuyPrice(OCN);
				} else if (mgv != null && mgv.isBuildState) {
					// mgv is null until the posted init job has run
					fjc.updateSellPriceAndBuyPrice(OCN);
					try {
						mgv.init(marketType);
						// The first rebuild after each request is a new market, later ones add to
						// it; requestNewHis resets it.
						marketType = GuideConstant.EVENTCODE_ADD_MARKET;
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				} else {
					// Views not yet built or not in build state: returns without dismissing the
					// progress dialog.
					return ;
				}
			}

			// Reached only after the reply was handled; failures dismiss the dialog inside
			// onHisDataRecFailed instead.
			proDialog.dismiss();
		}
	}

	@Override
	public void onNewQuote(ChartQuoteNode quoteData) {
	}

	/**
	 * Shows the progress dialog, then under the lock stores the request, resets marketType to a
	 * new market and registers it; the reply comes later through onHisDataRec or
	 * onHisDataRecFailed.
	 */
	public void requestNewHis(String instrument, int cycle) {

		this.isLoad = true;
		
		proDialog.show();
		proDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {

				// Back cancels the load, so onHisDataRec discards the pending reply; returning
				// false leaves the key event unconsumed.
				if (keyCode == KeyEvent.KEYCODE_BACK) {

					isLoad = false;
					fjc.reinstateSpinner(false); // 取消 转轮的显示.
					dialog.dismiss();
				}

				return false;
			} // end onKey

		});

		synchronized (synchronizedLock) {

			try {
				this.instrument = instrument;
				this.cycle = cycle;
				this.marketType = GuideConstant.EVENTCODE_NEW_MARKET;
				DataStoreStaticContext.getDataOfferInterface().registerHisData(
						GUID, instrument, cycle);
			} catch (Exception e) {
				proDialog.dismiss();
				MyDialog.showDialog(context, context
						.getString(R.string.requestfailed), context
						.getString(R.string.errtitle), context
						.getString(R.string.cjb_OK));
			}
		}
	}

	@Override
	public void removeAssistView(ToolGraphicsView tgv) {
		if (frameLayout != null) {
			frameLayout.removeView(tgv);
			mainLayout.removeView(frameLayout);
		}
	}

	@Override
	public void addAssistView(ToolGraphicsView tgv) {

		if (frameLayout != null) {
			frameLayout.addView(tgv);
			mainLayout.addView(frameLayout);
		}
	}
}
