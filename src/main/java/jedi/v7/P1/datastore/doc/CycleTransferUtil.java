package jedi.v7.P1.datastore.doc;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import jedi.v7.P1.datastore.entity.ChartQuoteNode;
import jedi.v7.P1.datastore.entity.OHLCDataNode;

/**
 * Folds one live quote into the latest bar of a cycle, returning either an updated copy or a fresh
 * bar.
 */
public class CycleTransferUtil implements HisDataCycleIDs{
	
	/**
	 * The quote must be non-null with a positive bid. Cycles 301–308 and 313–316 are intraday,
	 * 309–311 are day, week and month, and any other value (312 included) throws.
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
			case  301:
			case  302:
			case  303:
			case  304:
			case  305:
			case  306:
			case  307:
			case  308:
			case  313:
			case  314:
			case  315:
			case  316:
				result = toMxData(lastHisData,quoteData,cycle);
				break;
			case  309:
			case  310:
			case  311:
				result = toDxData(lastHisData,quoteData,cycle);
				break;
			default:
				throw new Exception("Unknown cycle");
		}
		
		return result;
	}
	
	/**
	 * The bar time is the quote time rounded up to the cycle boundary. A later boundary starts a
	 * new bar, the same boundary updates the copy, and an earlier one throws.
	 */
	private  OHLCDataNode toMxData(OHLCDataNode lastHisData,ChartQuoteNode quoteData,int cycle)throws Exception{
		OHLCDataNode node = null;
		
		SimpleDateFormat  timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		long temptime = quoteData.getTime().getTime();
		long curTime =  getHistoricalTimeFromGivenTime(temptime, cycle, "");
		
		if(curTime < 0){
			throw new Exception("Cycle err!");
		}
		
		String curTimeStr;
		if(lastHisData == null){
			node = new OHLCDataNode();
			node.set__isNew(true);
		}else{
			  node = lastHisData.clone();
			  long lastHisDataTime;
			  synchronized (timeFormat) {
				  lastHisDataTime = timeFormat.parse(node.getDataTime()).getTime();
			  }
			  long lastTime = getHistoricalTimeFromGivenTime(lastHisDataTime, cycle, "");
			  
			  if(curTime < lastTime){
				  StringBuffer sb = new StringBuffer();
				  sb.append("Old quote: instrument=" + quoteData.getInstrument() +";cycle="+cycle+";curTime="+curTime+";lastTime="+lastTime);
				  throw new Exception(sb.toString());
			  }
			  
			  // Equal boundaries mean the quote belongs to the existing bar.
			  node.set__isNew(lastTime < curTime);
		}
		
		synchronized (timeFormat) {
			curTimeStr = timeFormat.format(new Date(curTime));
		}
		
	    if(node.is__isNew()){
			node.setOpenPrice((float)quoteData.getBid());
			node.setClosePrice((float)quoteData.getBid());
			node.setHighPrice((float)quoteData.getBid());
			node.setLowPrice((float)quoteData.getBid());
			node.setDataTime(curTimeStr);
			node.setDataVolume((float)quoteData.getValue());
	    }else{
	    	// High and low widen from the previous bar, while open and time carry over in the
	    	// clone.
	    	node.setHighPrice((float)Math.max(quoteData.getBid(), lastHisData.getHighPrice()));
	    	node.setLowPrice((float)Math.min(quoteData.getBid(), lastHisData.getLowPrice()));
			node.setClosePrice((float)quoteData.getBid());
			// Volume accumulates onto the cloned bar's volume.
			node.setDataVolume((float)(node.getDataVolume() + quoteData.getValue()));
	    }
		
		return node;
	}
	
