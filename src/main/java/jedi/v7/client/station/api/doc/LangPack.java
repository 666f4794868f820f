/*
 * Maps instrument codes to display names; DataDoc builds a new pack from the login data each time
 * it is initialised.
 */
package jedi.v7.client.station.api.doc;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The display names of the instruments in the user's language.
 */
public class LangPack implements Serializable {

	private static final long serialVersionUID = 1L;

	private HashMap<String, String> instrumentNames = new HashMap<String, String>();

	/** null when the pack has no name for it. */
	public String getInstrumentName(String instrument) {
		return instrumentNames.get(instrument);
	}

	/**
	 * A second name for the same instrument replaces the first.
	 */
	public void setInstrumentName(String instrument, String name) {
		instrumentNames.put(instrument, name);
	}
}
