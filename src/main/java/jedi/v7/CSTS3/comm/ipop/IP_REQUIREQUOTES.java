/*
 * Carries one flag fixed at construction. The pushes it turns on are not OP_RESULT objects, so
 * CSTSConnection's reader hands them to DataDoc.onPush.
 */
package jedi.v7.CSTS3.comm.ipop;

/**
 * Starts (require) or stops the quote pushes on the connection.
 */
public class IP_REQUIREQUOTES extends IP_BASE {

	private static final long serialVersionUID = 1L;

	private boolean require;

	public IP_REQUIREQUOTES(boolean require) {
		this.require = require;
	}

	public boolean isRequire() {
		return require;
	}
}
