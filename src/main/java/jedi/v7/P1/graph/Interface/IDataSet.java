/*
 * Listener-typed contract for an object that exposes extended graphic attributes through getGEA.
 */
package jedi.v7.P1.graph.Interface;

import java.util.EventListener;

import jedi.v7.P1.graph.entity.GraphicExtendAttributes;

public interface IDataSet extends EventListener {
	/**
	 * 获取图像拓展属性.
	 * @return 图像拓展属性.
	 */
	GraphicExtendAttributes getGEA();
}
