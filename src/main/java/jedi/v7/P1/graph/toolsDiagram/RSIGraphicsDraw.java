/*
 * Computes a relative strength index line over the visible bars and draws it in green on a fixed 0
 * to 100 scale, with scale marks and a label in the right-hand strip. init resets the running
 * sums, fixes the scale and calls calculateXY. calculateXY fills xy with x positions taken from
 * the bar coordinates and y positions mapped from the RSI values. drawDiagram then joins
 * consecutive points and copies the diagram bitmap onto the given canvas. The rise and fall sums
 * are fields that only init resets, so calculateXY expects to run right after init.
 */
package jedi.v7.P1.graph.toolsDiagram;

import android.graphics.Canvas;
import android.graphics.Color;

import jedi.v7.P1.datastore.entity.OHLCDataNode;
import jedi.v7.P1.graph.entity.GraphicExtendAttributes;
import jedi.v7.P1.graph.entity.OHLCXYDataNode;
import jedi.v7.P1.grahp.guideConfig.GuideConstant;

public class RSIGraphicsDraw extends ToolGraphicsDraw
{
	private float closingPrice = 0.0f;
	private float initValue = 0.0f;
	/**
	 * Running sum of the positive close-to-close changes in the current window. fallValue holds
	 * the absolute sum of the negative ones, and a zero change is added to fallValue, which leaves
	 * it unchanged.
	 */
	private float riseValue = 0.0f;
	private float fallValue = 0.0f;
	private float RSI = 0.0f;
	/**
	 * Number of points calculateXY emits: firstId minus move.
	 */
	private int lenght = 0;
	
	public RSIGraphicsDraw(int period)
	{
		super(GuideConstant.ASSIST_GUIDE_RSI);
		this.period=period;
	}
	
	@Override
	public void init(int height, int width, GraphicExtendAttributes GEA)
	{
		super.init(height, width, GEA);
		riseValue=0.0f;
		fallValue=0.0f;
		guideMaxValue = 100.0f;
		guideMinValue = 0.0f;
		closingPrice = 0.0f;
		initValue = 0.0f;
		RSI = 0.0f;
		lenght = 0;
		// Maps RSI values 0 to 100 onto the full height, so calculateXY has to run after this
		// line.
		fatArithmetic.setScale(height, guideMaxValue, guideMinValue);
		calculateXY();
	}
	
	@Override
	public void drawDiagram(Canvas canvas)
	{
		super.drawDiagram(canvas);
		// xy is null when there are fewer than period bars before firstId.
		if (xy != null)
		{
			diagram.getPaint().setColor(Color.GREEN);
			for (int i = 0; i < 1; i++)
			{
				for (int j = 0; j < xy[i].length; j++)
				{
					// the last point has no segment after it
					if(j==xy[i].length-1)break;
					// Row 0 holds x and row 1 holds y. The y value is negated, the same sign the
					// scale marks use.
					diagram.getCanvas().drawLine(xy[i][j], -xy[i + 1][j], xy[i][j + 1], -xy[i + 1][j + 1], diagram.getPaint());
				}
			}
			drawScaleMarket();
			canvas.drawBitmap(diagram.getBitmap(), 0, 0, diagram.getPaint());
		}
	}
	
	@Override
	public void drawScaleMarket()
	{
		diagram.getPaint().setColor(Color.YELLOW);
		// The scale sits at x = width, which is the left edge of the 45 px strip that the base
		// init keeps out of the plotting width.
		diagram.getCanvas().drawLine(width, 0, width, -height, diagram.getPaint());
		diagram.getCanvas().drawLine(width - 10, -height, width, -height, diagram.getPaint());
		diagram.getCanvas().drawText("100", width, -(height - 10), diagram.getPaint());
		diagram.getCanvas().drawLine(width - 10, -(height / 2), width, -(height / 2), diagram.getPaint());
		diagram.getCanvas().drawText("50", width, -(height / 2), diagram.getPaint());
		diagram.getCanvas().drawLine(0, -1, width, -1, diagram.getPaint());
		diagram.getCanvas().drawText("0", width, -1, diagram.getPaint());
		diagram.getPaint().setColor(Color.RED);
		diagram.getCanvas().drawText("\u76f8\u5bf9\u5f3a\u5f31\u6307\u6807(RSI)", 0, -(height - 10), diagram.getPaint());
	}
	
