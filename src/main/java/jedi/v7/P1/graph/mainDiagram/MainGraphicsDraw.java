/*
 * Base for the layers of the main price chart. It holds the state they share: the GEA attributes,
 * a Diagram bitmap, the point arrays xy, IDArray and pointValueArray, and the point count. init
 * must be called first, because it creates a fresh Diagram, sets GEA and clears any previous
 * points. The drawing helpers (border, price scale, crosshair and high/low markers) all draw onto
 * the diagram's canvas with y negated, so heights measured upward become negative canvas
 * coordinates. Subclasses override calculateXY and drawDiagram, whose versions here do nothing.
 * The stored width is 45 px less than the diagram width, which leaves a right-hand strip for price
 * labels.
 */
package jedi.v7.P1.graph.mainDiagram;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.UUID;

import jedi.v7.P1.datastore.doc.DataStoreDocCaptain;
import jedi.v7.P1.graph.Interface.IBasicFunction;
import jedi.v7.P1.graph.entity.Diagram;
import jedi.v7.P1.graph.entity.GraphicExtendAttributes;

public class MainGraphicsDraw implements IBasicFunction {
    private static final int COR_SUBCOR_NUM = 5;
    private static final int COR_LENGTH_LONG = 10;
    /**
     * Long ticks, which carry price labels, are spaced 40 px apart.
     */
    private static final int COR_DIST_LONG = 40;
    private static final int COR_LENGTH_SHORT = 6;
    /**
     * For each output point, the index of its candle in GEA's coordinate list.
     */
    protected int[] IDArray;
    /**
     * Row 0 holds the x values; the following rows hold one y series each, with one column per
     * point.
     */
    protected float[][] xy;
    /**
     * 显示坐标的点的数量
     */
    protected int lenght;
    protected int color = 0;
    /**
     * Computed guide prices, one per point, in the same order as IDArray.
     */
    protected Float[] pointValueArray;
    public Diagram diagram;
    protected int period = 0;
    protected GraphicExtendAttributes GEA;
    /**
     * A random value set by the named constructor. The no-arg constructor leaves both uid and
     * guideName null.
     */
    private String uid;	//定义唯一值
    private String guideName;
    private int height;
    private int width;

    public MainGraphicsDraw(){

    }

    public MainGraphicsDraw(String guideName){
        this.guideName = guideName;
        uid = String.valueOf(UUID.randomUUID());
    }

    public String getGuideName() {
        return guideName;
    }

    /**
     * 初始化扩展类，并设置宽高
     */
    public void init(int height, int width, GraphicExtendAttributes GEA) {
        // Clearing the points here means a calculation that fails later leaves nothing stale to
        // draw.
        lenght = 0;
        xy = null;
        diagram = new Diagram();
        diagram.setHeight(height);
        diagram.setWidth(width );
        this.setHeight(height);
        // With a given width of 480, the stored width is 435: the plot ends at 435, and the border
        // line sits at 435 + 44 = 479.
        this.setWidth(width - 45);
        this.GEA = GEA;
    }

    public synchronized void drawDiagram(Canvas canvas) {

    }

    @Override
    public void drawBackgroundGrid() {

    }

    @Override
    public void drawBorder() {
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        // Draws the top edge at -height and the right edge at width + 44, at the far side of the
        // label strip.
        diagram.getCanvas().drawLine(0, -height, width + 44, -height, paint);
        diagram.getCanvas().drawLine(width + 44, 0, width + 44, -height, paint);
        diagram.getCanvas().drawLine(0, 0, 0, -height, paint);
    }

    @Override
    public void drawScaleMarket() {
        // Short ticks are 8 px apart and long ticks 40 px apart, both from the baseline up to
        // height. For height 200, that gives short ticks at 0, 8, …, 200 and long ticks with
        // prices at 0, 40, …, 200.
        int subCorDis = 8;
        Paint paint = new Paint();
        paint.setColor(Color.YELLOW);
        // The axis line's length comes from GEA.getHeight, while the ticks use this layer's
        // height.
        diagram.getCanvas().drawLine(width, 0, width, -GEA.getHeight(), paint);
        for (int i = 0; i <= height; i += subCorDis) {
            diagram.getCanvas().drawLine(width - COR_LENGTH_SHORT, -i, width, -i, paint);// 画短刻线
        }
        for (int i = 0; i <= height; i += COR_DIST_LONG) {
            // Converts each tick's y back to a price and formats it for the data set's instrument.
            String value = DataStoreDocCaptain.getInstance().formatPrice(GEA.getDataSet().getInstrument(), GEA.data.fatherArithmetic.caculatePriceFromY(i));
            diagram.getCanvas().drawLine(width - COR_LENGTH_LONG, -i, width, -i, paint);// 画长刻线
            diagram.getCanvas().drawText( String.valueOf(value), width, -i, paint);// 显示刻度值
        }
    }

    @Override
    public void calculateXY() {

    }

