/*
 * Computes and draws two bands around a rolling mean of closing prices. init resets the shared
 * base state and runs calculatePointValue, which fills the upper and lower prices for each visible
 * bar, the bar indexes, and two entries in GEA.data.guidePointValueMap. calculateXY then turns
 * those prices into screen points, taking x from the candle coordinate list that
 * CandleGraphicsDraw.calculateXY fills. drawDiagram joins consecutive points of each band into
 * lines. If calculation fails or no bars are left, xy stays null and the later steps do nothing.
 */
package jedi.v7.P1.graph.mainDiagram;

import android.graphics.Canvas;
import android.graphics.Paint;

import jedi.v7.P1.datastore.entity.OHLCDataNode;
import jedi.v7.P1.graph.entity.GraphicExtendAttributes;
import jedi.v7.P1.graph.entity.OHLCXYDataNode;
import jedi.v7.P1.grahp.guideConfig.GuideConstant;

/**
 * 指标BOLL均线
 */
public class BollGraphicsDraw extends MainGraphicsDraw {

    /**
     * Lower band price per output point, indexed in step with IDArray and UPpointValue.
     */
    private Float[] LowPointVaoue;
    private Float[] UPpointValue;
    private float closingPrice = 0;
    /**
     * Multiplier applied to the standard deviation, so the default bands sit two deviations from
     * the mean.
     */
    private int guideWidth = 2;

    public BollGraphicsDraw(int period, int color) {
        super(GuideConstant.MAIN_GUIDE_BOLL);
        super.period = period;
        super.color = color;
    }

    @Override
    public void init(int height, int width, GraphicExtendAttributes GEA) {
        super.init(height, width, GEA);
        try {
            this.calculatePointValue();
        } catch (Exception e) {
            // A null xy makes calculateXY and drawDiagram return early, so a failed calculation
            // draws nothing.
            xy = null;
            e.printStackTrace();
        }
    }

    private void calculatePointValue() throws Exception {
        closingPrice = 0;
        int indexTemp = 0;
        // Works out the output window. For example, with firstId 100, count 30 and period 20,
        // mEndObs is 70 and mBeginObs is 51, so lenght is 30, and closes 51 to 70 fill the sum
        // before the first output at bar 70.
        int mEndObs = GEA.getFirstId() - GEA.getCount();
        int mBeginObs = mEndObs + 1 - super.period;
        // With too little earlier history, the first output moves to bar period-1 so it still
        // averages a full period. With firstId 25, count 30 and period 20, this gives mEndObs 19
        // and lenght 6.
        if (mBeginObs < 0) {
            mEndObs = super.period - 1;
            mBeginObs = 0;
        }
        lenght = GEA.getFirstId() - mEndObs;
        // Only a negative length is rejected, so a length of zero yields empty arrays rather than
        // a null xy.
        if (lenght < 0) {
            xy = null;
            return;
        }
        UPpointValue = new Float[lenght];
        LowPointVaoue = new Float[lenght];
        xy = new float[3][lenght];
        IDArray = new int[lenght];
        if (mBeginObs >= 0)
            for (int i = mBeginObs; i < GEA.getFirstId(); i++) {
                int canvasId = i - GEA.getRightId();
                closingPrice += GEA.getDataSet().getMarketData().get(i).getClosePrice();
                if (i >= mEndObs) {
                    if (i > mEndObs) {
                        // Dropping the close that leaves the window keeps the sum at exactly
                        // period closes, from bar i-period+1 to bar i.
                        closingPrice -= GEA.getDataSet().getMarketData().get(i - period).getClosePrice();
                    }
                    float mediumValue = closingPrice / period;
                    float TPow = 0;
                    // Sums squared deviations over the same window and divides by period, which
                    // gives the population deviation.
                    for (int j = i + 1 - period; j <= i; j++) {
                        TPow += Math.pow(GEA.getDataSet().getMarketData().get(j).getClosePrice() - mediumValue, 2);
                    }
                    float temp = (float) (guideWidth * Math.sqrt(TPow / period));
                    UPpointValue[indexTemp] = mediumValue + temp;
                    LowPointVaoue[indexTemp] = mediumValue -  temp;
                    // canvasId is the bar's index counted from getRightId, which calculateXY uses
                    // to look up the candle's x.
                    IDArray[indexTemp] = canvasId;
                    indexTemp++;
                }
            }
        else {
            return;
        }
        GEA.data.guidePointValueMap.put(getGuideName(), UPpointValue);
        // Adding 1 to the name string stores the lower band under the guide name followed by "1".
        GEA.data.guidePointValueMap.put(getGuideName() + 1, LowPointVaoue);
    }

    @Override
    public synchronized void drawDiagram(Canvas canvas) {
        // The upper band uses this fixed colour, not the colour given to the constructor.
        diagram.getPaint().setColor(0xfffbbbbe);
        if (xy == null) {
            return;
        }
        // The outer loop runs once. Row 0 holds x, row 1 the upper y and row 2 the lower y, and y
        // is negated as everywhere in these classes.
        for (int i = 0; i < 1; i++) {
            for (int j = 0; j < xy[i].length; j++) {
                if (j == xy[i].length - 1) {
                    break;
                } else {
                    diagram.getCanvas().drawLine(xy[i][j], -xy[i + 1][j], xy[i][j + 1], -xy[i + 1][j + 1], diagram.getPaint());
                    Paint paint = new Paint();
                    paint.setColor(0xeeefffff);
                    paint.setTextSize(11);
                    paint.setStyle(Paint.Style.STROKE);
                    diagram.getCanvas().drawLine(xy[i][j], -xy[i + 2][j], xy[i][j + 1], -xy[i + 2][j + 1], paint);
                }
            }
        }
        canvas.drawBitmap(diagram.getBitmap(), 0, 0, diagram.getPaint());
    }

    @Override
    public void calculateXY() {
        if(xy == null) {
            return;
        }
        for (int i = 0; i < lenght; i++) {
            try {
                // If any lookup fails, the method stops, and points after the failure keep their
                // earlier values.
                xy[0][i] = GEA.getPartMarketCoordinate().get(IDArray[i]).getHightX();
                xy[1][i] = GEA.data.fatherArithmetic.caculateYFromPrice(UPpointValue[i]);
                xy[2][i] = GEA.data.fatherArithmetic.caculateYFromPrice(LowPointVaoue[i]);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }

    /**
     * BOLL的宽幅
     */
    public int getGuideWidth() {
        return guideWidth;
    }

    public void setGuideWidth(int guideWidth) {
        this.guideWidth = guideWidth;
    }
}
