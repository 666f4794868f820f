/*
 * Draws each cell of the trade table as a TextView, choosing what to show from the column ID.
 * Prices are formatted to the instrument's digits plus its extra digits, and the instrument is
 * looked up in DataDoc for every cell bound. Rollover, commission and margin use the default
 * number format. Column widths are fixed per column ID in getViewWidth.
 */
package cjb.station.client.frame.trade;

import static cjb.station.client.frame.trade.Trade_TableColumnIDs.*;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cjb.station.client.G1905.R;
import cjb.station.client.util.DateUtil;
import cjb.station.client.util.DecimalUtil;
import cjb.station.client.util.GlobeParamSet;
import cjb.station.client.util.listview.JediTableAdapter;
import cjb.station.client.util.listview.JediTableRender;

import jedi.v7.CSTS3.comm.Instrument;
import jedi.v7.client.station.api.doc.DataDoc;

public class Trade_Render extends JediTableRender<Trade_Data> {

	private CharSequence cs_sell;
	private CharSequence cs_buy;
	private CharSequence cs_flot;

	/**
	 * isHeader is passed to the base class; Trade_Adapter makes one render with true for the
	 * header and others with false.
	 */
	public Trade_Render(Context context, JediTableAdapter<Trade_Data> adapter, boolean isHeader) {
		super(context, adapter, isHeader);
		initComponent();
	}

	private void initComponent(){
		cs_sell = context.getText(R.string.sell);
		cs_buy = context.getText(R.string.buy);
		
	}
	
	protected void initLayout() {
		setHorizontalGravity(Gravity.NO_GRAVITY);
	}
	
	/**
	 * With null data nothing is set, and the cell keeps its current text.
	 */
	protected void bindCell(String columnID, View cellview, Trade_Data data){
		if (data != null) {
			Instrument instr = DataDoc.getInstance().getInstrument(data.getInstrument());
			// For example, 4 digits and 1 extra digit give 5 decimal places for the open, close,
			// floating P/L, limit and stop cells.
			int digit = instr.getExtraDigit() + instr.getDigits();
			// IDs are compared ignoring case and only against the shared constants, so the padded
			// value of ID_OpenPrice still matches.
			if (columnID.equalsIgnoreCase(ID_Instrument)) {
				TextView view = (TextView)cellview;
				view.setText(GlobeParamSet.getInstrumentTag(data.getInstrument()));
			} else if (columnID.equalsIgnoreCase(ID_Type)) {
				TextView view = (TextView)cellview;
				String type = "";
				if (data.getType() == 0) {
					type = cs_sell.toString();
				} else if(data.getType() == 1){
					type = cs_buy.toString();
				}
				view.setText(type);
			} else if (columnID.equalsIgnoreCase(ID_Hand)) {
				TextView view = (TextView)cellview;
				String direction = "";
				if (data.getType() == 0) {
					direction = "-";
				} else if(data.getType() == 1){
					direction = "+";
				}
				// Lots carry the side as a sign: a 0.5-lot sell shows -0.5 and a buy shows +0.5,
				// while an unknown type shows the bare number.
				view.setText(direction + data.getLots());
			} else if (columnID.equalsIgnoreCase(ID_OpenPrice)) {
				TextView view = (TextView)cellview;
				view.setText(DecimalUtil.formatDoubleParam(data.getOpenPrice(), digit));
			}else if (columnID.equalsIgnoreCase(ID_ClosePrice)) {
				TextView tv = (TextView)cellview;
				tv.setText(DecimalUtil.formatDoubleParam(data.getClosePrice(), digit));
			}else if (columnID.equalsIgnoreCase(ID_Float_pl)) {
				TextView view = (TextView)cellview;
				view.setText(DecimalUtil.formatDoubleParam(data.getFloat_pl(), digit));
			}else if (columnID.equalsIgnoreCase(ID_IFLimitPrice)) {
				TextView view = (TextView)cellview;
				String ifLimitPrice = "";
				// A price within 0.00001 of zero means none is set, so the cell stays blank rather
				// than showing 0.
				if (Math.abs(data.getIfLimitPrice()) > 0.00001) {
					ifLimitPrice = DecimalUtil.formatDoubleParam(data.getIfLimitPrice(), digit);
				}
				view.setText(ifLimitPrice);
			}else if (columnID.equalsIgnoreCase(ID_IFStopPrice)) {
				TextView view = (TextView)cellview;
				String ifStopPrice = "";
				if (Math.abs(data.getIfStopPrice()) > 0.00001) {
					ifStopPrice = DecimalUtil.formatDoubleParam(data.getIfStopPrice(), digit);
				}
				view.setText(ifStopPrice);
			}else if (columnID.equalsIgnoreCase(ID_Rollover)) {
				TextView tv = (TextView)cellview;
				tv.setText(DecimalUtil.formatDouble(data.getRollover()));
			}else if (columnID.equalsIgnoreCase(ID_Commision)) {
				TextView tv = (TextView)cellview;
				tv.setText(DecimalUtil.formatDouble(data.getCommision()));
			}else if (columnID.equalsIgnoreCase(ID_TIME)) {
				TextView view = (TextView)cellview;
				if (data.getOpenTime() != null) {
					view.setText(DateUtil.formatCurrent(data.getOpenTime()));
				}else {
					view.setText("");
				}
			}
			else if(columnID.equalsIgnoreCase(ID_RefMagin)){
				TextView tv = (TextView)cellview;
				tv.setText(DecimalUtil.formatDouble(data.getRefMagrin()));
			}
		}
	}

	/**
	 * Every cell has a fixed height of 50 and a width picked from its column ID.
	 */
	protected View createView(String columnID) {
		TextView view = new TextView(context);
		view.setWidth(getViewWidth(columnID));
		view.setHeight(50);
		view.setGravity(Gravity.FILL_VERTICAL);
		return view;
	}

	protected int getViewWidth(String columnID) {
		// Instrument gets 120, side and lots 80, and the open, limit and stop prices 100. Time
		// gets 250, and every other column (close price, P/L, rollover, commission and margin)
		// gets 150.
		return columnID.equalsIgnoreCase(ID_Instrument) ? 120 : columnID.equalsIgnoreCase(ID_Type) ? 80 : columnID
				.equalsIgnoreCase(ID_Hand) ? 80 : columnID.equalsIgnoreCase(ID_OpenPrice) ? 100 : columnID
				.equalsIgnoreCase(ID_IFLimitPrice) ? 100 : columnID.equalsIgnoreCase(ID_IFStopPrice) ? 100 : columnID
				.equalsIgnoreCase(ID_TIME) ? 250 : 150;
	}

}