    @Override
    public void drawCrossCurve() {
            // A crosshair x of 0 is treated as "no crosshair", so nothing is drawn.
            if (GEA.getCrossX() == 0){
                return;
            }
            int mPulsMinus = 1;
            Paint paint = new Paint();// 新建画笔
            paint.setAlpha(4);
            paint.setColor(Color.WHITE);
            Rect bgRect = new Rect();// 底框矩形
            String msgString = DataStoreDocCaptain.getInstance().formatPrice(GEA.getDataSet().getInstrument(),GEA.getFloatPrices());
            int msgHigth = (int) (paint.getFontMetrics().top + paint
                    .getFontMetrics().descent + paint.getFontMetrics().ascent);
            int msgWidth = (int) paint.measureText(msgString);
            // The label box starts one pixel right of the plot edge and is built around the
            // crosshair y, so the price appears inside the label strip.
            bgRect.set(width + mPulsMinus,
                    (int) (-(GEA.getCrossy() + msgHigth / 2 + mPulsMinus)), 	//上
                    width + msgWidth + mPulsMinus*2 + 2,
                    (int) (-(GEA.getCrossy() - msgHigth / 2 - mPulsMinus)));	//下
            diagram.getCanvas().drawLine(0, -GEA.getCrossy(), width, -GEA.getCrossy(), paint);// 画十字光标横线
            diagram.getCanvas().drawLine(GEA.getCrossX(), 0, GEA.getCrossX(), -height, paint);// 画十字光标纵线
            paint.setColor(Color.BLUE);
            paint.setStyle(Paint.Style.FILL);
            diagram.getCanvas().drawRect(bgRect, paint);// 画十字光标框
            paint.setColor(Color.WHITE);
            // Draws the formatted price of GEA.getFloatPrices inside the box, just right of the
            // plot edge.
            diagram.getCanvas().drawText(msgString, width + mPulsMinus, (int) (-GEA.getCrossy() - paint.getFontMetrics().top / 2), paint);// 显示信息
    }

    /**
     * Draws the high and low markers. A horizontal segment ends at each drift's optimal location,
     * at the acme drift's y and at y = -1, and a connector runs from each segment to the highest
     * or lowest candle.
     */
    public void AcmeNadir() {
            diagram.getPaint().setColor(Color.YELLOW);
            diagram.getPaint().setStyle(Paint.Style.STROKE);
            diagram.getCanvas().drawLine(GEA.getAcmeDrift().getOptimaLocation() - GEA.getAcmeDrift().getDriftWidth(), -GEA.getAcmeDrift().getDirftY(),
                    GEA.getAcmeDrift().getOptimaLocation(), -GEA.getAcmeDrift().getDirftY(), diagram.getPaint());// 画最高点与横坐标的平行线
            // When the marker lies right of the highest candle, the connector runs from the candle
            // x plus maxAssistWidth to the segment's left end. Otherwise it runs from the
            // segment's right end back to the candle.
            if (GEA.getAcmeDrift().getOptimaLocation() > GEA.getMaxMarketX()) {
                diagram.getCanvas().drawLine(GEA.getMaxMarketX() + GEA.data.maxAssistWidth, -GEA.getMaxMarketY(),
                        GEA.getAcmeDrift().getOptimaLocation() - GEA.getAcmeDrift().getDriftWidth(),
                        -GEA.getAcmeDrift().getDirftY(), diagram.getPaint());
            } else
                diagram.getCanvas().drawLine(GEA.getAcmeDrift().getOptimaLocation(), -GEA.getAcmeDrift().getDirftY(), (GEA.getMaxMarketX()), -GEA.getMaxMarketY(),
                        diagram.getPaint());

            diagram.getCanvas().drawLine(GEA.getNadirDrift().getOptimaLocation() - GEA.getNadirDrift().getDriftWidth(), -1,
                    GEA.getNadirDrift().getOptimaLocation(), -1, diagram.getPaint());// 画最低点与横坐标的平行线
            // The same choice for the low marker, using minAssistWidth and the low segment at y =
            // -1.
            if (GEA.getNadirDrift().getOptimaLocation() > GEA.getMinMarketX()) {
                diagram.getCanvas().drawLine(GEA.getMinMarketX() + GEA.data.minAssistWidth, -GEA.getMinMarketY(),
                        GEA.getNadirDrift().getOptimaLocation() - GEA.getNadirDrift().getDriftWidth(), -1,
                        diagram.getPaint());
            } else
                diagram.getCanvas().drawLine(GEA.getNadirDrift().getOptimaLocation(), -1, (GEA.getMinMarketX()), -GEA.getMinMarketY(),
                        diagram.getPaint());

            drawText(diagram.getCanvas(), GEA.getMaxPrice(), GEA.getMinPrice(), height);
    }

    /**
     * 在最高点和最低点的Paint直线上显示其最高价和最低价的值
     */
    public void drawText(Canvas canvas, double maxPrice, double minPrice, int height) {
        String value = DataStoreDocCaptain.getInstance().formatPrice(GEA.getDataSet().getInstrument(),maxPrice);
        // The high price is drawn 13 px below the top edge, at the left end of its segment, and
        // the low price on the baseline at the left end of its segment.
        canvas.drawText((value), GEA.getAcmeDrift().getOptimaLocation() - GEA.getAcmeDrift().getDriftWidth(), -(height - 13), diagram.getPaint());
        value = DataStoreDocCaptain.getInstance().formatPrice(GEA.getDataSet().getInstrument(),minPrice);
        canvas.drawText((value), GEA.getNadirDrift().getOptimaLocation() - GEA.getNadirDrift().getDriftWidth(), -1, diagram.getPaint());
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getUid() {
        return uid;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }
}
