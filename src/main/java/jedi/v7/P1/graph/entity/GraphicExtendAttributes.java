/*
 * Keeps the main price chart's visible window over the market bars and derives what is needed to
 * draw it: bar count, the visible slice, the highest and lowest bars with their X positions, the
 * padded price range and the crosshair picked by a click. initialization(eventCode) sets firstId
 * and count for the event, then rebuilds the slice through resetInitData. continueInit must follow
 * it, since it scales the coordinate system from the maxPrice and minPrice that rebuild leaves.
 * scrollHandle only moves firstId, so the slice changes on the next initialization. Window and
 * crosshair state lives in data, which a new-market event replaces, so onMouseClick,
 * initialization and scrollHandle lock on this.
 */
package jedi.v7.P1.graph.entity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import jedi.v7.P1.datastore.doc.GuideDataSet;
import jedi.v7.P1.datastore.entity.OHLCDataNode;
import jedi.v7.P1.foreignForeign.IforeignJoinChannel;
import jedi.v7.P1.graph.coordinate.FatherArithmetic;
import jedi.v7.P1.grahp.guideConfig.GuideConstant;

/**
 * 存储主图走势图需要的一些扩展属性数据
 */
public class GraphicExtendAttributes extends GraphicBasicAttributes
{
	/**
	 * Starts with zero values and empty collections in GraphicExtendAttributesData's argument
	 * order; a new-market event replaces the whole object with an identical fresh one.
	 */
	public GraphicExtendAttributesData data = new GraphicExtendAttributesData( 0f, 0f, 0f, 0f, 0f, 0f, new FatherArithmetic(), 0f, 0, 0, false, 0f, 0, 0f, "", 0f, 0f, 0f, 0, 0, 0f, new ArrayList<OHLCDataNode>(), new ArrayList<OHLCXYDataNode>(), new Object(), new HashMap<String, Float[]>() );
	private GuideDataSet dataSet;
	private IforeignJoinChannel fjc;
	/**纵向上下空位数所占的像素点数量值*/
	private final static int CHAR_MARGIN_FOR_TOP_AND_BOTTOM_IN_PIX = 12;
	/**纵向上下空位数所占比值*/
	private final static double CHAR_MARGIN_FOR_TOP_AND_BOTTOM_IN_PRICE_PERCENTAGE = 0.05;
	/**主图右边空位数*/
	private final static int SCREEN_RIGHT_MARGINS = 15;

	public GraphicExtendAttributes(GuideDataSet dataSet, IforeignJoinChannel fjc)
	{
		this.dataSet = dataSet;
		this.fjc = fjc;
	}

	public void onMouseClick(float tempx, float tempy)
	{
		// this, not data, which initialization(3) replaces
		synchronized ( this )
		{
			// Flips screen y so it is measured from the bottom of the chart, the value stored in
			// crossy and turned into a price.
			float y = this.height - tempy;
			// The 5 px left offset matches the one caculateMarketX adds when placing bars.
			float x = tempx - 5.0F;
			// One-based slot under the cursor: with pillarWidth 6 and pillarSpace 2, a click at
			// tempx 18 gives x 13 and ceil(13 / 8) = 2, the second bar from the left.
			int id = (int)Math.abs( Math.ceil( x / (pillarWidth + pillarSpace) ) );
			if ( id == 0 )
			{
				id = 1;
			}
			if ( id > this.data.count )
			{
				id = this.data.count;
			}
			// A slot with no computed coordinate yet ends the click without touching the
			// crosshair.
			if ( id > this.getPartMarketCoordinate().size() )
			{
				return;
			}
			List<OHLCDataNode> marketData = null;
			try
			{
				marketData = this.dataSet.getMarketData();
			}
			catch ( Exception e )
			{
				e.printStackTrace();
				return;
			}
			List<OHLCDataNode> oriDataList = (List<OHLCDataNode>)marketData;
			if ( oriDataList != null )
			{
				// Maps the slot to a data index where slot 1 is rightId: firstId 100 and count 50
				// give 100 - 51 + 1 = 50 for slot 1.
				int tempmarketID = this.data.firstId - ( this.data.count + 1 ) + id;
				if ( tempmarketID >= 0 && tempmarketID < oriDataList.size() )
				{
					this.data.marketID = tempmarketID;
					OHLCDataNode marketData1 = oriDataList.get( this.data.marketID );
					// 控制器
					this.fjc.controlValueChangeNotify( marketData1 );
					// Crosshair X sits at the bar's right edge less the gap, taken from the
					// coordinate entry for the slot.
					this.data.crossX = this.getPartMarketCoordinate().get( id - 1 ).getRightX() - this.getPillarSpace();
					this.data.crossy = y;
					// 格式化走势图时间
					this.data.crossTime = formatTimeToProperTime( marketData1.getDataTime() );
					this.data.floatPrices = this.data.fatherArithmetic.caculatePriceFromY( y );
				}
			}
		}
	}

