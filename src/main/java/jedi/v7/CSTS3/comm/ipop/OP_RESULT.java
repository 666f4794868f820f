package jedi.v7.CSTS3.comm.ipop;

import java.io.Serializable;

/**
 * The CSTS's answer to the request of the same reqID: result 0 is done, errCode tells why not,
 * data carries what the request asked for.
 */
public class OP_RESULT implements Serializable {

	private static final long serialVersionUID = 1L;

	private long reqID;
	private int result;
	private int errCode;
	private Serializable data;

	public OP_RESULT(long reqID, int result, int errCode, Serializable data) {
		this.reqID = reqID;
		this.result = result;
		this.errCode = errCode;
		this.data = data;
	}

	public long getReqID() {
		return reqID;
	}

	public int getResult() {
		return result;
	}

	public int getErrCode() {
		return errCode;
	}

	public Serializable getData() {
		return data;
	}
}
