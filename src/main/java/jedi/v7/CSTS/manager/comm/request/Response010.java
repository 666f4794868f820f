/*
 * Serializable answer holding a success flag and a list of NetIpPortNode addresses; the flag
 * defaults to false until it is set.
 */
package jedi.v7.CSTS.manager.comm.request;

import java.io.Serializable;
import java.util.ArrayList;

import jedi.v7.CSTS.manager.comm.structs.NetIpPortNode;

/**
 * The manager's answer to Request010: the CSTS addresses, when it succeeded.
 */
public class Response010 implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean succeed;
	/**
	 * Created empty and never replaced, so getIpPortList never returns null and addresses are
	 * added through the returned list itself.
	 */
	private ArrayList<NetIpPortNode> ipPortList = new ArrayList<NetIpPortNode>();

	public boolean isSucceed() {
		return succeed;
	}

	public void setSucceed(boolean succeed) {
		this.succeed = succeed;
	}

	public ArrayList<NetIpPortNode> getIpPortList() {
		return ipPortList;
	}
}
