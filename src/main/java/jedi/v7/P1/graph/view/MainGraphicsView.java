package jedi.v7.P1.graph.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

import jedi.v7.P1.datastore.doc.GuideDataSet;
import jedi.v7.P1.graph.Interface.ChartChangeListener;
import jedi.v7.P1.graph.Interface.IBasicFunction;
import jedi.v7.P1.graph.entity.GraphicExtendAttributes;
import jedi.v7.P1.graph.mainDiagram.MainGraphicsDraw;
import jedi.v7.P1.graph.threads.EventCaptain;
import jedi.v7.P1.grahp.guideConfig.GuideConstant;

/**
 * This Sub class is for draw diagram
 */
public class MainGraphicsView extends SurfaceView implements SurfaceHolder.Callback{
	
	public static final int ZOOMTAG_ZOOM_IN = 1;
	public static final int ZOOMTAG_ZOOM_OUT = 2;
	public static final int ZOOMTAG_ZOOM_NOTHING = 0;
	
	public static final int ZOOMSPEAD_SLOW = 3;
	public static final int ZOOMSPEAD_MID = 6;
	public static final int ZOOMSPEAD_FAST = 10;
	
	/**
	 * The random suffix keeps this id distinct from every other string id passed to EventCaptain.
	 */
	private static final String EVENT_ID_ZOOM = "zoom event "+ UUID.randomUUID().toString();	
	private static final int INIT_GRAPH = 0;  
	private static final int DRAW_GRAPH = 1;
		
	int lastEventCode;		
	int zoomTag = ZOOMTAG_ZOOM_NOTHING;
	int toZoomChangedBarNum = 0;
	
	private Canvas canvas;	
	private GuideDataSet dataSet;		
	private MainGraphicsDraw mainGraphicsDraw = null;		
	public boolean isBuildState = false;	
	
	private Handler handler = null;  // Posts the drawing work to the thread that created this view.
	private SurfaceHolder surfaceHolder;
	
	public ChartChangeListener ccl;
	
	public GraphicExtendAttributes GEA;

