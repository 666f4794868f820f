/*
 * One price bar: open, high, low, close, volume and cash amount, along with its time string, quote
 * day, display offset and a flag marking a freshly started bar. It is a mutable bean, and every
 * numeric field starts at zero. Other code builds a node, sets its fields and reads them back.
 */
package jedi.v7.P1.datastore.entity;

import java.io.Serializable;

/**
 * 普通的OHLC行情影射节点
 * 
 *
 */
public class OHLCDataNode implements Serializable,Cloneable{

	/**
	 * A fixed serial version keeps earlier serialized nodes readable while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = -485268431819523726L;
	private float openPrice=0;
	private float highPrice=0;
	private float lowPrice=0;
	private float closePrice=0;
	private float dataVolume=0;
	private float dataCash=0;
	
	
	// 币对信息
	private String instrument;
	private int cycle;
	
	private String dataTime=null;
	
	// 多少根k线向上偏移
	private int margin=0;
	
	// 此行情是否是更新的
	private transient boolean isNew=false;
	
	private String quoteDay;
	
	
	
	public float getOpenPrice() {
		return openPrice;
	}
	public void setOpenPrice(float openPrice) {
		this.openPrice = openPrice;
	}
	public float getHighPrice() {
		return highPrice;
	}
	public void setHighPrice(float highPrice) {
		this.highPrice = highPrice;
	}
	public float getLowPrice() {
		return lowPrice;
	}
	public void setLowPrice(float lowPrice) {
		this.lowPrice = lowPrice;
	}
	public float getClosePrice() {
		return closePrice;
	}
	public void setClosePrice(float closePrice) {
		this.closePrice = closePrice;
	}
	public float getDataVolume() {
		return dataVolume;
	}
	public void setDataVolume(float dataVolume) {
		this.dataVolume = dataVolume;
	}
	public float getDataCash() {
		return dataCash;
	}
	public void setDataCash(float dataCash) {
		this.dataCash = dataCash;
	}
	public String getDataTime() {
		return dataTime;
	}
	public void setDataTime(String dataTime) {
		this.dataTime = dataTime;
	}
	/**
	 * The stored margin is an int but is returned widened to float.
	 */
	public float getMargin() {
		return margin;
	}
	public void setMargin(int margin) {
		this.margin = margin;
	}
	/**
	 * isNew is transient, so a node restored by deserialization always reports false.
	 */
	public boolean isNew() {
		return isNew;
	}
	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}
	
	@Override
	public OHLCDataNode clone() throws CloneNotSupportedException {
		return (OHLCDataNode) super.clone();
	}
	public String getQuoteDay() {
		return quoteDay;
	}
	public void setQuoteDay(String quoteDay) {
		this.quoteDay = quoteDay;
	}
	
	
	
}
