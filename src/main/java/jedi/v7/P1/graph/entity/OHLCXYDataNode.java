/*
 * Holds the screen coordinates of one bar without any drawing or checks; GraphicExtendAttributes
 * reads rightX from these entries to place the crosshair.
 */
package jedi.v7.P1.graph.entity;

/**
 * OHLC数据的XY坐标系点对象
 *
 */
public class OHLCXYDataNode
{
	public OHLCXYDataNode()
	{
		
	}
	public float getHightX()
	{
		return hightX;
	}

	public float getLowX()
	{
		return lowX;
	}

	/**
	 * Both X values derive from leftX, so setLeftX must come first: leftX 20 with radius 3 gives
	 * 23 for each.
	 */
	public void setHightXAndLowX( float radius)
	{
		this.hightX=this.leftX+radius;
		this.lowX=this.leftX+radius;
	}

	public float getLowY()
	{
		return lowY;
	}

	public void setLowY( float lowY )
	{
		this.lowY = lowY;
	}

	public float getLeftY()
	{
		return leftY;
	}

	public void setLeftY( float leftY )
	{
		this.leftY = leftY;
	}

	public float getLeftX()
	{
		return leftX;
	}

	public void setLeftX( float leftX )
	{
		this.leftX = leftX;
	}

	public float getRightY()
	{
		return rightY;
	}

	public void setRightY( float rightY )
	{
		this.rightY = rightY;
	}

	public float getRightX()
	{
		return rightX;
	}

	public void setRightX( float rightX )
	{
		this.rightX = rightX;
	}

	public float getHighY()
	{
		return highY;
	}

	public void setHighY( float highY )
	{
		this.highY = highY;
	}

	private float highY;
	
	private float hightX;
	
	private float lowX;
	
	private float lowY;
	
	private float leftY;
	
	private float leftX;
	
	private float rightY;
	
	private float rightX;

}
