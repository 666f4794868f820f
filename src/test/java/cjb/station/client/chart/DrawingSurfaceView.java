/*
 * Shadows every SurfaceView so its holder hands out canvases on a bitmap of the view's size and
 * records whether a canvas is locked. Tests call createSurface to fire the view's surfaceCreated
 * callbacks, then read isLocked or getBitmap to see whether drawing ended in a post.
 */
package cjb.station.client.chart;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Test shadow: a SurfaceView whose holder draws into a bitmap of the view's size, as a device's
 * surface would, so the chart views really draw (Robolectric's own holder has no canvas).
 */
@Implements(SurfaceView.class)
public class DrawingSurfaceView extends ShadowSurfaceView {

	@RealObject
	private SurfaceView view;

	private final Holder holder = new Holder();

	public class Holder extends FakeSurfaceHolder {

		public Bitmap bitmap;
		/** Whether a canvas is locked and not yet posted. */
		public boolean locked;

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			locked = false;
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			locked = true;
			// Each lock makes a fresh bitmap at least 1 by 1, since the view's size is 0 before
			// layout and a zero-sized bitmap is refused. Unlocking keeps the bitmap as the last
			// frame.
			bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
			return new Canvas(bitmap);
		}

		@Override
		public Canvas lockCanvas() {
			return lockCanvas(null);
		}
	}

	/**
	 * Always returns the same holder, so the callbacks the view adds to it are the ones
	 * createSurface calls.
	 */
	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}

	/** Tells the view's callbacks that its surface exists, as a device does once it is laid out. */
	public void createSurface() {
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
	}

	public boolean isLocked() {
		return holder.locked;
	}

	public Bitmap getBitmap() {
		return holder.bitmap;
	}
}
