/*
 * Builds a parameter dialog for one main-chart indicator, reading its drawers from a two-level
 * map. init() must be called after construction. It adds one numeric row per MA or BOLL drawer,
 * tags each field with the indicator name and line key, and returns the builder. On OK, each value
 * is written back to the drawer under those keys, and the main view is re-initialised.
 */
package jedi.v7.P1.graph.MainGuide.FunctionDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cjb.station.client.G1905.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import jedi.v7.P1.custom.control.MYEditText;
import jedi.v7.P1.grahp.guideConfig.GuideConstant;
import jedi.v7.P1.graph.Interface.IBasicFunction;
import jedi.v7.P1.graph.mainDiagram.BollGraphicsDraw;
import jedi.v7.P1.graph.mainDiagram.MAGraphicsDraw;
import jedi.v7.P1.graph.mainDiagram.MainGraphicsDraw;
import jedi.v7.P1.graph.view.MainGraphicsView;

public class ChangeMainGuideParameterDialog extends AlertDialog.Builder {
	/** 一项指标的输入容器 **/
	private LinearLayout partLayout;
	/** 主布局的值输入容器 **/
	private LinearLayout mlayout;
	private final String title_final = "参数设置";
	private Context context;
	private View view;
	/**
	 * Numbers the MA labels MA1, MA2 and so on. It is never reset, so calling init() again appends
	 * more rows with higher numbers.
	 */
	private int MANumber = 0;
	private MYEditText myed;
	private String guideName;
	/**
	 * The outer key is the indicator name and the inner key identifies one drawn line. The map is
	 * read when building rows and again when saving.
	 */
	private HashMap<String, HashMap<String, IBasicFunction>> graphicsMap;
	private ArrayList<MYEditText> editList = new ArrayList<MYEditText>();
	private MainGraphicsView mainGraphicsView;

	public ChangeMainGuideParameterDialog(Context context, String guideName,
			HashMap<String, HashMap<String, IBasicFunction>> graphicsMap,
			MainGraphicsView mainGraphicsView) {
		super(context);
		this.context = context;
		view = LayoutInflater.from(this.context).inflate(R.layout.guide_alert,
				null);
		mlayout = (LinearLayout) view.findViewById(R.id.id_recordlayout);
		this.mainGraphicsView = mainGraphicsView;
		this.graphicsMap = graphicsMap;
		this.guideName = guideName;
	}

	public ChangeMainGuideParameterDialog init() {
		this.setTitle(guideName + title_final);
		this.setIcon(android.R.drawable.ic_dialog_info);
		// guideName must be a key of graphicsMap. Rows follow the inner HashMap's iteration order,
		// which is unspecified, so MA1 need not be the 12-period line.
		Iterator<String> iteratorChild = graphicsMap.get(guideName).keySet()
				.iterator();
		while (iteratorChild.hasNext()) {
			String key = iteratorChild.next();
			MainGraphicsDraw maGraphicsDraw = (MainGraphicsDraw) graphicsMap
					.get(guideName).get(key);
			// MA rows are chosen by each drawer's own guide name. The BOLL branch below tests the
			// dialog's guideName, so every drawer under BOLL must be a BollGraphicsDraw.
			if (maGraphicsDraw.getGuideName().equals(GuideConstant.MAIN_GUIDE_MA)) {
				MAGraphicsDraw MAGD = (MAGraphicsDraw) maGraphicsDraw;
				MANumber += 1;
				TextView tv = new TextView(context);
				// The name and uid let the OK handler find this drawer again through
				// graphicsMap.get(name).get(uid).
				myed = new MYEditText(context, guideName, key);
				myed.setInputType(InputType.TYPE_CLASS_NUMBER);
				tv.setText(guideName + MANumber);
				myed.setText(String.valueOf(MAGD.getPeriod()));
				editList.add(myed);
				commonLayout(tv, myed);
			}
			if (guideName.equals(GuideConstant.MAIN_GUIDE_BOLL)) {
				BollGraphicsDraw BOLL = (BollGraphicsDraw) maGraphicsDraw;
				TextView tv = new TextView(context);
				myed = new MYEditText(context, guideName, key);
				myed.setInputType(InputType.TYPE_CLASS_NUMBER);
				tv.setText("period:");
				myed.setText(String.valueOf(BOLL.getPeriod()));
				editList.add(myed);
				commonLayout(tv, myed);
			}
		}
		setView(view);
		this.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				for (MYEditText myed : editList) {
					MainGraphicsDraw mgd = (MainGraphicsDraw) graphicsMap
							.get(myed.getName()).get(myed.getUid());
					mgd.getPeriod();
					/** 如果输入的值不合格则完成方法 */
					int period;
					// A bad entry stops the loop. Drawers already processed keep their new
					// periods, and the rest keep their old ones.
					try {
						period = Integer.valueOf(myed.getText().toString());
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
					mgd.setPeriod(period);
					try {
						// Runs once per field, right after that field's period is set.
						mainGraphicsView.init(GuideConstant.EVENTCODE_OTHER);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		return this;
	}

	/**
	 * 指标布局基本实现类。
	 * 
	 * @param txtV
	 *            指标说明
	 * @param et
	 *            指标参数值输入
	 */
	public void commonLayout(TextView txtV, EditText et) {
		partLayout = new LinearLayout(context);
		partLayout.setOrientation(LinearLayout.HORIZONTAL);
		partLayout.addView(txtV, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		partLayout.addView(et, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		mlayout.addView(partLayout);
	}
}
