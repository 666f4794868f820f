/*
 * Plain mutable holder for the main chart's window, extremes, crosshair and cached slices; its
 * public fields are read and written directly by GraphicExtendAttributes. The constructor only
 * copies its arguments, and acmeDrift and nadirDrift are not among them, so they stay null until a
 * rebuild creates them.
 */
package jedi.v7.P1.graph.entity;

import java.util.ArrayList;
import java.util.HashMap;

import jedi.v7.P1.datastore.entity.OHLCDataNode;
import jedi.v7.P1.graph.coordinate.FatherArithmetic;

/**
 * 
 * 存储主图数据的POJO
 *
 */
public class GraphicExtendAttributesData
{	
	/**
	 * Call sites pass positional zeros, so swapping two arguments of the same type compiles but
	 * stores values in the wrong fields.
	 */
	public GraphicExtendAttributesData(final float maxMarketX, final float minMarketX, final float guideMaxValue, final float guideMinValue, final float maxAssistWidth, final float minAssistWidth, final FatherArithmetic fatherArithmetic, final float radius, final int count, final int dataLenght, final boolean isOperateList, final float floatPrices, final int marketID, final float crossX, final String crossTime, final float crossy, final float maxMarketY, final float minMarketY, final int firstId, final int rightId, final float centerX, final ArrayList<OHLCDataNode> partMarketData, final ArrayList<OHLCXYDataNode> partMarketCoordinate, final Object object,final HashMap<String, Float[]> guidePointValueMap)
	{
		this.maxMarketX=maxMarketX;
		this.minMarketX=minMarketX;
		this.guideMaxValue=guideMaxValue;
		this.guideMinValue=guideMinValue;
		this.maxAssistWidth=maxAssistWidth;
		this.minAssistWidth=minAssistWidth;
		this.fatherArithmetic=fatherArithmetic;
		this.radius=radius;
		this.count=count;
		this.dataLenght=dataLenght;
		this.isOperateList=isOperateList;
		this.floatPrices=floatPrices;
		this.marketID=marketID;
		this.crossX=crossX;
		this.crossTime=crossTime;
		this.crossy=crossy;
		this.maxMarketY=maxMarketY;
		this.minMarketY=minMarketY;
		this.firstId=firstId;
		this.rightId=rightId;
		this.centerX=centerX;
		this.partMarketData=partMarketData;
		this.partMarketCoordinate=partMarketCoordinate;
		this.object=object;
		this.guidePointValueMap=guidePointValueMap;
	}
	/**
	 * Created by each rebuild with the current bar width and gap, then set up with maxMarketX, the
	 * height and maxPrice.
	 */
	public BCdrift acmeDrift;
	/**
	 * Counterpart for the lowest low, set up with minMarketX and minPrice.
	 */
	public BCdrift nadirDrift;
	/**最大最小值的X*/
	public float maxMarketX;
	/**
	 * Centre X of the lowest-low bar, from the same formula as maxMarketX.
	 */
	public float minMarketX;
	/**指标值的最大最小值*/
	public float guideMaxValue;
	/**
	 * Both limits stay 0 whenever guidePointValueMap is empty.
	 */
	public float guideMinValue;
	/**最大最小值X轴文本显示对齐所用*/
	public float maxAssistWidth;
	public float minAssistWidth;
	/**坐标换算*/
	public FatherArithmetic fatherArithmetic;
	/**画最大最小值点所用的半径*/
	public float radius;
	/**显示的数量*/
	public int count;
	/**完整数据的长度*/
	public int dataLenght;
	/**判断操作是否在列表界面上发生*/
	public boolean isOperateList;
	/**交叉点的浮点值*/
	public float floatPrices;
	/**交叉点所对到的数据数组的ID*/
	public int marketID;
	/**交叉点的X值*/
	public float crossX;
	/**交叉X轴的时间表现形式*/
	public String crossTime;
	/**
	 * Click y measured from the chart bottom (height minus screen y), set by onMouseClick.
	 */
	public float crossy;
	/**当前框架中对应的Y值*/
	public float maxMarketY;
	public float minMarketY;
	/**画图的时候X轴右边的ID*/
	public int firstId;
	/**画图的时候X轴左边的ID  为数据显示区域中的          左    第一个  的ID*/
	public int rightId;
	/**坐标系中坐标原点的X值*/
	public float centerX;
	/**该list的size的最大值为count*/
	public ArrayList<OHLCDataNode> partMarketData;
	/**partMarketData对应的位置的X和Y值的集合*/
	public ArrayList<OHLCXYDataNode> partMarketCoordinate;
	public Object object;
	/**指标名对应的指标值数组*/
	public HashMap<String, Float[]> guidePointValueMap;
}
