/*
 * OSC tool registered under the name "OSC" whose drawDiagram draws nothing.
 */
package jedi.v7.P1.graph.toolsDiagram;

import android.graphics.Canvas;

/**
 * 震荡指标
 */
public class OSCIdexDraw extends ToolGraphicsDraw{

	public OSCIdexDraw() {
		super("OSC");
	}

	@Override
	public void drawDiagram(Canvas canvas) {
		
	}

}
