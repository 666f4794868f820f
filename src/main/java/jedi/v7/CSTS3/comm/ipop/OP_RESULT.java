/*
 * Immutable answer that CSTSConnection's reader files under its reqID; the waiting request takes
 * it out. result and errCode are read together: codes 1 to 4 describe server refusals, while
 * ERR_NO_ANSWER lies apart from them.
 */
package jedi.v7.CSTS3.comm.ipop;

import java.io.Serializable;

/**
 * The CSTS's answer to the request of the same reqID: result 0 is done, errCode tells why not,
 * data carries what the request asked for.
 */
public class OP_RESULT implements Serializable {

	private static final long serialVersionUID = 1L;

	/** errCode: no such ticket or order of the account */
	public static final int ERR_UNKNOWN_ID = 1;
	/** errCode: not enough free margin */
	public static final int ERR_MARGIN = 2;
	/** errCode: lots outside the instrument's range or above the trade's */
	public static final int ERR_LOTS = 3;
	/** errCode: a price on the wrong side of the market */
	public static final int ERR_PRICE = 4;
	/** errCode: no answer came (set by the client) */
	public static final int ERR_NO_ANSWER = 99;

	private long reqID;
	private int result;
	private int errCode;
	/**
	 * Typed only as Serializable, so the caller casts it to what its request expects, such as
	 * OP_INITDATA for IP_INITDATA or an ArrayList for IP_HISTORY and IP_HISDATA; a wrong cast
	 * throws ClassCastException.
	 */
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
