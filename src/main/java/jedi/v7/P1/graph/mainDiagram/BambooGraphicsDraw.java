/*
 * Registers under a fixed guide name and adds no drawing beyond the base class's empty
 * drawDiagram.
 */
package jedi.v7.P1.graph.mainDiagram;

import android.graphics.Canvas;

/**竹节线*/
public class BambooGraphicsDraw extends MainGraphicsDraw{

    public BambooGraphicsDraw() {
        super("BambooGraphicsDraw");
    }

    @Override
    public void drawDiagram(Canvas canvas) {
        super.drawDiagram(canvas);
    }
}
