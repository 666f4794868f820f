/*
 * Serializable bean pairing a currency name with a digit count for showing its amounts; until the
 * setters run, they read as null and 0.
 */
package jedi.v7.CSTS3.comm;

import java.io.Serializable;

/**
 * A currency and the digits its amounts are shown with.
 */
public class BasicCurrency implements Serializable {

	private static final long serialVersionUID = 1L;

	private String currency;
	private int digit;

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public int getDigit() {
		return digit;
	}

	public void setDigit(int digit) {
		this.digit = digit;
	}

}
