/*
 * Holds the request number that CSTSConnection.request writes just before sending, overwriting any
 * earlier value; the reader matches it to OP_RESULT.getReqID.
 */
package jedi.v7.CSTS3.comm.ipop;

import java.io.Serializable;

/**
 * Base of a request to the CSTS: the connection answers it with an OP_RESULT of the same reqID.
 */
public class IP_BASE implements Serializable {

	private static final long serialVersionUID = 1L;

	private long reqID;

	public long getReqID() {
		return reqID;
	}

	public void setReqID(long reqID) {
		this.reqID = reqID;
	}
}
