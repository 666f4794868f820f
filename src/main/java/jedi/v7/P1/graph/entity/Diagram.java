/*
 * Holds a lazily created bitmap with its canvas and paint for drawing one chart. Width and height
 * must be set before the first getBitmap or getCanvas call, as later changes do not resize the
 * bitmap.
 */
package jedi.v7.P1.graph.entity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * 图包括画布，画笔...
 * 
 *
 */
public class Diagram {
	/** 图图像 */
	private Bitmap bitmap=null;
	/** 图画布*/
	private Canvas mCanvas = null;
	/** 图画笔 */
	private Paint mPaint = null;
	//放大率
	private float increase = 0;
	/**高度*/
	private int height = 0;
	/**宽度*/
	private int width = 0;


	/**
	 * 返回放大率并将其重置为0
	 * @return
	 */
	public float getIncrease() {
		// Read-and-clear: a second call returns 0 until increase changes again.
		float temp=increase;
		increase=0;
		return temp;
	}

	public float getScaleInterval(float scalex) {
		if (scalex <= 3) {
			scalex = scalex + scalex;
			getScaleInterval(scalex);
		}
		return scalex;
	}

	/**
	 * @return the height
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * @param height
	 *            the height to set
	 */
	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * @return the width
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * @param width
	 *            the width to set
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	public Canvas getCanvas(){
		if (mCanvas==null) {
			mCanvas = new Canvas();
			mCanvas.setBitmap(getBitmap());
			// Moves the origin to the bitmap's bottom edge, so rows inside the bitmap have y from
			// -height up to 0.
			mCanvas.translate(0, bitmap.getHeight());
		}
		return mCanvas;
	}

	public Paint getPaint(){
		if (mPaint==null) {
			mPaint = new Paint();
			mPaint.setColor(Color.RED);
			mPaint.setTextSize(11);
			mPaint.setStyle(Paint.Style.STROKE);
		}
		return mPaint;
	}

	public Bitmap getBitmap(){
		if (bitmap== null) {
			bitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
		}
		return bitmap;
	}
	
}