	private String formatTimeToProperTime(String time)
	{
		// Input is expected as yyyy-MM-dd HH:mm:ss; text that fails to parse is returned
		// unchanged.
		SimpleDateFormat format = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
		Date date = null;
		try
		{
			date = format.parse( time );
		}
		catch ( Exception e )
		{
			e.printStackTrace();
			return time;
		}
		// A cycle code not listed below keeps this formatter's default pattern for the default
		// locale.
		SimpleDateFormat sdf2 = new SimpleDateFormat();
		// The cycle code picks how much of the date the crosshair label shows, from time of day
		// only up to year only.
		switch ( this.dataSet.getCycle() )
		{
		case 301:
		case 302:
		case 303:
		case 304:
		case 305:
		case 306:
		case 307:
			sdf2.applyPattern( "HH:mm" );
			break;
		case 308:
		case 313:
		case 314:
		case 315:
		case 316:
			sdf2.applyPattern( "MM-dd HH:mm" );
			break;
		case 309:
		case 310:
			sdf2.applyPattern( "MM-dd" );
			break;
		case 311:
			sdf2.applyPattern( "yyyy-MM" );
			break;
		case 312:
			sdf2.applyPattern( "yyyy" );
			break;
		}
		return sdf2.format( date );
	}

	/** 计算最高价所在柱子的X坐标 */
	private float caculateMaxMarketX()
	{
		this.data.maxAssistWidth = 0;
		// Must run after calculateMaxIDAndMinIDAndGap, because maxPriceId is a position in the
		// freshly built partMarketData.
		return this.data.maxMarketX = caculateMarketX( this.maxPriceId, pillarWidth / 2 );
	}

	/** 计算最低价所在柱子的X坐标 */
	private float caculateMinMarketX()
	{
		this.data.minAssistWidth = 0;
		return this.data.minMarketX = caculateMarketX( this.minPriceId, pillarWidth / 2 );
	}

	private float caculateMarketX(int priceId, float half)
	{
		float marketX;
		// A bar's centre is 5 px plus priceId slots plus half a bar: pillarWidth 6, pillarSpace 2
		// and priceId 3 give 8 * 3 + 5 + 3 = 32.
		if ( priceId == 0 )
		{
			marketX = half + 5.0F;
		}
		else
		{
			marketX = ( pillarWidth + pillarSpace ) * priceId + 5.0F + half;
		}
		return marketX;
	}

	/**
	 * Returns the live list, not a copy, so callers and this class share its entries.
	 */
	public ArrayList<OHLCXYDataNode> getPartMarketCoordinate()
	{
		synchronized ( this.data.partMarketCoordinate )
		{
			if ( this.data.partMarketCoordinate == null )
			{
				this.data.partMarketCoordinate = new ArrayList<OHLCXYDataNode>();
			}
		}
		return this.data.partMarketCoordinate;
	}

	/** 根据宽度(去掉右边空位)计算可显示的柱子数量 */
	private void calculateMainCharBarNumber()
	{
		// Width less the 15 px right margin, divided by the slot width and truncated: width 415
		// with 6 + 2 px slots gives 50 bars.
		this.data.count = (int)( ( this.width - SCREEN_RIGHT_MARGINS ) / ( pillarWidth + pillarSpace ) );
		// With fewer bars than fit, all of them are shown and the window ends at the last bar.
		if ( this.data.count > this.data.dataLenght )
		{
			this.data.count = this.data.dataLenght;
			this.data.firstId = this.data.dataLenght;
		}
		// Keeps rightId = firstId - count from going negative.
		if ( this.data.count > this.data.firstId )
		{
			this.data.firstId = this.data.count;
		}
	}

