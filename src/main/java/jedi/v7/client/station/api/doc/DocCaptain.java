/*
 * Passes callers the shared DataDoc instance and holds no state of its own.
 */
package jedi.v7.client.station.api.doc;

/**
 * Hands out the one DataDoc.
 */
public class DocCaptain {

	public static DataDoc getDataDoc() {
		return DataDoc.getInstance();
	}
}
