/*
 * Immutable serializable pair of a host string and a port, both set once in the constructor and
 * exposed only through getters.
 */
package jedi.v7.CSTS.manager.comm.structs;

import java.io.Serializable;

/**
 * One server address: ip and port.
 */
public class NetIpPortNode implements Serializable {

	private static final long serialVersionUID = 1L;

	private String ip;
	private int port;

	public NetIpPortNode(String ip, int port) {
		this.ip = ip;
		this.port = port;
	}

	public String getIp() {
		return ip;
	}

	public int getPort() {
		return port;
	}
}
