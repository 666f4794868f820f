/*
 * Base builder for indicator parameter dialogs. The constructor inflates the guide_alert layout
 * and keeps its record container. Subclasses add one labelled input row per parameter through
 * commonLayout, then attach the view with setView.
 */
package jedi.v7.P1.graph.AssistGuide.FunctionDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cjb.station.client.G1905.R;

import jedi.v7.P1.graph.view.ToolGraphicsView;

public class AlterParameterDialog extends AlertDialog.Builder {
	protected LinearLayout partLayout; // 部分指标切片布局
	protected LinearLayout mlayout; // 总体布局容器
	protected final String title_final = "参数设置";
	protected Context context;
	protected View view;
	protected ToolGraphicsView tgv;
	
	public AlterParameterDialog(Context context,ToolGraphicsView tgv) {
		super(context);
		this.context = context;
		view = LayoutInflater.from(this.context).inflate(R.layout.guide_alert, null);
		mlayout = (LinearLayout) view.findViewById(R.id.id_recordlayout);
		this.tgv=tgv;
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
		// Each call builds a new horizontal row, with the label sized to its text and the input
		// filling the rest, and appends it below earlier rows. partLayout only keeps the latest
		// row.
		partLayout = new LinearLayout(context);
		partLayout.setOrientation(LinearLayout.HORIZONTAL);
		partLayout.addView(txtV, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		partLayout.addView(et, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		mlayout.addView(partLayout);
	}
}
