/*
 * Base class for data messages that keep named entries as strings in insertion order. Subclasses
 * store numbers as their text form and parse them back when reading.
 */
package allone.json;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * A JSON-style data message: named entries kept as text.
 */
public abstract class AbstractJsonData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * LinkedHashMap keeps the order in which keys were first set; setting a key again replaces its
	 * value in place.
	 */
	private LinkedHashMap<String, String> entries = new LinkedHashMap<String, String>();

	protected void setEntry(String key, String value) {
		entries.put(key, value);
	}

	protected void setEntry(String key, long value) {
		entries.put(key, String.valueOf(value));
	}

	protected void setEntry(String key, double value) {
		entries.put(key, String.valueOf(value));
	}

	/** Throws a RuntimeException when the entry is absent or not a number. */
	protected long getEntryLong(String key) {
		// A stored double such as "2.5" fails here with a NumberFormatException.
		return Long.parseLong(getEntry(key));
	}

	protected double getEntryDouble(String key) {
		return Double.parseDouble(getEntry(key));
	}

	/** Throws a RuntimeException when the entry is absent. */
	protected String getEntry(String key) {
		String value = entries.get(key);
		if (value == null) {
			// A value explicitly set to null is treated as absent too, because get returns null in
			// both cases.
			throw new RuntimeException("no entry " + key);
		}
		return value;
	}
}
