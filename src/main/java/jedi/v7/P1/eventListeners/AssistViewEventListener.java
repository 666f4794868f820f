/*
 * Feeds every touch on the assist view to a GestureDetector, which calls back into this same
 * object. Down and scroll update GEA and re-run mgv.init with an event code, both while holding
 * mgv's monitor. A long press opens the assist guide dialog without taking that lock.
 */
package jedi.v7.P1.eventListeners;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import jedi.v7.P1.foreignForeign.IforeignJoinChannel;
import jedi.v7.P1.grahp.guide.LongDialog.LongPressAssistGuideDialog;
import jedi.v7.P1.graph.entity.GraphicExtendAttributes;
import jedi.v7.P1.graph.view.MainGraphicsView;
import jedi.v7.P1.graph.view.ToolGraphicsView;
import jedi.v7.P1.grahp.guideConfig.GuideConstant;

/**
 * 副图的事件侦听: tap and scroll move the main chart's cursor and view, a long press opens the
 * assist guide menu.
 */
public class AssistViewEventListener implements View.OnTouchListener, GestureDetector.OnGestureListener {

	/**
	 * This constructor builds its handler on the current thread, so the listener must be created
	 * on a thread with a Looper, such as the main thread.
	 */
	private GestureDetector gestureDetector = new GestureDetector(this);
	private Context context;
	private ToolGraphicsView tgv;
	private GraphicExtendAttributes GEA;
	private IforeignJoinChannel fjc;
	private MainGraphicsView mgv;

	public AssistViewEventListener(Context context, ToolGraphicsView tgv, GraphicExtendAttributes GEA,
			IforeignJoinChannel fjc, MainGraphicsView mgv) {
		this.context = context;
		this.tgv = tgv;
		this.GEA = GEA;
		this.fjc = fjc;
		this.mgv = mgv;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Held across both calls, so code that also synchronizes on mgv sees the click position
		// and the re-init together or neither.
		synchronized (mgv) {
			GEA.onMouseClick(e.getX(), e.getY());
			mgv.init(GuideConstant.EVENTCODE_DOWN);
		}
		// A false result makes onTouch report the down as unhandled, so the rest of the gesture
		// reaches this listener only if the view itself consumes the down.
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
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		synchronized (mgv) {
			// When the finger count changed since the gesture began, such as a second finger
			// landing, the scroll is swallowed without moving the chart.
			if (e1.getPointerCount() != e2.getPointerCount()) {
				return true;
			}
			// distanceX is the float distance since the previous onScroll, and the cast truncates
			// toward zero: 0.7 becomes 0 and -1.6 becomes -1.
			GEA.scrollHandle((int) distanceX);
			mgv.init(GuideConstant.EVENTCODE_SCROLL);
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		new LongPressAssistGuideDialog(context, tgv, fjc).show();
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns whatever the detector reports for this event.
		return gestureDetector.onTouchEvent(event);
	}
}
