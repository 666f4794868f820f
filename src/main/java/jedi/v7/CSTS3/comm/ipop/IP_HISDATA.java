/*
 * Immutable request naming an instrument and an int cycle, both fixed by the constructor; reqID is
 * filled in only when CSTSConnection.request sends it.
 */
package jedi.v7.CSTS3.comm.ipop;

/**
 * Asks for the history bars (an ArrayList of OHLCDataNode) of an instrument and a cycle
 * (HisDataCycleIDs), the last one at its current price.
 */
public class IP_HISDATA extends IP_BASE {

	private static final long serialVersionUID = 1L;

	private String instrument;
	private int cycle;

	public IP_HISDATA(String instrument, int cycle) {
		this.instrument = instrument;
		this.cycle = cycle;
	}

	public String getInstrument() {
		return instrument;
	}

	public int getCycle() {
		return cycle;
	}
}
