package jedi.v7.P1.graph.Interface;

import java.util.EventListener;

import jedi.v7.P1.foreignForeign.CharEntry;

/**
 * ChartComponent事件回调接口。
 *  
 */

public interface IChartAggregateLintener extends EventListener {
	/**
	 * K线数据变化时触发
	 * @param charEntry 数据项
	 */
	void chartObjectChanged(CharEntry charEntry);

	
}
