/*
 * Serializable bean for one account, delivered as OP_INITDATA.account. accountID is the same long
 * that trades, orders and closed trades carry in their accountID fields. balance is a stored value
 * that changes only through setBalance, not when trades close.
 */
package jedi.v7.CSTS3.proxy.comm;

import java.io.Serializable;

/**
 * A trading account: its id, group, currency and balance.
 */
public class AccountStore implements Serializable {

	private static final long serialVersionUID = 1L;

	private long accountID;
	private String groupName;
	private String currency;
	private double balance;

	public long getAccountID() {
		return accountID;
	}

	public void setAccountID(long accountID) {
		this.accountID = accountID;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public double getBalance() {
		return balance;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

}
