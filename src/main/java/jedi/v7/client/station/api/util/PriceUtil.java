/*
 * Gives the ask price an account trades at, which is the given ask for every account and
 * instrument.
 */
package jedi.v7.client.station.api.util;

/**
 * Prices as an account sees them.
 */
public class PriceUtil {

	/** The ask that the account trades at; no account here shifts it. */
	public static double getShiftedAskPrice(double ask, long accountID, String instrument) {
		return ask;
	}
}
