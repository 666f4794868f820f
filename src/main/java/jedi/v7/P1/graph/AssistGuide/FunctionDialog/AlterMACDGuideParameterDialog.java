/*
 * Builds a parameter dialog for the MACD drawer held by a ToolGraphicsView. It shows one numeric
 * row each for the short, long and signal periods, each filled with the drawer's current value. On
 * OK, each row is written back by matching the field's name, and then the view is redrawn with
 * update().
 */
package jedi.v7.P1.graph.AssistGuide.FunctionDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.TextView;

import cjb.station.client.G1905.R;

import java.util.ArrayList;

import jedi.v7.P1.custom.control.MYEditText;
import jedi.v7.P1.graph.toolsDiagram.MACDGraphicsDraw;
import jedi.v7.P1.graph.view.ToolGraphicsView;

public class AlterMACDGuideParameterDialog extends AlterParameterDialog {
	private MACDGraphicsDraw macd;
	protected ArrayList<MYEditText> editList=new ArrayList<MYEditText>();
	public AlterMACDGuideParameterDialog(Context context, ToolGraphicsView tgv) {
		super(context, tgv);
		init();
	}
	/**
	 * 初始化对话框
	 */
	private void init(){
		//从函数传入的ToolGraphicsView得到的TGD为无类型
		macd=(MACDGraphicsDraw) tgv.getTgd();
		TextView lowerTv = new TextView(context);// 下限指标标示
		lowerTv.setText("LowerPeriod");
		// The name given here is the key the OK handler compares against, so it must stay equal to
		// the string tested there.
		MYEditText lowerText = new MYEditText(context,"LowerPeriod");// 下限指标参数
		lowerText.setInputType(InputType.TYPE_CLASS_NUMBER);
		lowerText.setText(String.valueOf(macd.getpShort()));
		editList.add(lowerText);
		commonLayout(lowerTv, lowerText);
		
		TextView upperTv=new TextView(context);
		upperTv.setText("UpperPeriod");
		MYEditText upperText = new MYEditText(context,"UpperPeriod"); // 上限指标参数
		upperText.setInputType(InputType.TYPE_CLASS_NUMBER);
		upperText.setText(String.valueOf(macd.getpLong()));
		editList.add(upperText);
		commonLayout(upperTv, upperText);
		
		TextView signalTv=new TextView(context);
		signalTv.setText("SignalPeriod");
		final MYEditText signalText=new MYEditText(context,"SignalPeriod");
		signalText.setInputType(InputType.TYPE_CLASS_NUMBER);
		signalText.setText(String.valueOf(macd.getpSingal()));
		editList.add(signalText);
		commonLayout(signalTv, signalText);
		
		// Attaches the inflated view from the base class, which now holds the rows in the order
		// lower, upper, signal.
		setView(view);
		setPositiveButton(context.getText(R.string.btnOK), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//保存设置后的参数
				for (MYEditText myText : editList) {
					// An empty or non-numeric field makes Integer.valueOf throw, and the handler
					// then returns at once. Fields earlier in the list keep their new values, and
					// update() is not called.
					try {
						if(myText.getName().equals("LowerPeriod")) 
							macd.setpShort(Integer.valueOf(myText.getText().toString()));
						if(myText.getName().equals("SignalPeriod"))
							macd.setpSingal(Integer.valueOf(myText.getText().toString()));
						if(myText.getName().equals("UpperPeriod"))
							macd.setpLong(Integer.valueOf(myText.getText().toString()));
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
				}
				tgv.update();
			}
		});
	}
}
