/*
 * Builds the rows of a quote list. For each instrument in DataDoc's list that CommDataUtil reports
 * as visible, it makes a map keyed by the Operator_Quote_Interface constants. Each map holds the
 * quote's instrument, a small chart drawable id, the bid as the sell price and the ask as the buy
 * price. Rows keep DataDoc's instrument order, and each call builds a fresh list from the current
 * quotes.
 */
package cjb.station.client.operator;

import cjb.station.client.G1905.R;
import cjb.station.client.util.CommDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jedi.v7.CSTS3.comm.Instrument;
import jedi.v7.CSTS3.comm.QuoteData;
import jedi.v7.client.station.api.doc.DataDoc;

/**
 *  用户商品的报价信息
 * 获取报价实例对象
 * 
 *
 */
public class Operator_Quote {

	private static Operator_Quote instance = new Operator_Quote();

	/**
	 * 获得报价实例对象
	 * 
	 * @return
	 */
	public static Operator_Quote getInstance() {
		return instance;
	}

	/**
	 * 获取所有的商品报价
	 * 
	 * @return
	 */
	public List<Map<String, Object>> getQuote() {

		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = null;
		QuoteData quoteData = null;
		for (Instrument instr : DataDoc.getInstance().getInstrumentList()) {
			// A map is made for every instrument, but only visible ones are added to the list.
			map = new HashMap<String, Object>();
			if(CommDataUtil.isInstrumentVisable(instr)){
				// 获得报价信息
				quoteData = DataDoc.getInstance().getQuote(instr.getInstrument());
				// The instrument name is taken from the quote, not from the Instrument entry.
				map.put(Operator_Quote_Interface.ATTR_Quote_Instrument, quoteData.getInstrument());
				map.put(Operator_Quote_Interface.ATTR_Quote_Plot,
						R.drawable.chart_small);
				map.put(Operator_Quote_Interface.ATTR_Quote_Sell,
						quoteData.getBid());
				map.put(Operator_Quote_Interface.ATTR_Quote_Buy,
						quoteData.getAsk());
				list.add(map);
			}
		}

		return list;
	}
}
