/*
 * Computes the KDJ stochastic oscillator from the data set's OHLC bars and draws it as yellow,
 * green and red lines with a labelled vertical scale on the shared diagram bitmap. init must run
 * first: it rebuilds the K, D and J lists over every full window of period bars, widens
 * guideMaxValue and guideMinValue over the visible bars, sets the scale, and turns the visible
 * values into pixel coordinates in xy. drawDiagram then strokes the lines and scale from xy. A
 * failure while ranging, laying out or drawing clears isExecution, and nothing is drawn until init
 * runs again.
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
 * 随机震荡指标
 */
public class KDJGraphicsDraw extends ToolGraphicsDraw{

	/**
	 * One entry per full window: entry n belongs to bar n+period-1, so bars before the first full
	 * window have no entry.
	 */
	private ArrayList<Float> kList = new ArrayList<Float>();
	private ArrayList<Float> dList = new ArrayList<Float>();
	private ArrayList<Float> jList = new ArrayList<Float>();
	/**
	 * Pixel height of the value 0 on the current scale; scale ticks grow up and down from here.
	 */
	private float zeroY = 0;
	private final int LONG_SCALE = 10;
	private final int SHORT_SCALE = 4;
	private boolean isExecution = true;
	public KDJGraphicsDraw(int period) {
		super(GuideConstant.ASSIST_GUIDE_KDJ);
		this.period = period;
	}

	@Override
	public void init(int height,int width,GraphicExtendAttributes GEA) {
		super.init(height, width, GEA);
		// The lists must be cleared because convertToGuidesData only appends; a second init would
		// otherwise keep stale values and shift every index.
		kList.clear();
		dList.clear();
		jList.clear();
		isExecution = true;
		// The order matters: the range needs the lists, the scale needs the range, and xy needs
		// the scale.
		convertToGuidesData();
		traversalList();
		fatArithmetic.setScale(height, guideMaxValue, guideMinValue);
		zeroY = fatArithmetic.caculateYFromPrice(0);
		calculateXY();
	}

	private void convertToGuidesData() {
		try {
			// K and D both start from the neutral value 50 before the first window.
			float k = 50;
			float d = 50;
			int length = GEA.getDataSet().getMarketData().size();
			// i is the exclusive end of the window of bars i-period to i-1; when period exceeds
			// the bar count the loop adds nothing.
			for(int i=period;i<=length;i++){
				OHLCDataNode curData = GEA.getDataSet().getMarketData().get(i-1);
				float min = 9999999;
				float max = -100000000;
				for(int temp = i-period;temp<i;temp++){
					OHLCDataNode tempData = GEA.getDataSet().getMarketData().get(temp);
					min = Math.min(min, tempData.getLowPrice());
					max = Math.max(max, tempData.getHighPrice());
				}
				float a = curData.getClosePrice() - min;
				float b = max - min;
				// A window whose high equals its low (b is 0) takes the neutral rsv 50. Example:
				// close 12, low 10, high 15 gives rsv 40, then k = 100/3 + 40/3 = 46.67.
				float rsv = b == 0 ? 50 : a/b*100;
				// Each step keeps two thirds of the previous value. Continuing the example, d =
				// 2*50/3 + 46.67/3 = 48.89 and j = 3*48.89 - 2*46.67 = 53.33.
				k = 2*k/3 + rsv/3;
				d = 2*d/3 + k/3;
				float j = 3*d - 2*k;
				kList.add(k);
				dList.add(d);
				jList.add(j);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void calculateXY() {
		try {
			// Row 0 holds x per visible column; rows 1 to 3 hold the K, D and J pixel heights.
			xy = new float[4][GEA.getCount()];//x/y
			if(isExecution){
				for(int i=GEA.getRightId();i<GEA.getFirstId();i++){
					int l = i - GEA.getRightId();
					// k counts the bars up to bar i; bars with fewer than period bars keep zero
					// coordinates, and list entry k-period is the one for bar i.
					int k =i+1;
					if(k >= period){
						try {
							xy[0][l] = GEA.getPartMarketCoordinate().get(l).getHightX();
						} catch (Exception e) {
							e.printStackTrace();
							// A missing coordinate stops the fill, leaving later columns at zero.
							return;
						}
						xy[1][l] = fatArithmetic.caculateYFromPrice(kList.get(k-period));
						xy[2][l] = fatArithmetic.caculateYFromPrice(dList.get(k-period));
						xy[3][l] = fatArithmetic.caculateYFromPrice(jList.get(k-period));
					}
					
				}
			}
			
		} catch (Exception e) {
			isExecution = false;
		}
	}

	private void traversalList() {
		if(isExecution){
			try {
				// Visits bar counts rightId+1 to firstId, the same bars calculateXY places, so the
				// scale covers every value drawn.
				for(int i=GEA.getRightId()+1;i<=GEA.getFirstId();i++){
					if(i>=period){
						compareMaxAndMin(kList.get(i-period));
						compareMaxAndMin(dList.get(i-period));
						compareMaxAndMin(jList.get(i-period));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				isExecution = false;
			}
		}
	}

	/**
	 * Widens the guide range to include the value.
	 */
	private void compareMaxAndMin(float object) {
		if(guideMaxValue < object){
			guideMaxValue = object;
		}
		if(guideMinValue > object){
			guideMinValue = object;
		}
	}

	@Override
	public void drawScaleMarket() {
		try {
			// Ticks are 5 px apart, walking up from zeroY to height and down to 0 until both ends
			// are passed.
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
				highValue += smallScale;
				lowValue -= smallScale;
				if(highValue <= height){
					// Every fifth tick after a reset is long and labelled: the first label lands
					// at 30 px from zero, later ones every 25 px, since count restarts at 0 and is
					// then incremented.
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
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void drawDiagram(Canvas canvas) {
		if(isExecution){
			try {
				drawKDJ();
			} catch (Exception e) {
				e.printStackTrace();
				isExecution = false;
				return;
			}
			drawScaleMarket();
			diagram.getPaint().setColor(Color.RED);
			diagram.getCanvas().drawText("随机震荡指标(KDJ)"+":"+period, 0, -(height-10), diagram.getPaint());
			canvas.drawBitmap(diagram.getBitmap(), 0, 0, diagram.getPaint());
		}
		
	}

	/**
	 * Joins each column to the next, so the last column draws nothing; the outer loop runs once
	 * with i 0, making i+1 to i+3 the K, D and J rows.
	 */
	private void drawKDJ() throws Exception{
		boolean isEnd = false;
		Paint kPaint = null;
		Paint dPaint = null;
		for(int i=0;i<1;i++){
			for(int j=0;j<xy[i].length;j++){
				if(j==xy[i].length-1){
					isEnd = true;
				}
				if(!isEnd){
					kPaint = new Paint();
					kPaint.setColor(Color.YELLOW);
					kPaint.setStyle(Style.STROKE);
					diagram.getCanvas().drawLine(xy[i][j], -xy[i+1][j], xy[i][j+1], -xy[i+1][j+1], kPaint);//k
					
					dPaint = new Paint();
					dPaint.setColor(Color.GREEN);
					dPaint.setStyle(Style.STROKE);
					diagram.getCanvas().drawLine(xy[i][j], -xy[i+2][j], xy[i][j+1], -xy[i+2][j+1], dPaint);//d
					
					kPaint = new Paint();
					dPaint.setColor(Color.RED);
					dPaint.setStyle(Style.STROKE);
					diagram.getCanvas().drawLine(xy[i][j], -xy[i+3][j], xy[i][j+1], -xy[i+3][j+1], dPaint);//j
				}
			}
		}
	}
}
