/*
 * Builds the long-press menu for an assist chart view from the assistGuide_menu string array and
 * handles each chosen item. Items 0 and 1 both call the channel's tradeOrder. Item 2 opens the
 * parameter dialog for the view's current guide when it is MACD, RSI or KDJ, and item 3 opens the
 * replace-guide dialog with no main view. The caller creates and shows the dialog from this
 * builder.
 */
package jedi.v7.P1.grahp.guide.LongDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cjb.station.client.G1905.R;

import jedi.v7.P1.foreignForeign.IforeignJoinChannel;
import jedi.v7.P1.graph.AssistGuide.FunctionDialog.AlterMACDGuideParameterDialog;
import jedi.v7.P1.graph.AssistGuide.FunctionDialog.AlterRSIGuideParameterDialog;
import jedi.v7.P1.graph.AssistGuide.FunctionDialog.ReplaceGuideDialog;
import jedi.v7.P1.graph.MainGuide.FunctionDialog.AlterKDJGuideParameterDialog;
import jedi.v7.P1.graph.view.ToolGraphicsView;
import jedi.v7.P1.grahp.guideConfig.GuideConstant;

public class LongPressAssistGuideDialog extends AlertDialog.Builder {

	private IforeignJoinChannel fjc;

	private ToolGraphicsView tgv;
	
	private Context context;
	
	/**
	 * Menu labels; their order must match the indexes handled in the click switch.
	 */
	private String items[];

	public LongPressAssistGuideDialog(Context context, ToolGraphicsView tgv,
			IforeignJoinChannel fjc) {
		super(context);
		this.context = context;
		items = this.context.getResources().getStringArray(R.array.assistGuide_menu);
		this.tgv = tgv;
		this.fjc = fjc;
		init();
	}

	private void init() {

		this.setTitle(R.string.functionList);
		this.setIcon(android.R.drawable.ic_dialog_info);
		this.setItems(items, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				switch (which) {
				case 0:
					// * /Order
					fjc.tradeOrder();
					break;
				case 1:
					fjc.tradeOrder();
					break;
				case 2:

					// The name can equal only one of these three constants, so at most one
					// parameter dialog opens; any other guide opens none.
					if (tgv.getTgd().getGuideName().equals(GuideConstant.ASSIST_GUIDE_MACD)) {
						// macd 参数设置
						AlterMACDGuideParameterDialog gld = new AlterMACDGuideParameterDialog(context,
								tgv);
						gld.show();
						dialog.dismiss();
					}
					
					if (tgv.getTgd().getGuideName().equals(GuideConstant.ASSIST_GUIDE_RSI)) {
						// rsi 参数设置
						AlterRSIGuideParameterDialog rsiDialog = new AlterRSIGuideParameterDialog(context,tgv);
						rsiDialog.show();
						dialog.dismiss();
					}
					
					if (tgv.getTgd().getGuideName().equals(GuideConstant.ASSIST_GUIDE_KDJ)) {
						// KDJ 参数设置
						AlterKDJGuideParameterDialog kdjDialog = new AlterKDJGuideParameterDialog(context,tgv);
						kdjDialog.show();
						dialog.dismiss();
					}
					
					break;
				case 3:
					// * /replaceGuide
					ReplaceGuideDialog cogd = new ReplaceGuideDialog(context,
							tgv, null);
					cogd.show();
					dialog.dismiss();
					break;
				}
			}

		});
	}

}
