/*
 * Builds a multi-choice dialog of guides the user can delete: every key of the main view's
 * graphics map except the main graph, followed by the assist view's guide name when it has one.
 * Confirming removes each checked map key and re-initialises the main view. A checked name that is
 * not a map key instead clears the assist view's guide and detaches that view.
 */
package jedi.v7.P1.graph.MainGuide.FunctionDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.Iterator;

import jedi.v7.P1.graph.view.MainGraphicsView;
import jedi.v7.P1.graph.view.ToolGraphicsView;
import jedi.v7.P1.grahp.guideConfig.GuideConstant;

public class DelectGuideDialog extends AlertDialog.Builder{
	private MainGraphicsView mgv;
	private String[] guideItem;
	private boolean[] flags;
	private ToolGraphicsView tgv;
	private String name="请选择要删除的指标";

	public DelectGuideDialog(Context context,MainGraphicsView mgv,ToolGraphicsView tgv) {
		super(context);
		this.mgv=mgv;
		this.tgv=tgv;
		// Fields must be assigned first because initArray reads tgv, and the arrays must exist
		// before initDialog hands them to the list.
		initArray(mgv);
		initDialog();
	}

	private void initDialog() {
		setTitle(name);
		setMultiChoiceItems(guideItem, flags, new DialogInterface.OnMultiChoiceClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which,
					boolean isChecked) {
				// Keeps flags, the same array given as the list's checked state, in step with the
				// list for the confirm handler.
				flags[which]=isChecked;
			}
		}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				for(int i=0;i<flags.length;i++){
					if(flags[i]==true){
						String guideName=guideItem[i];
						if(mgv.getDataSet().getGraphicsMap().containsKey(guideName)){
							mgv.getDataSet().getGraphicsMap().remove(guideName);
							try {
								mgv.init(GuideConstant.EVENTCODE_OTHER);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}else{
							tgv.setTgd(null);
							mgv.ccl.removeAssistView(tgv);
						}
						dialog.dismiss();
					}
				}
			}
		}).setNeutralButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
	}

	private void initArray(MainGraphicsView mgv) {
		// The map size counts the main graph, which is skipped, so the length is size-1 plus one
		// slot for an assist guide: keys K, MA, BOLL give 2 without one, 3 with MACD.
		int length=mgv.getDataSet().getGraphicsMap().size();
		if(tgv.getTgd()==null){//表示当前辅助图表类型中无可删除的项目
			length=length-1;
		}
		guideItem=new String[length];
		flags=new boolean[length];
		Iterator<String> it=this.mgv.getDataSet().getGraphicsMap().keySet().iterator();
		int index=0;
		while(it.hasNext()){
			String dateKey=it.next();
			if(!dateKey.equals(GuideConstant.MAIN_GRAPH)){
				guideItem[index]=dateKey;
				flags[index]=false;
				index++;
			}
		}
		if(tgv.getTgd()!=null){
			guideItem[index]=tgv.getTgd().getGuideName();
			flags[index]=false;
		}
	}

}
