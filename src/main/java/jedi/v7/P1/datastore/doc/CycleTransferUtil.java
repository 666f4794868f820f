/*
 * Merges one live quote into the newest OHLC bar of a chart cycle, giving back either an updated
 * copy of that bar or a fresh bar. transferToOHLCDataNode checks the quote and sends intraday
 * cycles to toMxData and DAY, WEEK and MONTH to toDxData. toMxData buckets times through
 * getHistoricalTimeFromGivenTime, which rounds up to a multiple of the gap from getGapFromCycle.
 * toDxData works on yyyy-MM-dd trade-day strings aligned to the day, the week's Friday or the
 * month's last day. A quote that falls before the last bar throws instead of changing it.
 */
package jedi.v7.P1.datastore.doc;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import jedi.v7.P1.datastore.entity.ChartQuoteNode;
import jedi.v7.P1.datastore.entity.OHLCDataNode;

public class CycleTransferUtil implements HisDataCycleIDs{
	
	/**
	 * The quote must be non-null with a positive bid. MIN to MIN180 and HOUR2 to HOUR8 are
	 * intraday, DAY, WEEK and MONTH are daily and longer, and any other value (YEAR included) throws.
	 */
	public OHLCDataNode transferToOHLCDataNode(OHLCDataNode lastHisData,ChartQuoteNode quoteData,int cycle)throws Exception{
		OHLCDataNode result = null;
		
		if(quoteData == null){
			throw new Exception("closed");
		}
		
		if(quoteData.getBid()<=0){
			throw new Exception("Bid < 0");
		}
		
		switch(cycle){
			case  MIN:
			case  MIN5:
			case  MIN10:
			case  MIN15:
			case  MIN30:
			case  MIN60:
			case  MIN90:
			case  MIN180:
			case  HOUR2:
			case  HOUR4:
			case  HOUR6:
			case  HOUR8:
				result = toMxData(lastHisData,quoteData,cycle);
				break;
			case  DAY:
			case  WEEK:
			case  MONTH:
				result = toDxData(lastHisData,quoteData,cycle);
				break;
			default:
				throw new Exception("Unknown cycle");
		}
		
		return result;
	}
	
	/**
	 * Builds the bar for an intraday cycle; the quote time and the last bar's DataTime are both
	 * mapped to bucket ends so they compare on the same grid.
	 */
	private  OHLCDataNode toMxData(OHLCDataNode lastHisData,ChartQuoteNode quoteData,int cycle)throws Exception{
		OHLCDataNode node = null;
		
		SimpleDateFormat  timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		// Bucket end for the quote: with a 300000 ms gap, 1000000 ms becomes ceil(3.33) * 300000 =
		// 1200000, while 1200000 stays 1200000.
		long curTime =  getHistoricalTimeFromGivenTime(quoteData.getTime().getTime(), cycle, "");
		
		if(curTime < 0){
			throw new Exception("Cycle err!");
		}
		
		String curTimeStr;
		if(lastHisData == null){
			node = new OHLCDataNode();
			node.setNew(true);
		}else{
			  node = lastHisData.clone();
			  long lastHisDataTime;
			  synchronized (timeFormat) {
				  // DataTime is parsed with the same pattern it is written with below, in the
				  // default time zone, and then bucketed again.
				  lastHisDataTime = timeFormat.parse(node.getDataTime()).getTime();
			  }
			  long lastTime = getHistoricalTimeFromGivenTime(lastHisDataTime, cycle, "");
			  
			  if(curTime < lastTime){
				  StringBuffer sb = new StringBuffer();
				  sb.append("Old quote: instrument=" + quoteData.getInstrument() +";cycle="+cycle+";curTime="+curTime+";lastTime="+lastTime);
				  throw new Exception(sb.toString());
			  }
			  
			  // The same bucket updates the cloned bar; a later one starts a new bar, e.g. last
			  // bucket 1200000 and quote bucket 1500000 gives a new bar.
			  node.setNew(lastTime < curTime);
		}
		
		synchronized (timeFormat) {
			curTimeStr = timeFormat.format(new Date(curTime));
		}
		
	    if(node.isNew()){
			node.setOpenPrice((float)quoteData.getBid());
			node.setClosePrice((float)quoteData.getBid());
			node.setHighPrice((float)quoteData.getBid());
			node.setLowPrice((float)quoteData.getBid());
			node.setDataTime(curTimeStr);
			node.setDataVolume((float)quoteData.getValue());
	    }else{
	    	// An existing bar widens its range against the previous bar's extremes and adds the
	    	// quote's value to its volume; e.g. high 1.20, low 1.10 and bid 1.25 give high 1.25,
	    	// low 1.10, close 1.25.
	    	node.setHighPrice((float)Math.max(quoteData.getBid(), lastHisData.getHighPrice()));
	    	node.setLowPrice((float)Math.min(quoteData.getBid(), lastHisData.getLowPrice()));
			node.setClosePrice((float)quoteData.getBid());
			node.setDataVolume((float)(node.getDataVolume() + quoteData.getValue()));
	    }
		
		return node;
	}
	
