/*
 * Computes MACD from the data set's closing prices and draws DIFF and DEA lines plus a MACD
 * histogram about the zero line, with a labelled vertical scale, onto the shared diagram bitmap.
 * init must come first: it rebuilds the three series over every bar, ranges the visible ones into
 * guideMaxValue and guideMinValue, sets the scale and fills xy with pixel coordinates. drawDiagram
 * renders from xy only while isExecution is set; periods that do not fit the data clear it, so
 * nothing is drawn.
 */
package jedi.v7.P1.graph.toolsDiagram;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;

import java.util.ArrayList;

import jedi.v7.P1.datastore.entity.OHLCDataNode;
import jedi.v7.P1.graph.entity.GraphicExtendAttributes;
import jedi.v7.P1.graph.entity.OHLCXYDataNode;
import jedi.v7.P1.grahp.guideConfig.GuideConstant;

/**
 * 平滑异动移动平均线
 */
public class MACDGraphicsDraw extends ToolGraphicsDraw{

	public static final String ParamKey_UpperPeriod = "UpperPeriod";
	public static final String ParamKey_LowerPeriod = "LowerPeriod";
	public static final String ParamKey_SignalPeriod = "SignalPeriod";
	
	/**
	 * EMA periods for the fast average, the slow average and the signal line; each must lie in 1
	 * to bar count minus 1.
	 */
	private int pShort ;//短期
	private int pLong ;//长期周期
	private int pSingal;//信号周期
	private float zeroY = 0;
	private final int LONG_SCALE = 10;
	private final int SHORT_SCALE = 4;
	/**
	 * One entry per bar, indexed by bar number; entry 0 is always 0.
	 */
	private ArrayList<Float> diffList = new ArrayList<Float>();
	private ArrayList<Float> deaList = new ArrayList<Float>();
	private ArrayList<Float> macdList = new ArrayList<Float>();
	private boolean isExecution = true;
	public MACDGraphicsDraw(int pShort, int pLong, int pSingal) {
		super(GuideConstant.ASSIST_GUIDE_MACD);
		this.pShort = pShort;
		this.pLong = pLong;
		this.pSingal = pSingal;
	}

	@Override
	public void init(int height,int width,GraphicExtendAttributes GEA) {
		super.init(height, width, GEA);
		diffList.clear();
		deaList.clear();
		macdList.clear();
		isExecution = true;
		convertToGuidesData();
		traversalList();
		fatArithmetic.setScale(height, guideMaxValue, guideMinValue);
		zeroY = fatArithmetic.caculateYFromPrice(0);
		calculateXY();
	}

