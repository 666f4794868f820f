/*
 * Holds an AES key's raw bytes in a serializable object; the array is stored and returned as
 * given, not copied.
 */
package allone.crypto.AES;

import java.io.Serializable;

/**
 * The raw bytes of an AES key (16, 24 or 32 bytes).
 */
public class AESSecretKey implements Serializable {

	private static final long serialVersionUID = 1L;

	private byte[] key;

	public AESSecretKey(byte[] key) {
		this.key = key;
	}

	public byte[] getKey() {
		return key;
	}
}
