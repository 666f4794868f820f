/*
 * Builds the long-press menu for the main chart and sends each choice to a guide dialog or the
 * trading channel. The label array depends on whether the assist view has a draw object,
 * mainGraphFunctionList_1 if it does and _0 if not, while the handled indexes stay the same. Items
 * 0 and 1 call tradeOrder, 2 lists guides from graphicsMap, 3 adds one from the mainArray choices,
 * 4 replaces one and 5 deletes one. Callers create and show the dialog from this builder.
 */
package jedi.v7.P1.grahp.guide.LongDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cjb.station.client.G1905.R;

import java.util.HashMap;

import jedi.v7.P1.foreignForeign.IforeignJoinChannel;
import jedi.v7.P1.graph.AssistGuide.FunctionDialog.ReplaceGuideDialog;
import jedi.v7.P1.graph.Interface.IBasicFunction;
import jedi.v7.P1.graph.MainGuide.FunctionDialog.AddGuideDialog;
import jedi.v7.P1.graph.MainGuide.FunctionDialog.DelectGuideDialog;
import jedi.v7.P1.graph.MainGuide.FunctionDialog.MainGuideListDialog;
import jedi.v7.P1.graph.view.MainGraphicsView;
import jedi.v7.P1.graph.view.ToolGraphicsView;

public class LongPressMainGuideDialog extends AlertDialog.Builder {

	private String []items;
	
	private Context context;
	
	private IforeignJoinChannel fjc;
	
	/**
	 * Guide map passed unchanged to the guide list dialog.
	 */
	private HashMap<String, HashMap<String, IBasicFunction>> graphicsMap;

	private MainGraphicsView mgv;
	
	private ToolGraphicsView tgv;
	
	public LongPressMainGuideDialog(Context context, ToolGraphicsView tgv,
			HashMap<String, HashMap<String, IBasicFunction>> graphicsMap,
			MainGraphicsView mgv, IforeignJoinChannel fjc) {
		
		super(context);
		this.context = context;
		this.graphicsMap = graphicsMap;
		this.mgv = mgv;
		this.tgv = tgv;
		this.fjc = fjc;
		init();
	}

	private void init() {
		
		// Labels are chosen once, in the constructor; a later change to the assist draw does not
		// change them.
		if (tgv.getTgd() == null) {
			items = this.context.getResources().getStringArray(R.array.mainGraphFunctionList_0);
		} else {
			items = this.context.getResources().getStringArray(R.array.mainGraphFunctionList_1);
		}
		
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
					// * /GuideList
					MainGuideListDialog mgl = new MainGuideListDialog(context,tgv, graphicsMap, mgv);
					mgl.show();
					dialog.dismiss();
					break;
				case 3:
					// * /addGuide
					AddGuideDialog sgd = new AddGuideDialog(context,
							R.array.mainArray, mgv);
					sgd.show();
					dialog.dismiss();
					break;
				case 4:
					// * /replaceGuide
					if (tgv.getTgd() != null) {
						ReplaceGuideDialog cogd = new ReplaceGuideDialog(context,
								tgv, null);
						cogd.show();
					} else {
						ReplaceGuideDialog cogd = new ReplaceGuideDialog(context,
								tgv, mgv);
						cogd.show();
					}
					dialog.dismiss();
					break;
				case 5:
					// * /delectGuide
					DelectGuideDialog dgd = new DelectGuideDialog(context, mgv, tgv);
					dgd.show();
					dialog.dismiss();
					break;
				}
			}

		});

	}

}
