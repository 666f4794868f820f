/*
 * Immutable request holding user name and password; its outcome code comes back as
 * OP_RESULT.getResult for the same reqID, not as an exception.
 */
package jedi.v7.CSTS3.comm.ipop;

/**
 * Logs a user in on the connection. Result: 0 ok, -1 no such account, -2 wrong password.
 */
public class IP_LOGIN extends IP_BASE {

	private static final long serialVersionUID = 1L;

	private String userName;
	private String password;

	public IP_LOGIN(String userName, String password) {
		this.userName = userName;
		this.password = password;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}
}