	/**
	 * Constructor.
	 * 
	 */
	public MainGraphicsView(Context context, GraphicExtendAttributes gea, ChartChangeListener ccl) {		
		super(context);
		EventCaptain.init();
		// Registers the zoom poller, with the value 50 passed as given; it carries out the
		// requests that doZoom records.
		EventCaptain.startEvent(EVENT_ID_ZOOM, new ZoomRunnableEvent(this), 50);
		surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);
		this.ccl = ccl;
		GEA = gea;
		this.dataSet = GEA.getDataSet();
		handler = new Handler();
	}
	
	
	/**
	 * Initialization of Graph, such as color, data, GraphicsMap etc.
	 */
	public synchronized void init(int eventCode){
		
		this.lastEventCode = eventCode;
		// The drawing runs later on the handler's thread and reads the lastEventCode field at that
		// time, so if init is called twice before it runs, both posts draw with the later code.
		handler.post(new Runnable() {
		
			@Override
			public void run() {
				try {
					initializeActionAndDraw(lastEventCode);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}


	private void initializeActionAndDraw(int eventCode)throws Exception{
		// EVENTCODE_DOWN skips both GEA.initialization and the ccl.update call after drawing.
		if(eventCode!=GuideConstant.EVENTCODE_DOWN){		
			GEA.initialization(eventCode);
		}
		try {
			update(eventCode);
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	/**
	 * Invalidate the view.
	 */
	private void update(int eventCode){			
		canvas = surfaceHolder.lockCanvas(null);	
		canvas.drawColor(Color.BLACK);
		try {
				
				// Any code other than INIT_GRAPH (0) re-initialises every non-K guide and calls
				// GEA.continueInit before drawing.
				if(eventCode != INIT_GRAPH){
					//initialize some values that related to Diagram value.
					initGuideOrDraw(INIT_GRAPH); 
					//initialization some values that related to screen.
					GEA.continueInit();
				}				 	  
					//draw figure K
					commonMethod(GuideConstant.MAIN_GRAPH,DRAW_GRAPH);
					//draw other figure,but K
				    initGuideOrDraw(DRAW_GRAPH); 
			 
			}catch (Exception e) {
			
			e.printStackTrace();
			// the surface is released for the next draw
			surfaceHolder.unlockCanvasAndPost(canvas);
			return;
		}
		// Reached only when drawing finished without an exception.
		surfaceHolder.unlockCanvasAndPost(canvas);
		if(eventCode!=GuideConstant.EVENTCODE_DOWN){ 
			ccl.update(null);
		}
	}
	
	private void initGuideOrDraw(int arg)throws Exception{		
		Iterator<String> guideIterator = dataSet.getGraphicsMap().keySet().iterator(); 
		while (guideIterator.hasNext()) {
			String guideName = guideIterator.next();
			// K is skipped because update draws it separately, before the rest.
			if(guideName.equals(GuideConstant.MAIN_GRAPH)){
				continue;
			}else{
					commonMethod(guideName,arg);
			}
		}
	}
	
	 
	private void commonMethod(String guideName,int arg)throws Exception{
		// guideName must be a key of the graphics map.
		HashMap<String,IBasicFunction> mainMap = dataSet.getGraphicsMap().get(guideName);
		Iterator<String> mainIterator = mainMap.keySet().iterator();
		while(mainIterator.hasNext()){
			String mainKey = mainIterator.next();
			mainGraphicsDraw = (MainGraphicsDraw) mainMap.get(mainKey);
			// K has no separate init pass and is re-initialised with the current size on every
			// draw. Other guides are only initialised on INIT_GRAPH, and otherwise recalculated
			// and drawn.
			if(guideName.equals(GuideConstant.MAIN_GRAPH)&&arg==DRAW_GRAPH){
				mainGraphicsDraw.init(this.getHeight(),this.getWidth(),GEA);
				mainGraphicsDraw.drawDiagram(canvas);		
			}
			
			if(!guideName.equals(GuideConstant.MAIN_GRAPH)){
				if(arg==INIT_GRAPH){
					mainGraphicsDraw.init(this.getHeight(),this.getWidth(),GEA);
				}else{
					  mainGraphicsDraw.calculateXY();
					  mainGraphicsDraw.drawDiagram(canvas);
				}	
			}
		}
	}
	
	/**
	 * Called when the surface is first created.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {		
		GEA.setHeight(this.getHeight());
		// The width given to GEA is 45 less than the view width; for example, 480 becomes 435.
		GEA.setWidth(this.getWidth()-45);
		try {
			// A new market takes the full initialization path.
			init(GuideConstant.EVENTCODE_NEW_MARKET);
		} catch (Exception e) {
			e.printStackTrace();
		}	
		// Set as soon as the work is posted, before any drawing has run.
		isBuildState = true;
		
	}	

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		GEA.setHeight(this.getHeight());
		GEA.setWidth(this.getWidth()-45);
		try {
			init(GuideConstant.EVENTCODE_NEW_MARKET);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
	
	/**
	 * This function is for handling things when you pressing the Key on your phone
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	public void doZoom(boolean isToZoomIn){
		doZoom(isToZoomIn,ZOOMSPEAD_SLOW);
	}
	
	/**
	 * This only records the request and the poller carries it out later. Only the last call before
	 * a poll takes effect. Synchronized like the poller's read and clear of the request.
	 */
	public synchronized void doZoom(boolean isToZoomIn,int toZoomChangedBarNum){
		this.toZoomChangedBarNum = toZoomChangedBarNum;
		if(isToZoomIn){
			this.zoomTag = ZOOMTAG_ZOOM_IN;
		}else{
			this.zoomTag = ZOOMTAG_ZOOM_OUT;
		}
		
	}
	
	void doZoomJob(boolean isToZoomIn,int zoomDistance){
		try {
			// Each step moves at most 3, so doZoom(true, 10) moves by 3.
			if(zoomDistance>3){
				zoomDistance = 3;
			}
			//Zoom in or out, within the allowed bar number range.
			if(isToZoomIn){
				// Zooming in passes a negative distance and only runs while getNumber() is above
				// 1. Zooming out only runs while it is below 129. EVENTCODE_ZOOM redraws.
				if(GEA.getNumber()>1){
					GEA.setZoomDistance(-zoomDistance);
					//redraw the view
					init(GuideConstant.EVENTCODE_ZOOM);
				}
			}else{
				if(GEA.getNumber()<129){
					GEA.setZoomDistance(zoomDistance);
					init(GuideConstant.EVENTCODE_ZOOM);
				}
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public GuideDataSet getDataSet() {
		return dataSet;
	}
}