	/** 3 重新初始化, 2 缩放, 5 刷新(有新数据时右移一根), 其它只重算显示数据 */
	public void initialization(int eventCode)
	{
		synchronized ( this )
		{
			// A new market discards all window and crosshair state before the count and slice are
			// rebuilt.
			if ( eventCode == GuideConstant.EVENTCODE_NEW_MARKET )
			{
				if ( this.data != null )
				{
					this.data = null;
				}
				this.data = new GraphicExtendAttributesData( 0f, 0f, 0f, 0f, 0f, 0f, new FatherArithmetic(), 0f, 0, 0, false, 0f, 0, 0f, "", 0f, 0f, 0f, 0, 0, 0f, new ArrayList<OHLCDataNode>(), new ArrayList<OHLCXYDataNode>(), new Object(), new HashMap<String, Float[]>() );
				// dataLenght bounds right scrolling until an add-market event refreshes it.
				this.data.dataLenght = this.dataSet.getMarketData().size();
				this.data.firstId = this.data.dataLenght;// 初始显示最后的X根
				this.calculateMainCharBarNumber();
				resetInitData();
			}
			else if ( eventCode == GuideConstant.EVENTCODE_ZOOM )
			{// 缩放事件
				this.data.crossX = 0;
				// Zoom changes the bar width and gap through the base class, so count is
				// recomputed before the slice; firstId is kept unless calculateMainCharBarNumber
				// raises or caps it.
				this.setSum( zoomDistance );
				this.setWidthAndSpace();
				this.calculateMainCharBarNumber();
				resetInitData();
			}
			else if ( eventCode == GuideConstant.EVENTCODE_ADD_MARKET && this.dataSet.getMarketData().size() > this.data.dataLenght )
			{// 刷新事件
				// The window moves right by one bar even if several were added; an add event with
				// no growth falls through to the plain rebuild below.
				this.data.firstId++;
				this.data.crossX = 0;
				this.data.dataLenght = this.dataSet.getMarketData().size();
				resetInitData();
			}
			else
			{
				// Rebuilds the slice for the current firstId and count, which is how a
				// scrollHandle move reaches the screen.
				resetInitData();
			}
		}
	}

	private void resetInitData()
	{
		// Without clearing, the scan would append to the previous slice and the extreme positions
		// would point at old bars.
		this.data.partMarketData.clear();
		maxPriceId = 0;
		minPriceId = 0;
		// Fresh drift helpers each rebuild pick up the current bar width and gap.
		this.data.acmeDrift = new BCdrift( pillarWidth, pillarSpace );
		this.data.nadirDrift = new BCdrift( pillarWidth, pillarSpace );
		// Marker radius is half a bar, e.g. 3 for a 6 px bar.
		this.data.radius = pillarWidth / 2;
		this.data.acmeDrift.setFirstSurvery();
		this.data.nadirDrift.setFirstSurvery();
		// 查找最大最小值  偏移id
		this.calculateMaxIDAndMinIDAndGap();
		// 计算最高最低点的X坐标
		this.caculateMaxMarketX();
		this.caculateMinMarketX();
		// 初始化画笔移动
		this.data.acmeDrift.init4Max( this.data.maxMarketX, this.height, this.maxPrice );
		this.data.nadirDrift.init4Min( this.data.minMarketX, this.minPrice );
		// These re-read values equal what the scan set, since the two ids point at the bars that
		// produced them.
		this.maxPrice = this.data.partMarketData.get( maxPriceId ).getHighPrice();
		this.minPrice = this.data.partMarketData.get( minPriceId ).getLowPrice();
	}

