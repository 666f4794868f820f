/*
 * Draws the time axis under the chart. Each visible bar whose index is a multiple of
 * GEA.getNumber() gets a long tick with a time label, with seven short ticks to its left, and
 * after the last label the ticks continue to the right edge. init creates a fresh index buffer and
 * calls setArrayId, which collects those bar indices. drawDiagram turns each index into an x
 * position from the bar coordinates and a label from the bar's time text, then fillScale finishes
 * the row. jumboSize, allTime and mark carry state between these steps within one drawDiagram
 * pass.
 */
package jedi.v7.P1.graph.toolsDiagram;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.text.SimpleDateFormat;

import jedi.v7.P1.datastore.entity.OHLCDataNode;
import jedi.v7.P1.graph.entity.GraphicExtendAttributes;
import jedi.v7.P1.graph.entity.OHLCXYDataNode;

public class TimeAxisGraphicsDraw extends ToolGraphicsDraw
{
	private String[] arrayId;
	private StringBuffer charId;
	private int firstid = 0;
	private String partTimer = "";
	private long timer = 0;
	private String allTime = "";
	private String ListTime = "";
	
	private float jumboSize = 0f;
	/**
	 * Spacing in pixels between minor ticks. In fillScale, eight of these steps separate two long
	 * ticks.
	 */
	private float subSize = 8.25f;
	private int beginId=0;
	private int mark=1;
	private SimpleDateFormat sdf =null ;
	/**
	 * Lengths in pixels of the long ticks and the short ticks.
	 */
	private final int LONG_SCALE=13;
	private final int SHORT_SCALE=9;
	
	public TimeAxisGraphicsDraw()
	{
		super("TimeRule");
		sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}
	
	private void setArrayId()
	{
		firstid = GEA.getFirstId();
		beginId=firstid - GEA.getCount();
		boolean IsFirst=true;
		//init array;
		for (int i = beginId; i < firstid; i++)
		{
			// Example: beginId 150, firstid 200 and number 20 keep 160 and 180, giving arrayId
			// {"160","180"}.
			if (i % GEA.getNumber() == 0)
			{
				if(IsFirst){
					charId.append(i);
					IsFirst=false;
				}else{
					charId.append("," + i);
				}
			}
		}
		arrayId = charId.toString().split(",");
	}
	
	@Override
	public void init(int height, int width, GraphicExtendAttributes GEA)
	{
		super.init(height, width, GEA);
		charId = new StringBuffer();
		diagram.getCanvas().drawColor(Color.BLACK);
		// charId has to exist before setArrayId appends to it, which sets this order.
		setArrayId();
	}
	
	@Override
	public void drawBorder()
	{
		Paint mPaint =new Paint();
		mPaint.setColor(Color.RED);
		diagram.getCanvas().drawLine(width+44, 0, width+44, -height, mPaint);
		diagram.getCanvas().drawLine(0, 0, 0, -height, mPaint);
		diagram.getCanvas().drawLine(0, 0, width+44, -1, mPaint);
	}
	
	@Override
	public void drawDiagram(Canvas canvas)
	{
		OHLCDataNode hc0=null;
		try
		{
			for (int i = 0; i < arrayId.length; i++)
			{
				diagram.getPaint().setColor(Color.YELLOW);
				int move=0;
				try
				{
					 hc0 = GEA.getDataSet().getMarketData().get(Integer.valueOf(arrayId[i]));
				} catch (NumberFormatException e)
				{
					// no label in view: the axis is still drawn
					break;
				}catch ( Exception e1) {
					e1.printStackTrace();
					break;
				}
				 // Position of the bar within the visible coordinate list, counted from beginId.
				 move=Integer.valueOf(arrayId[i])-beginId;
				try
				{
					jumboSize = GEA.getPartMarketCoordinate().get(move).getRightX() - GEA.getPillarSpace();
				} catch (Exception e)
				{
					e.printStackTrace();
					break;
				}
				diagram.getCanvas().drawLine(jumboSize, -height, jumboSize, -(height - LONG_SCALE), diagram.getPaint());
				for (int tick = 1; tick <= 7; tick++)
				{
					diagram.getCanvas().drawLine(jumboSize - subSize * tick, -(height - LONG_SCALE),
							jumboSize - subSize * tick, -(height - SHORT_SCALE), diagram.getPaint());
				}
				if(i==0){
					// Seeding allTime with the first label's month and day makes the first label
					// show only the hour and minute. Later labels show the date again whenever it
					// changes.
					allTime=hc0.getDataTime().substring(5, 10);
				}
				showTimeType(hc0.getDataTime());
			}
			diagram.getCanvas().drawLine(0, -(height - LONG_SCALE), width, -(height - LONG_SCALE), diagram.getPaint());
			diagram.getCanvas().drawLine(width, -(height - LONG_SCALE), width, -height, diagram.getPaint());
			ListTime=hc0.getDataTime();
			fillScale();
			// mark restarts at 1 so that the next pass lays out the trailing ticks the same way.
			mark=1;
		} catch (Exception e)
		{
			// what was drawn is still shown
			e.printStackTrace();
		}
		canvas.drawBitmap(diagram.getBitmap(), 0, 0, diagram.getPaint());
	}
	
	private void fillScale(){
		// Each call steps one minor spacing to the right until width is reached. mark counts the
		// steps so that every eighth tick is long, with seven short ticks between, the same
		// pattern as the seven short ticks drawn left of each label.
		if(jumboSize<width)
		{
			jumboSize+=subSize;
			if(mark==8 && jumboSize<width)
			{
				diagram.getCanvas().drawLine(jumboSize, -height, jumboSize, -(height - LONG_SCALE), diagram.getPaint());
				mark=0;
			}else if(jumboSize<width)
			{
				diagram.getCanvas().drawLine(jumboSize, -(height - LONG_SCALE),
						jumboSize, -(height - SHORT_SCALE), diagram.getPaint());
			}
			mark++;
			fillScale();
		}
	}
	
	private void showTimeType(String dataTime)
	{
		// The substrings assume the yyyy-MM-dd HH:mm:ss layout, where characters 5 to 10 are the
		// month and day and 11 to 16 the hour and minute. When the date changes, month, day and
		// time are drawn 30 px to the left; otherwise only the time is drawn, 14 px to the left.
		if (!allTime.equals(dataTime.substring(5, 10)))
		{
			allTime = dataTime.substring(5, 10);
			diagram.getCanvas().drawText(dataTime.substring(5, 16), (jumboSize - 30), -(height - LONG_SCALE-9),
					diagram.getPaint());
		} else
		{
			partTimer = dataTime.substring(11, 16);
			diagram.getCanvas().drawText(partTimer, (jumboSize - 14), -(height - LONG_SCALE-9), diagram.getPaint());
		}
	}
	
}
