/*
 * Polls a MainGraphicsView's pending zoom request. Under the view's lock it reads the tag and
 * resets it, so each request runs once, then passes the stored bar count to doZoomJob.
 */
package jedi.v7.P1.graph.view;

import jedi.v7.P1.graph.threads.EventInterface;

class ZoomRunnableEvent implements EventInterface{

	private MainGraphicsView mgv;
	
	ZoomRunnableEvent(MainGraphicsView mgv){
		this.mgv = mgv;
	}
	
	/* (non-Javadoc)
	 * @see jedi.v7.P1.graph.threads.EventInterface#doEvent()
	 */
	@Override
	public void doEvent() {
		synchronized(mgv){
			if(mgv.zoomTag != MainGraphicsView.ZOOMTAG_ZOOM_NOTHING){
				int tag = mgv.zoomTag;
				mgv.zoomTag = MainGraphicsView.ZOOMTAG_ZOOM_NOTHING;
				if(tag == MainGraphicsView.ZOOMTAG_ZOOM_IN){
					mgv.doZoomJob(true, mgv.toZoomChangedBarNum);
				}else if(tag == MainGraphicsView.ZOOMTAG_ZOOM_OUT){
					mgv.doZoomJob(false, mgv.toZoomChangedBarNum);
				}
			}
		}
	}
}
