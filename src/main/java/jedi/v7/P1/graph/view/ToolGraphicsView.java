/*
 * Draws a ToolGraphicsDraw onto this view's own surface, but only when update() is called, since
 * the surface callbacks do nothing. Each update clears the surface to black, re-initialises the
 * draw object with the current view size and the shared attributes, then draws.
 */
package jedi.v7.P1.graph.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import jedi.v7.P1.datastore.doc.GuideDataSet;
import jedi.v7.P1.eventListeners.EventListenerList;
import jedi.v7.P1.graph.Interface.IGraphUpdate;
import jedi.v7.P1.graph.entity.GraphicExtendAttributes;
import jedi.v7.P1.graph.toolsDiagram.ToolGraphicsDraw;

/**
 * This Sub class is for draw tool diagram
 */
public class ToolGraphicsView extends SurfaceView implements SurfaceHolder.Callback,IGraphUpdate{

	private ToolGraphicsDraw tgd;
	private GuideDataSet dataSet;
	private EventListenerList eventListenerList;
	private SurfaceHolder surfaceHolder;
	private GraphicExtendAttributes GEA;
	
	public ToolGraphicsView(Context context,ToolGraphicsDraw toolGraphicsDraw,GraphicExtendAttributes gea) {
		super(context);
		tgd = toolGraphicsDraw;		
		eventListenerList = new EventListenerList();
		surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);
		GEA = gea;
		dataSet = GEA.getDataSet();
	}

	/**
	 * Synchronized, so two callers can't lock and post this surface at the same time.
	 */
	@Override
	public synchronized void update() {
		
		try {
			if (tgd != null) {
				Canvas canvas = surfaceHolder.lockCanvas(null);	
				// lockCanvas returns null while the surface isn't available, for example before
				// creation or after destruction, and then the update is skipped.
				if (canvas != null) {
					try {
						canvas.drawColor(Color.BLACK);
						tgd.init(this.getHeight(),this.getWidth(),GEA);									
						tgd.drawDiagram(canvas);
					} finally {
						// released even when the draw fails
						surfaceHolder.unlockCanvasAndPost(canvas);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}


	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		
		
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		
	}

	/**
	 * @param tgd the tgd to set
	 */
	public void setTgd(ToolGraphicsDraw tgd) {
		// A null draw object makes every later update draw nothing.
		this.tgd = tgd;
	}

	/**
	 * @return the tgd
	 */
	public ToolGraphicsDraw getTgd() {
		return tgd;
	}

}
