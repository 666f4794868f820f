/*
 * Wraps one instrument looked up in DataDoc and derives its smallest price step from its digits.
 */
package jedi.v7.client.station.api.doc;

import jedi.v7.CSTS3.comm.Instrument;

/**
 * Price arithmetic of one instrument.
 */
public class InstrumentUtil {

	private Instrument instrument;

	/**
	 * Fails at once for an instrument DataDoc doesn't hold, so the methods never see null.
	 */
	public InstrumentUtil(String instrument) throws Exception {
		this.instrument = DataDoc.getInstance().getInstrument(instrument);
		if (this.instrument == null) {
			throw new Exception("unknown instrument " + instrument);
		}
	}

	/** One point is the last of the instrument's digits, e.g. 0.0001 for 4 digits. */
	public double getOnePointPrice() {
		// With 2 digits this gives 10^-2 = 0.01.
		return Math.pow(10, -instrument.getDigits());
	}
}
