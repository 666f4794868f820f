/*
 * Holds price extremes, the showing range and the pillar layout for a chart. setSum changes how
 * many periods divide the fixed width, and setWidthAndSpace turns that count into pillar width and
 * gap. Both are synchronized on the instance.
 */
package jedi.v7.P1.graph.entity;

/**
 * 图表基本属性,记录图表中需要使用的相关信息
 *
 */
public class GraphicBasicAttributes {
	public static final int CHAR_LEFT_MARGIN = 5;
	/**最高价格*/
	protected float maxPrice = 0;
	/**最低价格*/
	protected float minPrice = 0;
	/**显示的最大值*/
	protected float maxShowingValue;
	/**显示的最小值*/
	protected float minShowingValue;
	/**缩放距离*/
	protected int zoomDistance = 0;
	/**默认支持显示的周期数目*/
	private int number = 10;
	/**计算柱子宽度所用的周期数*/
	private int sum = number * 3;
	/**sum周期的柱子宽度*/
	protected float pillarWidth = 0;
	/**sum周期的柱子间隔*/
	protected float pillarSpace = 0;
	/**图的高度*/
	protected int height = 0;
	/**图的宽度*/
	protected int width = 0;
	/**最大价格所在的周期标号*/
	protected int maxPriceId = 0;
	/**最小价格所在的周期标号*/
	protected int minPriceId = 0;
	
	public float getMaxPrice() {
		return maxPrice;
	}
	
	public float getMinPrice() {
		return minPrice;
	}
	
	public int getNumber() {
		return number;
	}
	
	/**
	 * 设置周期(大于零--》增加周期数目；小于零 --》减少周期数目；该方法可能会在多线程中使用，注意同步)
	 * @param count
	 */
	public synchronized void setSum(int count){
		// Only the sign of count moves number, by one, and zero counts as a decrease, while sum
		// moves by the full count and is floored at 3. Widths are not recomputed here, so call
		// setWidthAndSpace afterwards.
		if (count>0) {
			number++;
		}else{
			number--;
		}
		this.sum += count;
		if (sum < 3)
			sum = 3;
	}

	/**
	 * 设置柱状图柱子宽度和间隔--》宽度是间隔的2倍
	 */
	public synchronized void setWidthAndSpace() {
		// Width plus space is 198/sum; the initial sum of 30 gives width 4.4 and space 2.2.
		pillarWidth = 66f / sum * 2;
		pillarSpace = 66f / sum;
	}

	public float getPillarWidth() {
		return pillarWidth;
	}

	public float getPillarSpace() {
		return pillarSpace;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getHeight() {
		return height;
	}
	
	public void setWidth(int width) {
		this.width = width;
	}
	
	public int getMaxPriceId() {
		return maxPriceId;
	}
	
	public int getMinPriceId() {
		return minPriceId;
	}

	public GraphicBasicAttributes() {
		setWidthAndSpace();
	}

	public float getMaxShowingValue() {
		return maxShowingValue;
	}

	public float getMinShowingValue() {
		return minShowingValue;
	}

	public void setZoomDistance(int zoomDistance) {
		this.zoomDistance = zoomDistance;
	}
}
