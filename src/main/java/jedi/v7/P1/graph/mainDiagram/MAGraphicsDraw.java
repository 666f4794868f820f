/*
 * Draws a moving average of closing prices over period bars. init resets the base state and runs
 * calculatePointValue, which fills one average price and one bar index per visible point, and
 * publishes the prices in GEA.data.guidePointValueMap under this instance's uid. calculateXY maps
 * those prices to screen points, using the candle coordinate list for x. drawDiagram joins
 * consecutive points in the constructor's colour. A failed or empty calculation leaves xy null,
 * and the later steps then skip.
 */
package jedi.v7.P1.graph.mainDiagram;

import android.graphics.Canvas;

import jedi.v7.P1.datastore.entity.OHLCDataNode;
import jedi.v7.P1.graph.entity.GraphicExtendAttributes;
import jedi.v7.P1.graph.entity.OHLCXYDataNode;
import jedi.v7.P1.grahp.guideConfig.GuideConstant;

public class MAGraphicsDraw extends MainGraphicsDraw {
    /**
     * Running sum of the last period closes, reset at the start of each calculation.
     */
    private float closingPrice = 0;
    private double openPrice = 0;

    @Override
    public void init(int height, int width, GraphicExtendAttributes GEA) {
        super.init(height, width, GEA);
        try {
            this.calculatePointValue();
        } catch (Exception e) {
            xy = null;
            e.printStackTrace();
        }
    }

    public MAGraphicsDraw(int period, int color) {
        super(GuideConstant.MAIN_GUIDE_MA);
        super.period = period;
        super.color = color;
    }

    @Override
    public void drawDiagram(Canvas canvas) {
        // Uses the colour given at construction, so several MA lines can be told apart.
        diagram.getPaint().setColor(color);
        if (xy == null)
            return;
        for (int i = 0; i < 1; i++)
            for (int j = 0; j < xy[i].length; j++) {
                if (j == xy[i].length - 1)
                    break;// 循环到最后一个点时跳出，这个点不画了
                else
                    diagram.getCanvas().drawLine(xy[i][j], -xy[i + 1][j], xy[i][j + 1], -xy[i + 1][j + 1],
                            diagram.getPaint());
            }

        canvas.drawBitmap(diagram.getBitmap(), 0, 0, diagram.getPaint());
    }

    @Override
    public void calculateXY() {
        try {
            if (xy == null)
                return;

            for (int i = 0; i < lenght; i++) {
                try {
                    // If a candle's x cannot be found, the method stops, and the remaining points
                    // keep x and y from before.
                    xy[0][i] = GEA.getPartMarketCoordinate().get(IDArray[i]).getHightX();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                xy[1][i] = GEA.data.fatherArithmetic.caculateYFromPrice(pointValueArray[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 计算各个点的价格值
     */
    private void calculatePointValue() throws Exception {
        closingPrice = 0;
        int indexTemp = 0;
        // The window arithmetic is the same as in the band guide. With firstId 100, count 30 and
        // period 10, output runs from bar 70 to bar 99, which is 30 points, and summing starts at
        // bar 61.
        int mEndObs = GEA.getFirstId() - GEA.getCount();
        int mBeginObs = mEndObs + 1 - super.period;
        if (mBeginObs < 0) {
            mEndObs = super.period - 1;
            mBeginObs = 0;
        }
        lenght = GEA.getFirstId() - mEndObs;
        
        // A zero or negative length means no point can be drawn, so xy is nulled.
        if (lenght <= 0) {
            xy = null;
            return;
        }
        xy = new float[2][lenght];
        IDArray = new int[lenght];
        pointValueArray = new Float[lenght];
        if (mBeginObs >= 0)
            for (int i = mBeginObs; i < GEA.getFirstId(); i++) {
                int canvasId = i - GEA.getRightId();
                try {
                    // A failed read is printed and skipped, so that close is missing from the
                    // running sum.
                    closingPrice += GEA.getDataSet().getMarketData().get(i).getClosePrice();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (i >= mEndObs) {
                    try {
                        if (i > mEndObs) {
                            // Removing the close that falls out of the window keeps the sum over
                            // exactly period bars.
                            closingPrice -= GEA.getDataSet().getMarketData().get(i - period).getClosePrice();
                        }
                        // For example, with period 5 and closes 10, 11, 12, 13 and 14, the sum is
                        // 60 and the point value is 12.
                        float pointValue = closingPrice / period;
                        pointValueArray[indexTemp] = pointValue;
                        IDArray[indexTemp] = canvasId;
                        indexTemp++;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }
        else {
            return;
        }
        // The key is the per-instance uid, so two MA lines with different periods do not overwrite
        // each other's values.
        GEA.data.guidePointValueMap.put(getUid(), pointValueArray);
    }

}
