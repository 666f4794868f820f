/*
 * Turns touch input on the main chart view into chart actions. onTouch passes each event to a
 * GestureDetector, which calls back into this listener. A press records the touch point and
 * redraws, a drag with the same pointer count in both events scrolls the chart, and a long press
 * opens the guide dialog. The zoom buttons zoom the view in or out by the slow step and start the
 * controls' delayed hide. Callbacks that change the view lock on the view object, and a long press
 * before setTgv passes a null tool view to the dialog.
 */
package jedi.v7.P1.eventListeners;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import jedi.v7.P1.custom.control.MyZoomControls;
import jedi.v7.P1.foreignForeign.IforeignJoinChannel;
import jedi.v7.P1.grahp.guide.LongDialog.LongPressMainGuideDialog;
import jedi.v7.P1.graph.view.MainGraphicsView;
import jedi.v7.P1.graph.view.ToolGraphicsView;
import jedi.v7.P1.grahp.guideConfig.GuideConstant;

/**
 * 图表页面的通用事件侦听
 *
 */
public class MainViewEventListener implements View.OnTouchListener,GestureDetector.OnGestureListener{

	/**
	 * Built with this listener as its callback, so gestures it recognises come back to the on*
	 * methods below.
	 */
	private GestureDetector gestureDetector=new GestureDetector(this);
	private MainGraphicsView mgv;
	private Context context;
	private ToolGraphicsView tgv;
	private IforeignJoinChannel fjc;
	private MyZoomControls zc;
	
	public MainViewEventListener(MainGraphicsView mgv,Context context,IforeignJoinChannel fjc,MyZoomControls zc) {
		this.mgv = mgv;
		this.context = context;
		this.fjc=fjc;
		
		this.zc=zc;
		
		init();
	}
	
	private void init(){
		this.zc.setOnZoomInClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				zc.timelagHide();
				// Both buttons pass the same step and differ only in direction.
				mgv.doZoom(true, MainGraphicsView.ZOOMSPEAD_SLOW);
			}
		});
		this.zc.setOnZoomOutClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				zc.timelagHide();
				mgv.doZoom(false, MainGraphicsView.ZOOMSPEAD_SLOW);
			}
		});
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Locking on the view keeps the click and redraw from interleaving with a scroll in
		// onScroll, which locks the same object.
		synchronized(mgv){	
			mgv.GEA.onMouseClick(e.getX(), e.getY());
			mgv.init(GuideConstant.EVENTCODE_DOWN);// 导致刷新
			// 显示放大缩小按钮
			zc.show();
		}
		
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		boolean isAction=false;
		synchronized(mgv){
			// Equal pointer counts are treated as a scroll. The distance is truncated to whole
			// pixels, so 3.7 becomes 3. A changed count returns true and skips the scroll.
			if(e1.getPointerCount()==e2.getPointerCount()){
				isAction=false;
				
				// 单指滑动时移动主图
				mgv.GEA.scrollHandle((int)distanceX);
				try{
					// A failed redraw is only printed, so the scroll offset already applied is
					// kept.
					mgv.init(GuideConstant.EVENTCODE_SCROLL);
				}catch(Exception e){
					e.printStackTrace();
				}
			}else{
				isAction=true;
			}
		
		}
		return isAction;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		// 弹出指定窗口
		LongPressMainGuideDialog lpmg = new LongPressMainGuideDialog(context, tgv, mgv.GEA.getDataSet().getGraphicsMap(),mgv,fjc);
		lpmg.show();
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The detector's result is the touch result, so the event counts as consumed only when the
		// gesture handler says so.
		return gestureDetector.onTouchEvent(event);
	}

	public void setTgv(ToolGraphicsView tgv) {
		this.tgv = tgv;
	}
	


}
