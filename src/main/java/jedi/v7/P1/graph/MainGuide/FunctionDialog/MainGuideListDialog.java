/*
 * Builds a list dialog of technical guides whose parameters can be changed: the keys of the given
 * graphics map other than the main graph, plus the assist view's guide name if one is set. Picking
 * KDJ, MACD or RSI opens the matching assist parameter dialog bound to the assist view. Any other
 * entry opens the main-guide parameter dialog for that map key, with the map and the main view. In
 * each case the list dialog is dismissed after the next dialog is shown.
 */
package jedi.v7.P1.graph.MainGuide.FunctionDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.HashMap;
import java.util.Iterator;

import jedi.v7.P1.graph.AssistGuide.FunctionDialog.AlterMACDGuideParameterDialog;
import jedi.v7.P1.graph.AssistGuide.FunctionDialog.AlterRSIGuideParameterDialog;
import jedi.v7.P1.graph.Interface.IBasicFunction;
import jedi.v7.P1.graph.mainDiagram.MainGraphicsDraw;
import jedi.v7.P1.graph.view.MainGraphicsView;
import jedi.v7.P1.graph.view.ToolGraphicsView;
import jedi.v7.P1.grahp.guideConfig.GuideConstant;

/**
 * 技术指标选项对话框,供用户选择技术指标
 * 
 */
public class MainGuideListDialog extends AlertDialog.Builder {
	private String[] items;
	private ToolGraphicsView tgv;
	private HashMap<String, HashMap<String, IBasicFunction>> graphicsMap;
	private Context context;
	private MainGraphicsDraw mgd;
	private MainGraphicsView mainGraphicsView;

	public MainGuideListDialog(Context context,ToolGraphicsView tgv,HashMap<String, HashMap<String, IBasicFunction>> graphicsMap,MainGraphicsView mainGraphicsView) {
		super(context);
		this.context=context;
		this.graphicsMap=graphicsMap;
		this.tgv=tgv;
		this.mainGraphicsView=mainGraphicsView;
		// Fields are set before this call because initItems reads tgv and graphicsMap; if building
		// the list throws, the dialog shows an error message instead.
		initialization();
	}

	private void initialization() {
		setTitle("请选择技术指标");
		setIcon(android.R.drawable.ic_dialog_info);
		try {
			initItems();
		} catch (Exception e) {
			e.printStackTrace();
			this.setMessage("加载异常!");
		}
	}

	/**
	 * The list holds the map keys except "K", then the assist view's guide name, if it has one, in
	 * the slot "K" would have taken.
	 */
	private void initItems() throws Exception {
		int index=0;
		Iterator<String> it=graphicsMap.keySet().iterator();
		// Sized to the whole map, which is one slot more than the non-main keys when the main
		// graph is present: keys K, MA, BOLL give three slots, for MA, BOLL and an assist name
		// such as RSI.
		items=new String[graphicsMap.size()];
		while(it.hasNext()){
			String key=it.next();
			if(key.equals(GuideConstant.MAIN_GRAPH)){//不选择K图
				continue;
			}
			items[index]=key;
			index++;
		}
		if(tgv.getTgd()!=null){
			items[index]=tgv.getTgd().getGuideName();
		}else{
			// no assist guide: the list ends with the map's keys
			items=java.util.Arrays.copyOf(items, index);
		}
		if(items.length>0){
			this.setItems(items, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// which indexes the final, possibly trimmed array, so the clicked position
					// maps straight to its key.
					String key=items[which];
					if(key.equals(GuideConstant.ASSIST_GUIDE_KDJ)){
						AlterKDJGuideParameterDialog kdjDialog=new AlterKDJGuideParameterDialog(context, tgv);
						kdjDialog.show();
						dialog.dismiss();
					}else if(key.equals(GuideConstant.ASSIST_GUIDE_MACD)){
						AlterMACDGuideParameterDialog macdDialog=new AlterMACDGuideParameterDialog(context, tgv);
						macdDialog.show();
						dialog.dismiss();
					}else if(key.equals(GuideConstant.ASSIST_GUIDE_RSI)){
						AlterRSIGuideParameterDialog rsiDialog=new AlterRSIGuideParameterDialog(context, tgv);
						rsiDialog.show();
						dialog.dismiss();
					}else{
						ChangeMainGuideParameterDialog cmgpd=new ChangeMainGuideParameterDialog(context, items[which],graphicsMap,mainGraphicsView);
						cmgpd.init().show();
						dialog.dismiss();
					}
				}
			});
		}else{
			// An empty list, such as a map holding only the main graph with no assist guide, gets
			// a message instead of items.
			this.setMessage("没有可选项");
		}
	}
}
