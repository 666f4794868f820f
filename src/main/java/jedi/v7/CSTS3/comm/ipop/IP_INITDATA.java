/*
 * Immutable request carrying only a language code; the OP_INITDATA comes back as the data of the
 * OP_RESULT with the same reqID.
 */
package jedi.v7.CSTS3.comm.ipop;

/**
 * Asks for the logged-in account's data; answered with an OP_INITDATA. language: the language
 * of the instrument names (e.g. "en", "zh").
 */
public class IP_INITDATA extends IP_BASE {

	private static final long serialVersionUID = 1L;

	private String language;

	public IP_INITDATA(String language) {
		this.language = language;
	}

	public String getLanguage() {
		return language;
	}
}
