/*
 * Base for the assist drawings: it keeps the size, period, scale bounds, point array, bitmap
 * diagram and shared attributes that subclasses use, and gives empty defaults for the drawing
 * hooks. Subclasses override init and call this one first, because it creates the diagram that all
 * drawing goes to. They then fill xy in calculateXY and draw it in drawDiagram.
 */
package jedi.v7.P1.graph.toolsDiagram;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import jedi.v7.P1.graph.Interface.IBasicFunction;
import jedi.v7.P1.graph.coordinate.FatherArithmetic;
import jedi.v7.P1.graph.entity.Diagram;
import jedi.v7.P1.graph.entity.GraphicExtendAttributes;

public class ToolGraphicsDraw implements IBasicFunction
{
	protected int height;
	protected int width;
	protected int period =0;
	protected int color=0;
	protected float guideMaxValue = 0.0f;
	protected float guideMinValue = 0.0f;
	protected float[][] xy;
	protected Diagram diagram;
	protected GraphicExtendAttributes GEA;
	protected FatherArithmetic  fatArithmetic=new FatherArithmetic();
	
	private String guideName;
	
	public ToolGraphicsDraw()
	{
	}
	
	public ToolGraphicsDraw(String name)
	{
		guideName = name;
	}
	
	public void init(int height, int width, GraphicExtendAttributes GEA)
	{
		diagram = new Diagram();
		diagram.setHeight(height);
		diagram.setWidth(width);
		this.height = height;
		// 45 px on the right are kept out of the plotting width, and the border uses width+44 to
		// reach the last column. For example, a width of 300 gives 255 here and a border at 299.
		this.width = width-45 ;
		this.GEA = GEA;
	}
	
	@Override
	public void drawBackgroundGrid()
	{

	}
	
	@Override
	public void drawBorder()
	{
		Paint mPaint =new Paint();
		mPaint.setColor(Color.RED);
		diagram.getCanvas().drawLine(0, -height, width+44,-height, mPaint);
		diagram.getCanvas().drawLine(width+44, 0, width+44, -height, mPaint);
		diagram.getCanvas().drawLine(0, 0, 0, -height, mPaint);
		diagram.getCanvas().drawLine(0,0,width+44,-1, mPaint);
	}

	@Override
	public void drawScaleMarket()
	{

	}

	@Override
	public void drawDiagram(Canvas canvas)
	{

	}

	@Override
	public void drawCrossCurve()
	{

	}

	public String getGuideName()
	{
		return guideName;
	}
	
	public void setGuideName(String guideName)
	{
		this.guideName = guideName;
	}
	
	public int getPeriod()
	{
		return period;
	}
	
	public void setPeriod(int period)
	{
		this.period = period;
	}
	
	@Override
	public void calculateXY()
	{
		
	}
}
