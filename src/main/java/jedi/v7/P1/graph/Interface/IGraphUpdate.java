/*
 * Contract for anything that can refresh its drawn image on request.
 */
package jedi.v7.P1.graph.Interface;

public interface IGraphUpdate {
	/**
	 * 图像刷新函数 
	 */
	void update();
}
