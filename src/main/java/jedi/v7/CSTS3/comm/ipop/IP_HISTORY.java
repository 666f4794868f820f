/*
 * Immutable request whose funds flag picks the record type of the answer's list: true gives fund
 * movements, false gives closed trades. The day strings are passed through unchecked, so their
 * format and order are up to the caller.
 */
package jedi.v7.CSTS3.comm.ipop;

/**
 * Asks for the account's closed trades (TClosedTrade4CFD) or fund movements (AccountFundDeposit)
 * between two days (yyyy-MM-dd, both included); answered with an ArrayList of them.
 */
public class IP_HISTORY extends IP_BASE {

	private static final long serialVersionUID = 1L;

	private boolean funds;
	private String startDay;
	private String endDay;

	public IP_HISTORY(boolean funds, String startDay, String endDay) {
		this.funds = funds;
		this.startDay = startDay;
		this.endDay = endDay;
	}

	public boolean isFunds() {
		return funds;
	}

	public String getStartDay() {
		return startDay;
	}

	public String getEndDay() {
		return endDay;
	}
}
