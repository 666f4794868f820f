/*
 * Shared chart constants for refresh modes, drawing actions, zoom limit and axis sizes, plus two
 * mutable statics.
 */
package jedi.v7.P1.StaticVariable;

public class CommonVariable {
	public static final int updatePart = 1;	//部分刷新
	public static final int updateAll = 2;	//全部刷新
	public static final int ACTION_INITGRAPH = 1; //画布刷新
	public static final int ACTION_DRAWGRAPH = 2; //画参考线刷新
	public static final int START_FROM_SCRATCH = 3; //重新开始
	public static final int maxZoomGap  =3; //最大拖动缩放
	public static final int SCALE_WIDTH =45; //价格轴宽度
	public static int TIMEAXISHEIHT = 22;//时间轴高度
	public static String ACTION_TYPE = "";
}
