/*
 * Callback contract for chart changes: switching the main chart type, signalling a change, and
 * adding or removing assist indicator views.
 */
package jedi.v7.P1.graph.Interface;

import java.util.EventListener;

import jedi.v7.P1.graph.view.ToolGraphicsView;

public interface ChartChangeListener extends EventListener{
	/**
	 * 主图
	 * @param codeName 为要更换的类型
	 */
	void update(String codeName);
	
	void chartChanged();
	
	void addAssistView(ToolGraphicsView newtgv);
	
	void removeAssistView(ToolGraphicsView tgv);
}