	private  OHLCDataNode toDxData(OHLCDataNode lastHisData,ChartQuoteNode quoteData,int cycle)throws Exception{
		OHLCDataNode node = null;
		
		SimpleDateFormat  sdf = new SimpleDateFormat ("yyyy-MM-dd");
		sdf.setTimeZone(TimeZone.getDefault());
		
		// With no previous bar, the quote's trade day is aligned to the end of its week or month,
		// as for a later quote below.
		if(lastHisData == null){
			node = new OHLCDataNode();
			// The day-or-longer branch of getHistoricalTimeFromGivenTime reads only the trade-day
			// string and ignores the time argument.
			String day = sdf.format(new Date(getHistoricalTimeFromGivenTime(0, cycle, quoteData.getTradeDay())));
			node.setQuoteDay(day);
			node.setDataTime(day);
			node.setNew(true);
		}else{
			node = lastHisData.clone();
			if(cycle == DAY){
				// Zero-padded yyyy-MM-dd strings sort in date order, so a plain string compare
				// tells an earlier, equal or later trade day apart.
				int compare = quoteData.getTradeDay().compareTo(lastHisData.getQuoteDay());
				if(compare < 0){
					StringBuffer sb = new StringBuffer();
					sb.append("Old quote,");
					sb.append("Quote Day="+quoteData.getTradeDay()+",HisData tradeDay="+lastHisData.getQuoteDay());
					throw new Exception(sb.toString());
				}
				node.setNew(compare > 0);
				node.setQuoteDay(quoteData.getTradeDay());
				node.setDataTime(quoteData.getTradeDay());
			}else{
				Date quoteDate = sdf.parse(quoteData.getTradeDay());
				Date lastDate = sdf.parse(lastHisData.getQuoteDay());
				if(cycle == MONTH){
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(quoteDate); //设置当前日期
					calendar.set(Calendar.DATE, 1); //月的第一天
				    // roll changes the day without touching the month, so stepping back one from
				    // day 1 wraps to the month's last day; add would move into the previous month.
				    calendar.roll(Calendar.DATE, -1); //月的最后一天
				    node.setQuoteDay(sdf.format(calendar.getTime()));
				    Date nodeDateTime = new Date(calendar.getTimeInMillis());
				    node.setDataTime(sdf.format(nodeDateTime));
				    // When the last bar's quoteDay is itself a month end, as this method stores
				    // it, equal times mean the same month.
				    if(nodeDateTime.getTime() == lastDate.getTime()){
				    	node.setNew(false);
				    }else if(nodeDateTime.getTime() > lastDate.getTime()){
				    	node.setNew(true);
				    }else{
				    	StringBuffer sb = new StringBuffer();
						sb.append("Old quote,");
						sb.append("Quote Day="+node.getDataTime()+",HisData tradeDay="+ new Date(lastDate.getTime())+" ,HisDataQuoteDay="+lastHisData.getQuoteDay());
						throw new Exception(sb.toString());
				    }
				}else if(cycle == WEEK){
					Calendar calendar = Calendar.getInstance();
				    calendar.setTime(quoteDate); //设置当前日期
				    // Moves to Friday within the Calendar's own week, whose first day depends on
				    // the locale; with weeks starting Sunday, a Saturday maps to the day before.
				    calendar.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY); //本周五
				    node.setQuoteDay(sdf.format(calendar.getTime()));
				    Date nodeDateTime = new Date(calendar.getTimeInMillis());
				    node.setDataTime(sdf.format(nodeDateTime));
				    if(nodeDateTime.getTime() == lastDate.getTime()){
				    	node.setNew(false);
				    }else if(nodeDateTime.getTime() > lastDate.getTime()){
				    	node.setNew(true);
				    }else{
				    	StringBuffer sb = new StringBuffer();
						sb.append("Old quote,");
						sb.append("Quote Day="+node.getDataTime()+",HisData tradeDay="+ new Date(lastDate.getTime()));
						throw new Exception(sb.toString());
				    }
				}else{
					throw new Exception("Unknow cycle for "+cycle);
				}
			}
		}
		
