/*
 * Callback that EventCaptain's event threads invoke repeatedly, sleeping between calls.
 */
package jedi.v7.P1.graph.threads;

/**
 * 事件接口
 */
public interface EventInterface {

	public void doEvent();
}
