/*
 * Produces random OHLC quote data. requestQuoteData seeds ten nodes from a fixed start price, then
 * starts this thread, which keeps appending one node every three seconds to the same list it
 * returned. Each node's price follows a random walk from the previous one, and its time moves
 * forward by cycle minutes. Every append holds the list's lock, so readers must hold it too.
 */
package jedi.v7.P1.serverData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import jedi.v7.P1.datastore.entity.OHLCDataNode;

public class QuoteDataSet extends Thread{

	private QuoteDataProvide qdp;
	private OHLCDataNode quoteData;
	double price;
	private long time;
	private ArrayList<OHLCDataNode> quoteDataList;
	private int cycle;
	
	/**
	 * @return the quoteDataList, which the started thread appends to under its lock; iterate it
	 *         under that lock too
	 */
	public ArrayList<OHLCDataNode> getQuoteDataList() {
		return quoteDataList;
	}

	
	public QuoteDataSet(QuoteDataProvide qdp){
		this.qdp = qdp;
		quoteDataList = new ArrayList<OHLCDataNode>();
		
	}
	
	public ArrayList<OHLCDataNode> requestQuoteData(int cycle){
		this.cycle = cycle;
		price = 1.2345;  
		time = System.currentTimeMillis();
		for(int i = 0;i<10;i++){
			time += (1000*60)*cycle; 
			price = getRandomPrice(price);
			OHLCDataNode quoteData = getRandomHisData(price,time);
			synchronized (quoteDataList) {
				quoteDataList.add(quoteData);
			}
		}
		// A thread can be started only once, so a second call to requestQuoteData adds its ten
		// nodes and then throws IllegalThreadStateException.
		start();
		
		return quoteDataList;
	}
	
	
	/**
	 * Keeps appending a random quote every three seconds, until interrupted.
	 */
	@Override
	public void run(){
		super.run();
		while(true){
			time = time+(1000*60)*cycle;
			price = getRandomPrice(price);
			OHLCDataNode data = getRandomHisData(price,time);
			synchronized (quoteDataList) {
				quoteDataList.add(data);
			}
			
			try {
				sleep(3000);
			} catch (InterruptedException e) {
				// interrupted to stop
				e.printStackTrace();
				return;
			}
		}
	}
	/**
	 * Moves the price by a random step in (-price/1000, price/1000]. From 1.2345, the step stays
	 * under 0.0012345.
	 */
	private double getRandomPrice(double price){
		double s = 2*(0.5-Math.random())*(price/1000.0);
		price+=s;
		return price;
	}
	
	private OHLCDataNode getRandomHisData(double price, long time){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		OHLCDataNode data = new OHLCDataNode();
		
		double p1,p2,p3,p4;
		p1 = getRandomPrice(price);
		p2 = getRandomPrice(price);
		p3 = getRandomPrice(price);
		p4 = getRandomPrice(price);
		
		// High and low come from all four samples, so open (p1) and close (p4) always lie between
		// them.
		double max = Math.max(Math.max(p1,p2),Math.max(p3,p4));
		double min = Math.min(Math.min(p1,p2),Math.min(p3,p4));
		
		data.setOpenPrice((float)( p1*10000.3));
		data.setHighPrice((float)( max*10000.3));
		data.setLowPrice((float)( min*10000.3));
		data.setClosePrice((float)( p4*10000.3));
		
		Date date = new Date(time);
		data.setDataTime(sdf.format(date));
		
		return data;	
	} 
}
