/*
 * Holds one chart's indicator drawers and its bar data. The constructor fills graphicsMap with
 * three moving averages (periods 5, 10 and 20) and a candle drawer, keyed first by guide name and
 * then by each drawer's uid. Bar data starts as an empty list and is filled by
 * requestNewMarketData, which asks the data-offer interface for the instrument and cycle set
 * through the setters. Those setters must therefore be called first. The MACD tool drawer is built
 * lazily on the first getTgd call.
 */
package jedi.v7.P1.datastore.doc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import android.graphics.Color;

import jedi.v7.P1.datastore.entity.OHLCDataNode;
import jedi.v7.P1.graph.Interface.IBasicFunction;
import jedi.v7.P1.graph.mainDiagram.CandleGraphicsDraw;
import jedi.v7.P1.graph.mainDiagram.MAGraphicsDraw;
import jedi.v7.P1.graph.mainDiagram.MainGraphicsDraw;
import jedi.v7.P1.graph.toolsDiagram.MACDGraphicsDraw;
import jedi.v7.P1.graph.toolsDiagram.ToolGraphicsDraw;
import jedi.v7.P1.grahp.guideConfig.GuideConstant;

/**
 * 向导实例，持有引导信息以及数据源
 *
 */
public class GuideDataSet {
	private List<OHLCDataNode> marketDataList;
	/** Guards marketDataList, which requestNewMarketData replaces. */
	private final Object marketDataLock = new Object();
	private String instrument;
	private int cycle;
	private HashMap<String, HashMap<String, IBasicFunction>> graphicsMap;
	
	// 特殊处理的tgd
	private ToolGraphicsDraw tgd = null;
	
	/**
	 * 构造方法。构造一个引导数据集
	 */
	public GuideDataSet(){
		graphicsMap = new HashMap<String, HashMap<String,IBasicFunction>>();
		marketDataList = new ArrayList<OHLCDataNode>();
		
		init();
	}

	/**
	 * 主图表引导集合的初始化
	 */
	private void init() {
		CandleGraphicsDraw cgd = new CandleGraphicsDraw();
		MAGraphicsDraw mag5 = new MAGraphicsDraw(5, Color.WHITE);
		MAGraphicsDraw mag10 = new MAGraphicsDraw(10, Color.BLUE);
		MAGraphicsDraw mag20 = new MAGraphicsDraw(20, Color.YELLOW);
		this.addGuide(mag5.getGuideName(), mag5);
		this.addGuide(mag10.getGuideName(), mag10);
		this.addGuide(mag20.getGuideName(), mag20);
		this.addGuide(cgd.getGuideName(), cgd);
	}
	
	/**
	 * 添加引导实例
	 * @param guideName
	 * @param mgd
	 */
	public void addGuide(String guideName,MainGraphicsDraw mgd){
		// Only the MA guide name accepts further drawers under an existing key, so several
		// averages can share it. A repeated name of any other kind is ignored, and the first
		// drawer stays.
		if(graphicsMap.containsKey(guideName)){
			// 如果是MA，支持多add
			if(guideName.equals(GuideConstant.MAIN_GUIDE_MA)){
				graphicsMap.get(guideName).put(mgd.getUid(), mgd);
			}
		}else{
			HashMap<String, IBasicFunction> child = new HashMap<String, IBasicFunction>();
			child.put(mgd.getUid(), mgd);
			graphicsMap.put(guideName, child);
		}
	}
	
	public HashMap<String, HashMap<String, IBasicFunction>> getGraphicsMap() {
		return graphicsMap;
	}
	
	
	
	/**
	 * 获取一份历史数据
	 * @return
	 */
	public List<OHLCDataNode> getMarketData(){
		// Returns the stored list itself, not a copy, so callers see later edits to it. The lock
		// only orders this read against a replacement.
		synchronized(marketDataLock){
			return marketDataList;
		}
	}
	
	/**
	 * 向里面填充数据
	 * @return
	 */
	public List<OHLCDataNode> requestNewMarketData(){
		synchronized(marketDataLock){
			try{
				// The provider's list replaces the current one wholesale rather than being merged
				// into it.
				this.marketDataList = DataStoreStaticContext.getDataOfferInterface().getDataList(instrument, cycle);
			}catch(Exception e){
				// On failure the previous list is kept and returned, so a failed fetch leaves the
				// old bars in place.
				return this.marketDataList;
			}
			return marketDataList;
		}
	}
	
	
	
	public String getInstrument() {
		return instrument;
	}
	public void setInstrument(String instrument) {
		this.instrument = instrument;
	}
	public int getCycle() {
		return cycle;
	}
	public void setCycle(int cycle) {
		this.cycle = cycle;
	}

	

	/**
	 * 获取tgd
	 * @return
	 */
	public ToolGraphicsDraw getTgd() {
		if(tgd==null){
			// MACD with fast 12, slow 26 and signal 9; once created, the same instance is returned
			// on every call.
			tgd = new MACDGraphicsDraw(12,26,9);
		}
		return tgd;
	}
	
	
	
	
}
