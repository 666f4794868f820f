/*
 * Packs a ClientProxy, a user name and one manager address into a Runnable, so that one runQuery
 * call can run on a separate thread; the values are fixed at construction.
 */
package jedi.v7.CSTS.manager.clientproxy;

import jedi.v7.CSTS.manager.comm.structs.NetIpPortNode;

/**
 * Runs one manager query of a ClientProxy on its own thread.
 */
public class ClientProxyRun implements Runnable {

	private ClientProxy proxy;
	private String userName;
	private NetIpPortNode node;

	public ClientProxyRun(ClientProxy proxy, String userName, NetIpPortNode node) {
		this.proxy = proxy;
		this.userName = userName;
		this.node = node;
	}

	public void run() {
		proxy.runQuery(userName, node);
	}
}
