/*
 * Contract for objects that paint themselves onto an Android Canvas.
 */
package jedi.v7.P1.graph.Interface;

import android.graphics.Canvas;

/**
 * 图形绘制函数
 *
 */
public interface IdrawGraph {
	void drawDiagram(Canvas canvas);
}
