/*
 * Serializable carrier of one user name for a manager server; there is no constructor taking the
 * name, so it must be set through the setter before sending.
 */
package jedi.v7.CSTS.manager.comm.request;

import java.io.Serializable;

/**
 * Asks a manager server for the trade-server (CSTS) addresses of a user.
 */
public class Request010 implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userName;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