	@Override
	public void calculateXY()
	{
		try
		{
			int r0 = 0;
			int arrayId = 0;
			int move = 0;
			int startId = 0;
			int temp = 0;
			// counts points until a full period has been accumulated
			int counter = 0;
			closingPrice = 0.0f;
			// temp is the first visible bar. r0 steps back period bars so that bar already has a
			// full period of changes behind it. For example, firstId 200, count 50 and period 14
			// give temp 150, r0 136 and move 150.
			temp = GEA.getFirstId() - GEA.getCount();
			r0 = temp - period;
			if (r0 < 0)
			{
				// With too little history, start at bar 0 and treat bars up to period as
				// warm-up.
				move = period;
				r0 = 0;
			} else
			{
				move = temp;
			}
			// Continuing the example, lenght is 50: one point at bar 150 when the warm-up ends,
			// and 49 more for bars 151 to 199, one for each slot of xy.
			lenght = GEA.getFirstId() - move;
			if (lenght < 0)
			{
				xy = null;
			} else
			{
				xy = new float[2][lenght];
				startId = r0;
				try
				{
					initValue = GEA.getDataSet().getMarketData().get(r0).getClosePrice();
				} catch (Exception e)
				{
					e.printStackTrace();
				}
				if (startId >= 0)
				{
					arrayId=0;
					for (int i = startId; i < GEA.getFirstId(); i++)
					{
						 // Index into the bar coordinate list. A failed lookup stops the loop and
						 // leaves the later slots of xy at 0.
						 int id=i-GEA.getRightId();
						if (i > startId)
						{
							try
							{
								closingPrice = GEA.getDataSet().getMarketData().get(i).getClosePrice();
							} catch (Exception e)
							{
								e.printStackTrace();
							}
							// Change from the previous close. initValue carries the previous close
							// from one iteration to the next.
							float minus=closingPrice-initValue;
							initValue=closingPrice;
							if (minus > 0)
							{
								riseValue+=minus;
							} else
							{
								fallValue+=Math.abs(minus);
							}
						}
						// Warm-up: rises and falls are summed over period+1 bars, that is period
						// changes, and only then is a point emitted.
						if( i<=move)
						{
							counter++;
							if(counter==period+1)
							{
								counter=0;
								// Dividing both sums by period cancels out in the ratio. No change at
								// all is the neutral 50.
								RSI =riseValue+fallValue==0?50:100-(100 /(1+(riseValue/period)/(fallValue/period)));
								float priceLocation = fatArithmetic.caculateYFromPrice(RSI);
								float dotLocation = 0f;
								try
								{
									dotLocation = GEA.getPartMarketCoordinate().get(id).getHightX();
								} catch (Exception e)
								{
									break;
								}
								xy[0][arrayId] = dotLocation;
								xy[1][arrayId] = priceLocation;
								arrayId++;
							}
							continue;
						}
						// Slides the window: the change from bar i-period-1 to bar i-period, which
						// was added period bars earlier, is taken out again. This keeps the sums
						// over the last period changes only. In the example, at i 151 the change
						// from bar 136 to bar 137 leaves the window.
						if( i>move)
						{
							float ot1 = 0;
							float ot2 = 0;
							try
							{
								ot1=GEA.getDataSet().getMarketData().get(i-period).getClosePrice();
								ot2=GEA.getDataSet().getMarketData().get(i-period-1).getClosePrice();
								
							} catch (Exception e)
							{
								break;
							}
							float minus=ot1-ot2;
							if(minus>0)
							{
								riseValue-=minus;
							}else
							{
								fallValue-=Math.abs(minus);
							}
							
							RSI =riseValue+fallValue==0?50:100-(100 /(1+(riseValue/period)/(fallValue/period)));
							float priceLocation = fatArithmetic.caculateYFromPrice(RSI);
							float dotLocation = 0f;
							
							try
							{
								dotLocation = GEA.getPartMarketCoordinate().get(id).getHightX();
							} catch (Exception e)
							{
								break;
							}
							xy[0][arrayId] = dotLocation;
							xy[1][arrayId] = priceLocation;
							arrayId++;
						}
					}
				}
			}
		} catch (Exception e)
		{
		
		}
	}
}