		// A daily bar is rebuilt wholly from the quote's own open, high, low and value, with the
		// bid as close, so volume is replaced rather than summed.
		if(cycle == DAY){
			node.setOpenPrice((float)quoteData.getOpenPrice());
			node.setClosePrice((float)quoteData.getBid());
			node.setHighPrice((float)quoteData.getHighPrice());
			node.setLowPrice((float)quoteData.getLowPrice());
			
			node.setDataVolume((float)quoteData.getValue());
		}else{
			if(node.isNew()){
				node.setOpenPrice((float)quoteData.getBid());
				node.setClosePrice((float)quoteData.getBid());
				node.setHighPrice((float)quoteData.getBid());
				node.setLowPrice((float)quoteData.getBid());
				node.setDataVolume((float)quoteData.getValue());
			}else{
				node.setHighPrice((float)Math.max(quoteData.getBid(), lastHisData.getHighPrice()));
				node.setLowPrice((float)Math.min(quoteData.getBid(), lastHisData.getLowPrice()));
				node.setClosePrice((float)quoteData.getBid());
				
				node.setDataVolume((float)(node.getDataVolume() + quoteData.getValue()));
			}
		}
		
		return node;
	}
	
	
	
	/**
	 * Milliseconds per cycle; any cycle not listed yields 0, and YEAR is counted as 365 days.
	 */
	private  long getGapFromCycle(int cycle){
		long gap = 0;
		
		switch(cycle){
			case  MIN:
				gap = G_M1;
				break;
			case  MIN5:
				gap = G_M5;
				break;
			case  MIN10:
				gap = G_M10;
				break;
			case  MIN15:
				gap = G_M15;
				break;
			case  MIN30:
				gap = G_M30;
				break;
			case  MIN60:
				gap = G_M60;
				break;
			case  MIN90:
				gap = G_M90;
				break;
			case  MIN180:
				gap = G_M180;
				break;
			case  DAY:
				gap = G_DAY;
				break;
			case  WEEK:
				gap = G_WEEK;
				break;
			case  MONTH:
				gap = G_MONTH;
				break;
			case  YEAR:
				gap = 365*24*3600*1000L;
				break;
			case  HOUR2:
				gap = G_HOUR2;
				break;
			case  HOUR4:
				gap = G_HOUR4;
				break;
			case  HOUR6:
				gap = G_HOUR6;
				break;
			case  HOUR8:
				gap = G_HOUR8;
				break;
	    }
		
		return gap;
	}
	
	/**
	 * Returns the end of the bucket holding the given moment: a rounded-up multiple of the gap for
	 * cycles shorter than a day, otherwise local midnight of the trade day, moved to its week's
	 * Friday or its month's last day.
	 */
	private long getHistoricalTimeFromGivenTime(long realTime,int cycle,String tradeDay)throws Exception{
		long cycletime = 0;
		
		long gap = getGapFromCycle(cycle);
		// One day (DAY) is the split. toMxData only passes shorter cycles, so it always
		// takes the first branch.
		if(gap < getGapFromCycle(DAY)){
			cycletime = (long)Math.ceil(realTime/(double)gap)*gap;
		}else{
			SimpleDateFormat  sdf = new SimpleDateFormat ("yyyy-MM-dd");
			
			Date tradeDayDate = sdf.parse(tradeDay);
			
			Calendar calendar = Calendar.getInstance();
		    calendar.setTime(tradeDayDate); //设置当前日期
			calendar.set(Calendar.HOUR_OF_DAY,  0);
			calendar.set(Calendar.MINUTE,    0);
			calendar.set(Calendar.SECOND,    0);
			calendar.set(Calendar.MILLISECOND,  0);
			
			if(cycle == DAY){
				
			}else if(cycle == MONTH){
				calendar.set(Calendar.DATE, 1); //月的第一天
				calendar.roll(Calendar.DATE, -1); //月的最后一天
			}else if(cycle == WEEK){
				calendar.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
			}
			
			cycletime = calendar.getTimeInMillis();
		}
		
		return cycletime;
	}
}