	/** 控制左右的移动 */
	public void scrollHandle(int distance)
	{
		// Only firstId changes here; the slice, extremes and crosshair stay until initialization
		// rebuilds them.
		synchronized ( this )
		{
			// 左右偏移
			int moveCount = (int)Math.abs( distance / ( pillarWidth + pillarSpace ) );
			// Moves are whole bars: distance -20 with 8 px slots gives 2; anything under one slot
			// still moves one bar, and a zero distance takes the right-hand branch.
			if ( moveCount == 0 )
			{
				moveCount = 1;
			}
			if ( distance < 0 )
			{ // 向左移动
				this.data.firstId = this.data.firstId - moveCount;
				// Stops at the left end, where rightId = firstId - count is 0.
				if ( this.data.firstId - this.data.count < 0 )
				{
					this.data.firstId = this.data.count;
				}
			}
			else
			{ // 向右移动
				Math.abs( distance );
				// Right moves stop at dataLenght, where the newest bar is last on screen.
				if ( this.data.firstId < this.data.dataLenght )
				{
					this.data.firstId = this.data.firstId + moveCount;
					if ( this.data.firstId > this.data.dataLenght )
					{
						this.data.firstId = this.data.dataLenght;
					}
				}
			}
		}
	}

	/**
	 * Fills partMarketData with bars rightId through firstId - 1, tracking the highest high and
	 * lowest low and their positions in the slice.
	 */
	private synchronized void calculateMaxIDAndMinIDAndGap() throws IndexOutOfBoundsException
	{
		// 找出最大最小值
		this.data.rightId = this.data.firstId - this.data.count;
		OHLCDataNode quoteData = null;
		try
		{
			quoteData = this.dataSet.getMarketData().get( this.data.rightId );
		}
		catch ( Exception e )
		{
			e.printStackTrace();
			// no bar to start from (no data yet): the declared index error, not a null bar
			throw e;
		}
		// The left bar is slice position 0 and seeds both extremes.
		this.data.partMarketData.add( quoteData );
		this.maxPrice =quoteData.getHighPrice();
		this.minPrice =quoteData.getLowPrice();
		// k is the slice position; firstId 100 and count 50 make the loop read indexes 51 to 99,
		// so the slice holds 50 bars.
		int k = 1;
		try
		{
			quoteData = this.dataSet.getMarketData().get( 0 );
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
		// 依次取显示区域内其余的数据
		for ( int i = this.data.firstId - ( this.data.count - 1 ); i < this.data.firstId; i++ )
		{
			try
			{
				quoteData = this.dataSet.getMarketData().get( i );
			}
			catch ( Exception e )
			{
				e.printStackTrace();
				// A missing index ends the scan early, leaving a shorter slice.
				break;
			}
			this.data.partMarketData.add( quoteData );
			// Strict comparisons keep the leftmost bar when prices tie.
			if ( quoteData.getHighPrice()> this.maxPrice )
			{
				maxPriceId = k;// 最值在partMarketData中的位置
				this.maxPrice = quoteData.getHighPrice();
			}
			if ( quoteData.getLowPrice() < this.minPrice )
			{
				// 记录最小值元素所在的ID
				minPriceId = k;
				this.minPrice = quoteData.getLowPrice();
			}
			k++;
		}
	}

	/**
	 * Call after initialization: it combines the slice's price range with the study values in
	 * guidePointValueMap and scales the coordinate system to the padded range.
	 */
	public void continueInit()
	{
		// 收集指标线的指标值最大最小值
		this.caculateGuideLimitValue();
		// With no study values the min side gets Double.MAX_VALUE so the price wins; the max side
		// gets Double.MIN_VALUE, the smallest positive double, so any positive maxPrice wins.
		double tempminShowingValue = (float)Math.min( this.minPrice, this.getMinValueFromStudies() );
		double tempmaxShowingValue = (float)Math.max( this.maxPrice, this.getMaxValueFromStudies() );
		// 计算显示的最大最小值
		caculateMaxMinShowingValue( tempmaxShowingValue, tempminShowingValue );
		// 初始化坐标系
		this.data.fatherArithmetic.setScale( this.height, this.maxShowingValue, this.minShowingValue );
	}

	/** 在最大值和最小值上下各留出空位, 得到显示的最大最小值 */
	private synchronized void caculateMaxMinShowingValue(double tempMaxValue, double tempMinValue)
	{
		// The margin is the smallest of 5% of the range, the range share of 12 pixels and 5% of
		// the low: max 110, min 100, height 240 give 0.5, 0.5 and 5, so the axis spans 99.5 to
		// 110.5.
		double dg = tempMaxValue - tempMinValue;
		double g1 = dg * CHAR_MARGIN_FOR_TOP_AND_BOTTOM_IN_PRICE_PERCENTAGE;
		double g2 = CHAR_MARGIN_FOR_TOP_AND_BOTTOM_IN_PIX * dg / this.height;
		double g3 = tempMinValue * CHAR_MARGIN_FOR_TOP_AND_BOTTOM_IN_PRICE_PERCENTAGE;
		double g = Math.min( Math.min( g1, g2 ), g3 );
		this.maxShowingValue = (float)( tempMaxValue + g );
		this.minShowingValue = (float)( tempMinValue - g );
	}

	private double getMinValueFromStudies()
	{
		if ( this.data.guidePointValueMap.size() != 0 )
		{
			return this.data.guideMinValue;
		}
		return Double.MAX_VALUE;
	}

	private double getMaxValueFromStudies()
	{
		if ( this.data.guidePointValueMap.size() != 0 )
		{
			return this.data.guideMaxValue;
		}
		return Double.MIN_VALUE;
	}

	private synchronized void caculateGuideLimitValue()
	{
		// Values start at 0 and the first array's first element reseeds them; with an empty map
		// both stay 0, which the study getters then ignore.
		this.data.guideMaxValue = 0;
		this.data.guideMinValue = 0;
		Iterator<String> iterator = this.data.guidePointValueMap.keySet().iterator();
		int first = 1;
		try
		{
			while ( iterator.hasNext() )
			{
				String key = (String)iterator.next();
				Float[] tempArray = this.data.guidePointValueMap.get( key );
				// An empty first array throws here, and the catch below leaves the limits at
				// whatever they reached.
				if ( first == 1 )
				{
					this.data.guideMinValue = tempArray[0];
					this.data.guideMaxValue = tempArray[0];
					first++;
				}
				for ( int i = 0; i < tempArray.length; i++ )
				{
					float tempValue = tempArray[i];
					if ( this.data.guideMinValue > tempValue )
					{
						this.data.guideMinValue = tempValue;
					}
					if ( this.data.guideMaxValue < tempValue )
					{
						this.data.guideMaxValue = tempValue;
					}
				}
			}
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}

	public float getMaxMarketX()
	{
		return this.data.maxMarketX;
	}

	public float getMinMarketX()
	{
		return this.data.minMarketX;
	}

	public String getCrossTime()
	{
		return this.data.crossTime;
	}

	public GuideDataSet getDataSet()
	{
		return this.dataSet;
	}

	public BCdrift getAcmeDrift()
	{
		return this.data.acmeDrift;
	}

	public BCdrift getNadirDrift()
	{
		return this.data.nadirDrift;
	}

	public int getCount()
	{
		return this.data.count;
	}

	public float getFloatPrices()
	{
		return this.data.floatPrices;
	}

	public int getMarKetID()
	{
		return this.data.marketID;
	}

	public float getCrossX()
	{
		return this.data.crossX;
	}

	public float getCrossy()
	{
		return this.data.crossy;
	}

	public float getMaxMarketY()
	{
		return this.data.maxMarketY;
	}

	public void setMaxMarketY(float maxMarketY)
	{
		this.data.maxMarketY = maxMarketY;
	}

	public float getMinMarketY()
	{
		return this.data.minMarketY;
	}

	public void setMinMarketY(float minMarketY)
	{
		this.data.minMarketY = minMarketY;
	}

	public int getRightId()
	{
		return this.data.rightId;
	}

	public int getFirstId()
	{
		return this.data.firstId;
	}

	/**
	 * Shifts the window right by one bar without clamping to dataLenght or rebuilding the slice.
	 */
	public void setFirstId()
	{
		this.data.firstId += 1;
	}

	/**
	 * Live slice that each rebuild clears and refills.
	 */
	public ArrayList<OHLCDataNode> getPartMarketData()
	{
		return this.data.partMarketData;
	}

	public float getRadius()
	{
		return this.data.radius;
	}
}