	/**
	 * Day, week and month bars are keyed by trade-day strings in yyyy-MM-dd.
	 */
	private  OHLCDataNode toDxData(OHLCDataNode lastHisData,ChartQuoteNode quoteData,int cycle)throws Exception{
		OHLCDataNode node = null;
		
		SimpleDateFormat  sdf = new SimpleDateFormat ("yyyy-MM-dd");
		sdf.setTimeZone(TimeZone.getDefault());
		
		// With no previous bar, the quote's trade day is aligned to the end of its week or month,
		// as for a later quote below.
		if(lastHisData == null){
			node = new OHLCDataNode();
			String day = sdf.format(new Date(getHistoricalTimeFromGivenTime(0, cycle, quoteData.getTradeDay())));
			node.setQuoteDay(day);
			node.setDataTime(day);
			node.set__isNew(true);
		}else{
			node = lastHisData.clone();
			// String comparison orders correctly only because yyyy-MM-dd is fixed width and zero
			// padded.
			if(cycle == 309){
				int compare = quoteData.getTradeDay().compareTo(lastHisData.getQuoteDay());
				if(compare < 0){
					StringBuffer sb = new StringBuffer();
					sb.append("Old quote,");
					sb.append("Quote Day="+quoteData.getTradeDay()+",HisData tradeDay="+lastHisData.getQuoteDay());
					throw new Exception(sb.toString());
				}
				node.set__isNew(compare > 0);
				node.setQuoteDay(quoteData.getTradeDay());
				node.setDataTime(quoteData.getTradeDay());
			}else{
				Date quoteDate = sdf.parse(quoteData.getTradeDay());
				Date lastDate = sdf.parse(lastHisData.getQuoteDay());
				if(cycle == 311){
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(quoteDate); //设置当前日期
					calendar.set(Calendar.DATE, 1); //月的第一天
				    // roll wraps within the month, so day 1 rolled back gives the month's last
				    // day, e.g. Feb 1 gives Feb 28 or 29.
				    calendar.roll(Calendar.DATE, -1); //月的最后一天
				    node.setQuoteDay(sdf.format(calendar.getTime()));
				    Date nodeDateTime = new Date(calendar.getTimeInMillis());
				    node.setDataTime(sdf.format(nodeDateTime));
				    if(nodeDateTime.getTime() == lastDate.getTime()){
				    	node.set__isNew(false);
				    }else if(nodeDateTime.getTime() > lastDate.getTime()){
				    	node.set__isNew(true);
				    }else{
				    	StringBuffer sb = new StringBuffer();
						sb.append("Old quote,");
						sb.append("Quote Day="+node.getDataTime()+",HisData tradeDay="+ new Date(lastDate.getTime())+" ,HisDataQuoteDay="+lastHisData.getQuoteDay());
						throw new Exception(sb.toString());
				    }
				}else if(cycle == 310){
					Calendar calendar = Calendar.getInstance();
				    calendar.setTime(quoteDate); //设置当前日期
				    // Which Friday this is depends on the default locale's first day of the week.
				    calendar.set(Calendar.DAY_OF_WEEK, 6); //本周五
				    node.setQuoteDay(sdf.format(calendar.getTime()));
				    Date nodeDateTime = new Date(calendar.getTimeInMillis());
				    node.setDataTime(sdf.format(nodeDateTime));
				    if(nodeDateTime.getTime() == lastDate.getTime()){
				    	node.set__isNew(false);
				    }else if(nodeDateTime.getTime() > lastDate.getTime()){
				    	node.set__isNew(true);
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
		
		// Daily bars take open, high and low straight from the quote's own day, and the volume is
		// replaced rather than summed.
		if(cycle == 309){
			node.setOpenPrice((float)quoteData.getOpenPrice());
			node.setClosePrice((float)quoteData.getBid());
			node.setHighPrice((float)quoteData.getHighPrice());
			node.setLowPrice((float)quoteData.getLowPrice());
			
			node.setDataVolume((float)quoteData.getValue());
		}else{
			if(node.is__isNew()){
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
	 * Returns the cycle length in milliseconds, or 0 for an unknown cycle.
	 */
	private  long getGapFromCycle(int cycle){
		long gap = 0;
		
		switch(cycle){
			case  301:
				gap = 1*60*1000;
				break;
			case  302:
				gap = 5*60*1000;
				break;
			case  303:
				gap = 10*60*1000;
				break;
			case  304:
				gap = 15*60*1000;
				break;
			case  305:
				gap = 30*60*1000;
				break;
			case  306:
				gap = 60*60*1000;
				break;
			case  307:
				gap = 90*60*1000;
				break;
			case  308:
				gap = 180*60*1000;
				break;
			case  309:
				gap = 24*3600*1000;
				break;
			case  310:
				// This fits in int: 604,800,000 is below 2,147,483,647.
				gap = 7*24*3600*1000;
				break;
			case  311:
				// Needs the L suffix: 31 days is 2,678,400,000 ms, which would overflow int.
				gap = 31*24*3600*1000L;
				break;
			case  312:
				gap = 365*24*3600*1000L;
				break;
			case  313:
				gap = 120*60*1000;
				break;
			case  314:
				gap = 240*60*1000;
				break;
			case  315:
				gap = 360*60*1000;
				break;
			case  316:
				gap = 480*60*1000;
				break;
	    }
		
		return gap;
	}
	
	/**
	 * Intraday cycles round up to the next multiple of gap counted from the epoch, so boundaries
	 * align to UTC. For example, with a 300000 ms gap, 610000 becomes 900000 and 600000 stays.
	 */
	private long getHistoricalTimeFromGivenTime(long realTime,int cycle,String tradeDay)throws Exception{
		long cycletime = 0;
		
		long gap = getGapFromCycle(cycle);
		// One day (cycle 309) is the split. toMxData only passes shorter cycles, so it always
		// takes the first branch.
		if(gap < getGapFromCycle(309)){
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
			
			if(cycle == 309){
				
			}else if(cycle == 311){
				calendar.set(Calendar.DATE, 1); //月的第一天
				calendar.roll(Calendar.DATE, -1); //月的最后一天
			}else if(cycle == 310){
				calendar.set(Calendar.DAY_OF_WEEK, 6);
			}
			
			cycletime = calendar.getTimeInMillis();
		}
		
		return cycletime;
	}
}