	private void convertToGuidesData() {
		try {
			float dea = 0;
			int dataLength = GEA.getDataSet().getMarketData().size();
			// Any period out of range clears isExecution and leaves the lists empty, which also
			// skips traversalList and calculateXY's fill.
			if(pShort<1||pShort>=dataLength ||
					pLong<1||pLong>=dataLength ||
					pSingal<1||pSingal>=dataLength){
				isExecution = false;
			}else{
				// Both EMAs are seeded with the first close, so DIFF starts at 0.
				OHLCDataNode ohlcDataNode = GEA.getDataSet().getMarketData().get(0);
				float yShort = ohlcDataNode.getClosePrice();//EMA短周期的收盘价
				float yLong = ohlcDataNode.getClosePrice();//EMA长周期的收盘价
				
				diffList.add(0F);
				deaList.add(0F);
				macdList.add(0F);
				// Starting the range at 0 makes the scale always include the zero line.
				guideMaxValue = 0;
				guideMinValue = 0;
				for(int i=1;i<dataLength;i++){
					ohlcDataNode = GEA.getDataSet().getMarketData().get(i);
					float closePrice = ohlcDataNode.getClosePrice();
					// EMA with weight 2/(p+1). With pShort 12, previous 10 and close 13: (26 +
					// 11*10)/13 = 10.46.
					yShort = (closePrice*2 + (pShort-1)*yShort)/(pShort+1);
					yLong = (closePrice*2 + (pLong-1)*yLong)/(pLong+1);
					
					// Rounds to 6 decimals, in a long, so no diff is clamped.
					float diff = Math.round((yShort - yLong)*1000000d)/1000000F;
					// The signal EMA of DIFF starts from 0 rather than from a first value.
					dea = (diff*2 + (pSingal-1)*dea)/(pSingal+1);
					float macd = diff-dea;
					diffList.add(diff);
					deaList.add(dea);
					macdList.add(macd);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void traversalList() {
		if(isExecution){
			// Visits bars rightId to firstId-1, the same ones calculateXY places.
			for(int i=GEA.getRightId();i<GEA.getFirstId();i++){
				compareMaxAndMin(diffList.get(i));
				compareMaxAndMin(deaList.get(i));
				compareMaxAndMin(macdList.get(i));
			}
		}
	}

	private void compareMaxAndMin(float object) {
		if(guideMaxValue < object){
			guideMaxValue = object;
		}
		if(guideMinValue > object){
			guideMinValue = object;
		}
	}

	@Override
	public void calculateXY() {
		try {
			// Row 0 holds x per visible column; rows 1 to 3 hold DIFF, DEA and MACD pixel heights.
			xy = new float[4][GEA.getCount()];//x/y
			if(isExecution){
				for(int i=GEA.getRightId();i<GEA.getFirstId();i++){
					int l = i - GEA.getRightId();
					try {
						xy[0][l] = GEA.getPartMarketCoordinate().get(l).getHightX();
					} catch (Exception e) {
						e.printStackTrace();
						// A missing coordinate stops the fill, leaving later columns at zero.
						return;
					}
					xy[1][l] = fatArithmetic.caculateYFromPrice(diffList.get(i));
					xy[2][l] = fatArithmetic.caculateYFromPrice(deaList.get(i));
					xy[3][l] = fatArithmetic.caculateYFromPrice(macdList.get(i));
				}
			}
			
		} catch (Exception e) {
		}
		
	}

	@Override
	public void drawScaleMarket() {
		// Ticks are 5 px apart, walking up from zeroY to height and down to 0; every fifth tick
		// after a reset is long and labelled, the first at 30 px.
		int smallScale = 5;
		boolean isHighBreak = false;
		boolean isLowBreak = false;
		float highValue = zeroY;
		float lowValue = zeroY;	
		int scaleLength = SHORT_SCALE;//刻度长度
		int count1 = 0;
		int count2 = 0;
		
		diagram.getPaint().setColor(Color.YELLOW);
		diagram.getPaint().setTextSize(10);
		
		diagram.getCanvas().drawLine(width, 0, width, -height, diagram.getPaint());//Y轴
		diagram.getCanvas().drawLine(width-LONG_SCALE, -zeroY, width, -zeroY, diagram.getPaint());
		diagram.getCanvas().drawText("0.00", width, -zeroY, diagram.getPaint());
		while(true){
			try {
				highValue += smallScale;
				lowValue -= smallScale;
				if(highValue <= height){
					if(count1==5){
						scaleLength = LONG_SCALE;
						String priceValue = String.valueOf(fatArithmetic.caculatePriceFromY(highValue));
						diagram.getCanvas().drawText(priceValue, width, -highValue, diagram.getPaint());
						count1 = 0;
					}
					diagram.getCanvas().drawLine(width-scaleLength, -highValue, width, -highValue, diagram.getPaint());
					count1++;
					scaleLength = SHORT_SCALE;
				}else{
					isHighBreak = true;
				}
				
				
				if(lowValue >= 0){	
					if(count2==5){
						scaleLength = LONG_SCALE;
						String priceValue = String.valueOf(fatArithmetic.caculatePriceFromY(lowValue));
						diagram.getCanvas().drawText(priceValue, width, -lowValue, diagram.getPaint());
						count2 = 0;
					}	
					diagram.getCanvas().drawLine(width-scaleLength, -lowValue, width, -lowValue, diagram.getPaint());
					count2++;
					scaleLength = SHORT_SCALE;
				}else{
					isLowBreak = true;
				}
				if(isHighBreak && isLowBreak){
					break;
				}
			} catch (Exception e) {
				// A failure ends the scale early instead of leaving the loop to run on.
				e.printStackTrace();
				break;
			}
		}
	}
	
	@Override
	public void drawDiagram(Canvas canvas) {
		try {
			if(isExecution){
				drawMACD();
				drawScaleMarket();
				canvas.drawBitmap(diagram.getBitmap(), 0, 0, diagram.getPaint());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * DIFF and DEA segments join each column to the next and are skipped at the last column; the
	 * histogram bar is drawn for every column.
	 */
	private void drawMACD() throws Exception{
		boolean isEnd = false;
		Paint paintDiff = null;
		Paint paintDea = null;
		Paint paintMacd = null;
		for(int i=0;i<1;i++){
			for(int j=0;j<xy[i].length;j++){
				if(j==xy[i].length-1){
					isEnd = true;
				}
				if(!isEnd){
					paintDiff = new Paint();
					paintDiff.setColor(Color.YELLOW);
					paintDiff.setStyle(Style.STROKE);
					diagram.getCanvas().drawLine(xy[i][j], -xy[i+1][j], xy[i][j+1], -xy[i+1][j+1], paintDiff);//diff
					
					paintDea = new Paint();
					paintDea.setColor(Color.GREEN);
					paintDea.setStyle(Style.STROKE);
					diagram.getCanvas().drawLine(xy[i][j], -xy[i+2][j], xy[i][j+1], -xy[i+2][j+1], paintDea);//dea
				}
				
				paintMacd = new Paint();
				// Bars whose pixel height is above the zero line are blue, the rest red.
				if(xy[i+3][j]>zeroY){
					paintMacd.setColor(Color.BLUE);
				}else{
					paintMacd.setColor(Color.RED);
				}
				paintMacd.setStyle(Style.STROKE);
				
				diagram.getPaint().setColor(Color.RED);
				// The title is drawn inside the loop, once per column, at the same spot.
				diagram.getCanvas().drawText("平滑异动移动平均线(MACD)"+":"+pLong+" "+pSingal+" "+pShort, 0, -(height-10), diagram.getPaint());
				diagram.getCanvas().drawLine(xy[i][j], -zeroY, xy[i][j], -xy[i+3][j], paintMacd);//macd
				
			}
		}
	}
	

	/**
	 * A changed period takes effect only at the next init.
	 */
	public int getpShort() {
		return pShort;
	}

	public void setpShort(int pShort) {
		this.pShort = pShort;
	}

	public int getpLong() {
		return pLong;
	}

	public void setpLong(int pLong) {
		this.pLong = pLong;
	}

	public void setpSingal(int pSingal) {
		this.pSingal = pSingal;
	}
	
	public int getpSingal() {
		return pSingal;
	}
	
}
