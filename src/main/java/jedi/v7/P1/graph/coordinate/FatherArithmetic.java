/*
 * Converts linearly between a price and a Y offset in a chart area; setScale must be called before
 * either conversion.
 */
package jedi.v7.P1.graph.coordinate;

/**
 * 价格与Y坐标之间的换算
 * 
 */
public class FatherArithmetic {
	private float height,maxShowingValue,minShowingValue;

	public FatherArithmetic() {
	}

	public void setScale(int height,float maxShowingValue,float minShowingValue) {
		this.height=height;
		this.maxShowingValue=maxShowingValue;
		this.minShowingValue=minShowingValue;
	}

	/*
	 * 根据Y坐标计算出对应的价格
	 */
	public float caculatePriceFromY(float startY){
		// E.g. height 200 with a range of 100 to 110: y 100 gives 105, and 105 maps back to y 100.
		return ((maxShowingValue-minShowingValue)/height*startY)+minShowingValue;
	}
	
	/*
	 * 根据价格计算出对应的Y坐标
	 */
	public float caculateYFromPrice(float price){
		return height/(maxShowingValue-minShowingValue)*(price-minShowingValue);
	}
}
