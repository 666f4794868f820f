/*
 * Holds the result and error code of one market trade; TradeAPI gives -1 and ERR_NO_ANSWER when
 * nothing came back.
 */
package jedi.v7.client.station.api.trade;

/**
 * The result of a market trade: 0 done, else _errCode tells why not.
 */
public class TradeResult_MktCFD {

	private int result;
	private int errCode;

	public TradeResult_MktCFD(int result, int errCode) {
		this.result = result;
		this.errCode = errCode;
	}

	public int getResult() {
		return result;
	}

	public int get_errCode() {
		return errCode;
	}
}
