/*
 * Folds one live quote into the last bar of a bar list, using CycleTransferUtil to decide whether
 * the quote opens a new bar for the cycle or updates the current bar.
 */
package jedi.v7.P1.datastore.doc;

import java.util.ArrayList;

import jedi.v7.P1.datastore.entity.ChartQuoteNode;
import jedi.v7.P1.datastore.entity.OHLCDataNode;

/**
 * 数据处理工具类
 *
 */
public class DataStoreUtil {
	/**
	 * 将quote的报价解析到向量中。
	 * @param instrument 品种
	 * @param cycle 周期
	 * @param ohlcList 需要修改的ohlcList
	 * @param quote 报价
	 * @return 当前周期的报价是否新建
	 */
	public static boolean parseQuoteIntoOHLC(String instrument,int cycle,ArrayList<OHLCDataNode> ohlcList,ChartQuoteNode quote){
		// An empty list has no bar to extend, so the quote is dropped and false is returned.
		if(ohlcList.isEmpty()){
			return false;
		}else{
			OHLCDataNode ohlcNode = ohlcList.get(ohlcList.size()-1);
			CycleTransferUtil ctu = new CycleTransferUtil();
			try{
				OHLCDataNode newNode = ctu.transferToOHLCDataNode(ohlcNode, quote, cycle);
				// A new node is appended, and any other node replaces the last bar in place.
				if(newNode.isNew()){
					ohlcList.add(newNode);
				}else{
					ohlcList.set(ohlcList.size()-1, newNode);
				}
				
				return newNode.isNew();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		return false;
	}
}
