/*
 * Draws the candlestick chart and builds the per-bar screen coordinates that other guides read by
 * index. calculateXY converts each visible OHLC bar into an OHLCXYDataNode, lays the bars out left
 * to right, feeds each high and low into the acme and nadir drift markers, and records the y of
 * the highest and lowest bars. init runs calculateXY right after the base init, so the coordinate
 * list is ready once init returns. drawDiagram clears the bitmap to black, then draws the candles,
 * the price scale and the crosshair in that order, so later layers sit on top. Finally it copies
 * the bitmap to the given canvas.
 */
package jedi.v7.P1.graph.mainDiagram;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;

import jedi.v7.P1.datastore.entity.OHLCDataNode;
import jedi.v7.P1.graph.entity.GraphicExtendAttributes;
import jedi.v7.P1.graph.entity.OHLCXYDataNode;
import jedi.v7.P1.grahp.guideConfig.GuideConstant;

/**
 * K线图
 */
public class CandleGraphicsDraw extends MainGraphicsDraw {

    /**
     * Right edge of the previous candle, carried between loop passes to place the next one.
     */
    private float rightX = 0;

    /**K线*/
    public CandleGraphicsDraw() {
        super(GuideConstant.MAIN_GRAPH);
    }

    @Override
    public void calculateXY() {
        ArrayList<OHLCDataNode> partMarketData = GEA.getPartMarketData();
        try {
            boolean isfirstId = true;
            // The list is cleared first so that its indexes match the indexes of partMarketData,
            // which getMaxPriceId, getMinPriceId and the guides' IDArray rely on.
            GEA.getPartMarketCoordinate().clear();
            for (int i = 0; i < partMarketData.size(); i++) {
                OHLCDataNode marketData = partMarketData.get(i);
                OHLCXYDataNode dataNode = new OHLCXYDataNode();
                dataNode.setLeftY(GEA.data.fatherArithmetic.caculateYFromPrice(marketData.getOpenPrice()));
                dataNode.setHighY(GEA.data.fatherArithmetic.caculateYFromPrice(marketData.getHighPrice()));
                dataNode.setLowY(GEA.data.fatherArithmetic.caculateYFromPrice(marketData.getLowPrice()));
                dataNode.setRightY(GEA.data.fatherArithmetic.caculateYFromPrice(marketData.getClosePrice()));
                if (isfirstId) {
                    // The first candle starts 5 px from the left. With pillarWidth 8 and
                    // pillarSpace 2, candles span 5–13, 15–23, 25–33 and so on.
                    dataNode.setLeftX(5f);
                    dataNode.setRightX(5f + GEA.getPillarWidth());
                    isfirstId = false;
                } else {
                    dataNode.setLeftX(rightX + GEA.getPillarSpace());
                    dataNode.setRightX(rightX + GEA.getPillarSpace() + GEA.getPillarWidth());
                }
                dataNode.setHightXAndLowX(GEA.getRadius());
                rightX = dataNode.getRightX();
                // Each candle's high y and right edge go to the acme drift, and its low y and
                // right edge go to the nadir drift, so those objects can track the extremes across
                // the visible bars.
                GEA.getAcmeDrift().setOptimaLocation(GEA.getAcmeDrift().getDirftY(), dataNode.getHighY(), rightX);
                GEA.getNadirDrift().setOptimaLocation(dataNode.getLowY(), GEA.getNadirDrift().getDirftY(), rightX);
                GEA.getPartMarketCoordinate().add(dataNode);
            }
            // These look up the highest and lowest bars by index. With no bars, the get throws and
            // is only printed, leaving the previous values in place.
            GEA.setMaxMarketY(GEA.getPartMarketCoordinate().get(GEA.getMaxPriceId()).getHighY());
            GEA.setMinMarketY(GEA.getPartMarketCoordinate().get(GEA.getMinPriceId()).getLowY());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void drawDiagram(Canvas canvas) {
        super.drawDiagram(canvas);
        // Clearing to black removes the previous frame before anything is drawn.
        diagram.getCanvas().drawColor(Color.BLACK);
        drawCandle();
        drawScaleMarket();
        drawCrossCurve();
        canvas.drawBitmap(diagram.getBitmap(), 0, 0, diagram.getPaint());
    }

    /**
     * 画K线
     */
    private void drawCandle() {
        int mNumPart = GEA.getPartMarketCoordinate().size();
        try {
            for (int i = 0; i < mNumPart; i++) {
                OHLCXYDataNode dataNode = GEA.getPartMarketCoordinate().get(i);
                // When close y is at or above open y, the bar is a red outline with two wicks that
                // each stop at the body. Otherwise it is a filled green body with one high-to-low
                // line drawn through it.
                if (dataNode.getRightY() >= dataNode.getLeftY()) {
                    diagram.getPaint().setColor(Color.RED);
                    diagram.getPaint().setStyle(Paint.Style.STROKE);
                    diagram.getCanvas().drawRect(dataNode.getLeftX(), -dataNode.getRightY(), dataNode.getRightX(),
                            -dataNode.getLeftY(), diagram.getPaint());
                    diagram.getCanvas().drawLine(dataNode.getHightX(), -dataNode.getHighY(), dataNode.getHightX(),
                            -dataNode.getRightY(), diagram.getPaint());
                    diagram.getCanvas().drawLine(dataNode.getLowX(), -dataNode.getLowY(), dataNode.getLowX(),
                            -dataNode.getLeftY(), diagram.getPaint());
                } else {
                    diagram.getPaint().setColor(Color.GREEN);
                    diagram.getPaint().setStyle(Paint.Style.FILL);
                    diagram.getCanvas().drawRect(dataNode.getLeftX(), -dataNode.getLeftY(), dataNode.getRightX(),
                            -dataNode.getRightY(), diagram.getPaint());
                    diagram.getCanvas().drawLine(dataNode.getHightX(), -dataNode.getHighY(), dataNode.getLowX(),
                            -dataNode.getLowY(), diagram.getPaint());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void init(int height, int width, GraphicExtendAttributes GEA) {
        super.init(height, width, GEA);
        // Coordinates are built during init, so guides that read the coordinate list must be
        // initialised after this layer.
        calculateXY();
    }
}
