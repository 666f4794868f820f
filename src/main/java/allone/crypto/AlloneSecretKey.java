/*
 * Holds a list of byte-array keys in a serializable object, in the order the constructor received
 * them.
 */
package allone.crypto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A key of Crypt's byte cipher: the byte arrays applied one after another.
 */
public class AlloneSecretKey implements Serializable {

	private static final long serialVersionUID = 1L;

	private ArrayList<byte[]> keyArray;

	public AlloneSecretKey(byte[]... keys) {
		// Arrays.asList gives a fixed-size view, so it is wrapped in an ArrayList to match the
		// field. getKeyArray returns this same list, so changes a caller makes to it show up here.
		keyArray = new ArrayList<byte[]>(Arrays.asList(keys));
	}

	public List<byte[]> getKeyArray() {
		return keyArray;
	}
}
