/*
 * Holds the result and error code of one order request; TradeAPI gives -1 and ERR_NO_ANSWER when
 * nothing came back.
 */
package jedi.v7.client.station.api.trade;

/**
 * The result of an order request: 0 done, else _errCode tells why not.
 */
public class TradeResult_orderCFD {

	private int result;
	private int errCode;

	public TradeResult_orderCFD(int result, int errCode) {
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
