/*
 * Single-method contract for objects that release what they hold on destroy().
 */
package cjb.station.client.instr_interface;

/**
 * 销毁的结构
 *
 */
public interface IDestroy {

	public void destroy();

}
