/*
 * Checks Crypt, Digest and the AES sealed object by round trips: the encrypted form must differ
 * from the input and decrypt back to it with the same key. The tests also pin the configured
 * cipher name, the digit-group shape of the text form, and the hex digests of a fixed input for
 * both the String and byte[] overloads.
 */
package allone.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.crypto.SecretKey;

import org.junit.Test;

import allone.crypto.AES.AESAlloneSealedObject;
import allone.crypto.AES.AESSecretKey;

public class CryptTest {

	@Test
	public void cipherRoundTripWithTheConfiguredAlgorithm() {
		String algorithm = Crypt.getAlgorithm();
		// The configured algorithm is pinned, so changing the setting fails here first.
		assertEquals("DES", algorithm);
		SecretKey key = Crypt.genSecretKey(algorithm);
		String sealed = Crypt.encrypt("order 42", key, algorithm);
		assertFalse(sealed.contains("order"));
		assertEquals("order 42", Crypt.decrypt(sealed, key, algorithm));
	}

	@Test
	public void alloneTextAndBytesRoundTripWithAGivenKey() {
		String sealed = Crypt.encryptALLONE("Hello, trader 42", "k3y");
		// The text form comes in whole groups of three characters.
		assertEquals(0, sealed.length() % 3);
		assertEquals("Hello, trader 42", Crypt.decryptALLONE(sealed, "k3y"));

		AlloneSecretKey key = new AlloneSecretKey(new byte[] { 7, 99, -5 }, new byte[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 });
		byte[] plain = "bytes to hide".getBytes();
		byte[] enc = Crypt.encryptALLONE(plain, key);
		assertFalse(Arrays.equals(plain, enc));
		assertArrayEquals(plain, Crypt.decryptALLONE(enc, key));
	}

	@Test
	public void alloneTextKeepsItsThreeDigitGroupsForAnyTextAndKey() {
		// One fixed output keeps the text form stable; the non-Latin text and key check that any
		// characters survive the round trip.
		assertEquals("149", Crypt.encryptALLONE("A", "k"));
		String sealed = Crypt.encryptALLONE("买入 EURUSD 2手", "비밀키");
		assertTrue(sealed.matches("([0-9]{3})+"));
		assertEquals("买入 EURUSD 2手", Crypt.decryptALLONE(sealed, "비밀키"));
	}

	@Test
	public void digestsOfAKnownInput() {
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", Digest.MdigestSHA("abc"));
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", Digest.MdigestSHA("abc".getBytes()));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Digest.MdigestMD5("abc"));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Digest.MdigestMD5("abc".getBytes()));
	}

	@Test
	public void sealedObjectOpensWithItsKeyWithAndWithoutGzip() throws Exception {
		AESSecretKey key = new AESSecretKey("0123456789abcdef".getBytes());
		for (boolean gzip : new boolean[] { false, true }) {
			AESAlloneSealedObject sealed = new AESAlloneSealedObject("secret " + gzip, key, gzip);
			assertEquals(gzip, sealed.isNeedGZip());
			assertEquals("secret " + gzip, sealed.decrypt(key));
		}
		// With the last flag false, decrypt needs no key: null opens it.
		AESAlloneSealedObject plain = new AESAlloneSealedObject("open", key, false, false);
		assertEquals("open", plain.decrypt(null));
	}
}
