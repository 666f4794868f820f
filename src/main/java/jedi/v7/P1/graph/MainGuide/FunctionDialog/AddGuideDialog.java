/*
 * Multi-choice dialog for adding or removing main-chart indicators on a MainGraphicsView. Items
 * come from the given string array, and each starts checked when the view's data set already maps
 * that name. Ticking an item only updates the local flags array. OK then syncs the data set with
 * the flags: it removes unchecked names, adds drawers for newly checked MA or BOLL, and
 * re-initialises the view. Cancel dismisses without touching the data set.
 */
package jedi.v7.P1.graph.MainGuide.FunctionDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import jedi.v7.P1.grahp.guideConfig.GuideConstant;
import jedi.v7.P1.graph.mainDiagram.BollGraphicsDraw;
import jedi.v7.P1.graph.mainDiagram.MAGraphicsDraw;
import jedi.v7.P1.graph.view.MainGraphicsView;

public class AddGuideDialog extends AlertDialog.Builder {
	private String[] guideItem = null;
	private String TitleName = "请选择要添加的技术指标";
	private boolean[] flags;
	private MainGraphicsView mgv;
	public AddGuideDialog(Context context,int guideArrayId,MainGraphicsView mgv) {
		super(context);
		guideItem=context.getResources().getStringArray(guideArrayId);
		this.mgv=mgv;
		init();
	}
	/**
	 * dialog初始化函数
	 */
	private void init() {
		initFlags();
		/** 初始化对话框 **/
		initDialog();
	}

	/**
	 * 初始化各指标的选中状态.
	 */
	private void initFlags() {
		// Indexes match guideItem, and the multi-choice listener below keeps each entry in step
		// with the list's checks.
		flags = new boolean[this.guideItem.length];
		for (int i = 0; i < flags.length; i++) {
			String guideName = guideItem[i];
			if (mgv.getDataSet().getGraphicsMap().containsKey(guideName)) {
				flags[i] = true;
			}
			else{
				flags[i]=false;
			}
		}
	}

	/**
	 * 初始化带确认取消的选项的对话框
	 */
	private void initDialog() {
		/** 设置标题 **/
		setTitle(TitleName);
		this.setMultiChoiceItems(guideItem, flags,
				new DialogInterface.OnMultiChoiceClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which, boolean isChecked) {
						flags[which] = isChecked;
					}
				}).setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						for (int i = 0; i < flags.length; i++) {
							String guideName = guideItem[i];
							// A checked item that is not yet shown is added with default
							// parameters; one already shown keeps its lines and parameters.
							if (flags[i]) {
								if (mgv.getDataSet().getGraphicsMap().containsKey(guideName)) {
									continue;
								}
								if (guideName.equals(GuideConstant.MAIN_GUIDE_MA)) {
									// MA is added as three lines with periods 12, 36 and 72, each
									// registered under its own drawer's guide name.
									MAGraphicsDraw mgd0 = new MAGraphicsDraw(12, 0xFBCFFFFF);
									MAGraphicsDraw mgd1 = new MAGraphicsDraw(36, 0xFF00EEFF);
									MAGraphicsDraw mgd2 = new MAGraphicsDraw(72, 0xFBBBFF00);
									mgv.getDataSet().addGuide(mgd0.getGuideName(), mgd0);
									mgv.getDataSet().addGuide(mgd1.getGuideName(), mgd1);
									mgv.getDataSet().addGuide(mgd2.getGuideName(), mgd2);
								}
								if (guideName.equals(GuideConstant.MAIN_GUIDE_BOLL)) {
									BollGraphicsDraw bgd=new BollGraphicsDraw(20, 1);
									mgv.getDataSet().addGuide(
											bgd.getGuideName(), bgd);
								}
							} else {
								// Unchecked names are removed whether or not they were shown
								// before.
								mgv.getDataSet().getGraphicsMap().remove(guideName);
							}
						}
						// Failures while re-initialising are only logged. The dialog still closes
						// with the data set already changed.
						try {
							mgv.init(GuideConstant.EVENTCODE_OTHER);
						} catch (Exception e) {
							e.printStackTrace();
						}
						dialog.dismiss();
					}
				}).setNeutralButton("取消",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
					}
				});
	}
}
