/*
 * Answers trading-rule questions about an instrument from the copy DataDoc holds, looking it up
 * afresh on each call. An instrument DataDoc doesn't know makes every check false and every number
 * -1, so callers must test for a negative value before using a limit.
 */
package jedi.v7.client.station.api.doc.util;

import jedi.v7.CSTS3.comm.Instrument;
import jedi.v7.client.station.api.doc.DataDoc;

/**
 * Trading rules of an instrument for an account, from what DataDoc holds.
 */
public class DocUtil {

	private static Instrument get(String instrument) {
		return DataDoc.getInstance().getInstrument(instrument);
	}

	/** Visible: the instrument is known, visible and not dead. */
	public static boolean isInstrumentVisable(String group, Long account, String instrument) {
		Instrument inst = get(instrument);
		// The flags must be exactly 1 and 0; any other value counts as hidden.
		return inst != null && inst.getIsVisable() == 1 && inst.getIsDead() == 0;
	}

	/**
	 * An unknown instrument counts as closed.
	 */
	public static boolean isMarketOpen(String instrument) {
		Instrument inst = get(instrument);
		return inst != null && inst.getIsMarketOpen() == 1;
	}

	/** Tradable: visible to the account and its market open. */
	public static boolean isTradableIgnoreQuoteTimeout(String group, Long account, String instrument) {
		return isInstrumentVisable(group, account, instrument) && isMarketOpen(instrument);
	}

	public static boolean isMKTTradeable(String group, Long account, String instrument) {
		return isTradableIgnoreQuoteTimeout(group, account, instrument);
	}

	/** The share of the trade's value (or, for a fixed margin type, the amount a lot) held as margin. */
	public static double getOpenMarginPercentage(String group, long account, String instrument) {
		Instrument inst = get(instrument);
		// -1 marks an unknown instrument, not a rate.
		return inst == null ? -1D : inst.getMarginPercentage();
	}

	public static double getMaxLots(String instrument) {
		Instrument inst = get(instrument);
		return inst == null ? -1D : inst.getMaxLots();
	}

	public static double getMinLots(String instrument) {
		Instrument inst = get(instrument);
		return inst == null ? -1D : inst.getMinLots();
	}
}
