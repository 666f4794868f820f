/*
 * Adds grid, border, coordinate, cross-hair and scale steps to the drawing contract.
 */
package jedi.v7.P1.graph.Interface;

public interface IBasicFunction extends IdrawGraph {
	void drawBackgroundGrid();
	void drawBorder();
	void calculateXY();
	void drawCrossCurve();
	void drawScaleMarket();
}
