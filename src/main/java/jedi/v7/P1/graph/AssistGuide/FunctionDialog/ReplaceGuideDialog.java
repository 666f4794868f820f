/*
 * Shows a single-choice list of assist indicators from the assistGuide array, with the current one
 * preselected. Picking MACD, RSI or KDJ replaces the ToolGraphicsView's drawer with a new one at
 * default periods. The new drawer is then registered through the main view's chart listener or,
 * when there is no main view, drawn by updating the tool view directly.
 */
package jedi.v7.P1.graph.AssistGuide.FunctionDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cjb.station.client.G1905.R;

import jedi.v7.P1.grahp.guideConfig.GuideConstant;
import jedi.v7.P1.graph.toolsDiagram.KDJGraphicsDraw;
import jedi.v7.P1.graph.toolsDiagram.MACDGraphicsDraw;
import jedi.v7.P1.graph.toolsDiagram.RSIGraphicsDraw;
import jedi.v7.P1.graph.view.MainGraphicsView;
import jedi.v7.P1.graph.view.ToolGraphicsView;

public class ReplaceGuideDialog extends AlertDialog.Builder {
	private String[] guideItem = null;
	private String titleName = "";
	private int checkedItem = 0;
	private ToolGraphicsView tgv;
	/**主视图**/
	private MainGraphicsView mgv;
	private Context context;
	public ReplaceGuideDialog(Context context, ToolGraphicsView tgv,
			MainGraphicsView mgv) {
		super(context);
		this.context = context;
		this.tgv = tgv;
		this.mgv = mgv;
		titleName = context.getText(R.string.cjb_ReplaceIndex).toString();
		guideItem = context.getResources().getStringArray(R.array.assistGuide);
		init();
	}

	private void init() {
		// With no drawer, or a guide name missing from the array, the first item stays
		// preselected. If names repeat, the last match wins.
		if (tgv.getTgd() != null) {
			/** 循环遍历表找出所要替换指标的位置 **/
			for (int i = 0; i < guideItem.length; i++) {
				if (tgv.getTgd().getGuideName().equals(guideItem[i])) {
					checkedItem = i;
				}
			}
		} else {
			checkedItem = 0;
		}
		initDialog();
	}

	private void initDialog() {
		setTitle(titleName);
		setSingleChoiceItems(guideItem, checkedItem,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						String guideName = guideItem[id];
						if (guideName
								.equals(GuideConstant.ASSIST_GUIDE_MACD)) {
							// Each replacement starts from fixed default periods, so the
							// parameters of the drawer being replaced are not carried over.
							MACDGraphicsDraw MACD = new MACDGraphicsDraw(12,
									26, 9);
							tgv.setTgd(MACD);
						} else if (guideName
								.equals(GuideConstant.ASSIST_GUIDE_RSI)) {
							RSIGraphicsDraw RSI = new RSIGraphicsDraw(7);
							tgv.setTgd(RSI);
						} else if (guideName
								.equals(GuideConstant.ASSIST_GUIDE_KDJ)) {
							KDJGraphicsDraw KDJ = new KDJGraphicsDraw(9);
							tgv.setTgd(KDJ);
						} else {
							// A name outside the three known constants returns without dismissing,
							// so the list stays open.
							return;
						}
						if (mgv != null)
							mgv.ccl.addAssistView(tgv);
						else
							tgv.update();
						dialog.dismiss();
					}
				});
	}
}
