/*
 * Builds a one-field dialog for the period of whichever drawer the given ToolGraphicsView holds,
 * filled from getPeriod(). It works like the RSI period dialog: on OK it writes the period back
 * and calls update().
 */
package jedi.v7.P1.graph.MainGuide.FunctionDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.TextView;

import cjb.station.client.G1905.R;

import jedi.v7.P1.custom.control.MYEditText;
import jedi.v7.P1.graph.AssistGuide.FunctionDialog.AlterParameterDialog;
import jedi.v7.P1.graph.view.ToolGraphicsView;

public class AlterKDJGuideParameterDialog extends AlterParameterDialog {
	private MYEditText myText ;

	public AlterKDJGuideParameterDialog(Context context, ToolGraphicsView tgv) {
		super(context, tgv);
		init();
	}
	
	/**
	 * 初始化对话框
	 */
	private void init() {
		TextView tv = new TextView(context);
		tv.setText(R.string.cjb_cycle);
		myText = new MYEditText(context,tgv.getTgd().getGuideName());
		myText.setInputType(InputType.TYPE_CLASS_NUMBER);
		myText.setText(String.valueOf(tgv.getTgd().getPeriod()));
		commonLayout(tv, myText);
		setView(view);
		setPositiveButton(R.string.cjb_OK,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						tgv.getTgd().getPeriod();
						/** 如果输入的值不合格则完成方法 */
						int period;
						try {
							period = Integer
									.valueOf(myText.getText().toString());
						} catch (Exception e) {
							e.printStackTrace();
							return;
						}
						// Reached only with a parsed integer. Zero or negative values are not
						// rejected here and go straight to setPeriod.
						tgv.getTgd().setPeriod(period);
						tgv.update();
					}
				});
	}
}
