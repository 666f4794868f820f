/*
 * Offers three separate schemes as static helpers. The first wraps JCE: keys come from
 * KeyGenerator and are cached per algorithm, and ciphers use ECB with PKCS5 padding. The second is
 * a keyed text scheme: text and key become one char per UTF-8 byte, each char is XORed with the
 * key char at the same index modulo key length, that key char is then added, and the sum is
 * written as three decimal digits. The third transforms byte arrays with each part of an
 * AlloneSecretKey in turn.
 */
package allone.crypto;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Properties;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class Crypt {

	private static final String ALLONE_KEY = "";
	private static final String SPLIT = ",";
	/**
	 * Last generated key, reused by genSecretKey while the requested algorithm matches.
	 */
	private static SecretKey desKey = null;
	private static Properties PROP = new Properties();
	static {
		// config.properties is looked up in this class's package; an IOException while reading is
		// only printed.
		InputStream is = Crypt.class.getResourceAsStream("config.properties");
		try {
			PROP.load(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static String getAlgorithm() {
		return PROP.getProperty("Algorithm");
	}
	
	public static SecretKey genSecretKey(String algorithm){
		// Asking for a different algorithm replaces the cached key, so alternating algorithms
		// gives a fresh key on each call; if the algorithm is unknown, the previously cached key,
		// possibly null, is returned.
		if (desKey != null && desKey.getAlgorithm().equals(algorithm)) return desKey;
		try {
			KeyGenerator keygen = KeyGenerator.getInstance(algorithm);
			desKey = keygen.generateKey();
		} catch (NoSuchAlgorithmException ex) {
			ex.printStackTrace();
		}
		return desKey;
	}
	
	public static String encrypt(String text, SecretKey secKey, String algorithm){
		String result = null;
		if (text == null){
			return null;
		}
		try {
			Cipher cipher = getCipherEncrypt(secKey, algorithm);
			byte[] encryptedBytes = cipher.doFinal(text.getBytes());
			// Ciphertext bytes are turned into text by Utils with a comma as separator; decrypt
			// must rebuild them with the same separator.
			result = Utils.toString(encryptedBytes, SPLIT);
		} catch (BadPaddingException ex) {
			ex.printStackTrace();
		} catch (IllegalBlockSizeException ex) {
			ex.printStackTrace();
		} catch (IllegalStateException ex) {
			ex.printStackTrace();
		}
		
		return result;
	}

	public static String decrypt(String text, SecretKey secKey, String algorithm){
		String result = null;
		if (text == null){
			return null;
		}
		try {
			Cipher cipher = getCipherDecrypt(secKey, algorithm);
			byte[] decryptedBytes = cipher.doFinal(Utils.getBytes(text, SPLIT));
			result = new String(decryptedBytes);
		} catch (BadPaddingException ex) {
			ex.printStackTrace();
		} catch (IllegalBlockSizeException ex) {
			ex.printStackTrace();
		} catch (IllegalStateException ex) {
			ex.printStackTrace();
		}
		
		return result;
	}

	public static Cipher getCipherEncrypt(SecretKey secKey, String algorithm){
		Cipher cipher = null;
		try {
			cipher = Cipher.getInstance(algorithm + "/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, secKey);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return cipher;
	}

	public static Cipher getCipherDecrypt(SecretKey secKey, String algorithm){
		Cipher cipher = null;
		try {
			cipher = Cipher.getInstance(algorithm + "/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, secKey);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return cipher;
	}

	public static synchronized String decryptALLONE(String source, String key) {
		if (source == null || source.length() == 0) return source;
		if (key == null || key.length() == 0) {
			key = ALLONE_KEY;
		}
		key = utf8Chars(key);
		ArrayList<Character> chars = new ArrayList<Character>();
		gsDnToBa(source, key, chars);
		// byteDn yields one char per original UTF-8 byte; taking those chars as ISO-8859-1 bytes
		// recovers the bytes, which are then decoded as UTF-8.
		return new String(byteDn(key, chars).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
	}

	/**
	 * One char a UTF-8 byte, so that every group of the text form stays within three digits; ASCII
	 * is unchanged.
	 */
	private static String utf8Chars(String text) {
		return new String(text.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
	}

	private static String byteDn(String key, ArrayList<Character> chars) {
		String response = new String();

		int size = chars.size();
		int keySize = key.length();
		char c;
		for (int i = 0; i < size; i++) {
			c = chars.get(i);
			int index = i % keySize;
			c = (char) (key.charAt(index) ^ c);
			response += c;
		}
		return response;
	}

	/**
	 * Splits the encrypted text into 3-digit groups and subtracts the
	 * matching key character from each group.
	 */
	private static void gsDnToBa(String encryptedVal, String key, ArrayList<Character> chars) {
		int len = encryptedVal.length();
		String temp;
		int keySize = key.length();
		char ck;
		char c;
		int i = 0;
		for (int index = 0; index < len; index += 3) {
			// The source length must be a multiple of three, otherwise substring runs past the end
			// and throws; each group must also parse as a decimal number.
			temp = encryptedVal.substring(index, index + 3);
			int ki = i % keySize;
			ck = key.charAt(ki);
			// For example, group "069" with key char 'B' (66) gives 3, which byteDn XORs with 66
			// back to 'A' (65).
			c = (char) (Integer.parseInt(temp) - ck);
			chars.add(c);
			i++;
		}
	}

	public static String encryptALLONE(String source) {
		return encryptALLONE(source, null);
	}

	public static synchronized String encryptALLONE(String source, String key) {
		if (source.length() == 0) return source;
		if (key == null || key.length() == 0) {
			key = ALLONE_KEY;
		}
		source = utf8Chars(source);
		key = utf8Chars(key);
		ArrayList<Character> chars = new ArrayList<Character>();
		byteEn(source, key, chars);
		return gsEnFromBa(chars, key);
	}

	private static void byteEn(String source, String key, ArrayList<Character> chars) {
		char b;
		int size = source.length();
		int keySize = key.length();
		for (int i = 0; i < size; i++) {
			b = source.charAt(i);
			int index = i % keySize;
			b = (char) (key.charAt(index) ^ b);
			chars.add(b);
		}
	}

	private static String gsEnFromBa(ArrayList<Character> chars, String key) {
		StringBuffer response = new StringBuffer();
		int size = chars.size(), sum;
		char b, bk;
		int keySize = key.length();
		java.text.DecimalFormat df = new java.text.DecimalFormat("000");
		for (int i = 0; i < size; i++) {
			b = chars.get(i);
			int index = i % keySize;
			bk = key.charAt(index);
			// Both values are below 256, so the sum is at most 510 and three digits always
			// suffice; for example, 'A' (65) XOR 'B' (66) is 3, plus 66 is 69, written as "069".
			sum = b + bk;
			response.append(df.format(sum));
		}
		return response.toString();
	}

	public static byte[] encryptALLONE(byte[] obuf, AlloneSecretKey key) {
		byte[] buf = new byte[obuf.length];
		// Works on a copy, so the caller's array is left unchanged.
		System.arraycopy(obuf, 0, buf, 0, buf.length);

		// Key parts are applied in list order; decryptALLONE applies them from last to first, so
		// each layer is removed in reverse.
		for (int i = 0; i < key.getKeyArray().size(); i++) {
			encByteArray(buf, key.getKeyArray().get(i));
		}
		return buf;
	}

	public static byte[] decryptALLONE(byte[] obuf, AlloneSecretKey key) {
		byte[] buf = new byte[obuf.length];
		System.arraycopy(obuf, 0, buf, 0, buf.length);

		for (int i = key.getKeyArray().size() - 1; i >= 0; i--) {
			decByteArray(buf, key.getKeyArray().get(i));
		}
		return buf;
	}

	private static void encByteArray(byte[] buf, byte[] key) {
		byte v, k;
		// Runs over the longer of buffer and key, wrapping both by modulo. For example, with
		// buffer length 2 and key length 3, buf[0] gets key[0] and key[2], and buf[1] gets key[1].
		for (int vi = 0, maxLen = Math.max(buf.length, key.length); vi < maxLen; vi++) {
			v = buf[vi % buf.length];
			k = key[vi % key.length];
			buf[vi % buf.length] = (byte) (v ^ k);
		}
		byte b1, b2;
		// Then the whole buffer is reversed in place; with an odd length the middle byte stays
		// put.
		for (int i = 0; i < buf.length / 2; i++) {
			b1 = buf[i];
			b2 = buf[buf.length - i - 1];
			buf[i] = b2;
			buf[buf.length - i - 1] = b1;
		}
	}

	private static void decByteArray(byte[] buf, byte[] key) {
		byte b1, b2;
		// Undoes encByteArray in reverse: it first reverses the buffer back, then XORs the same
		// positions, which restores each byte because XOR with the same key byte cancels.
		for (int i = 0; i < buf.length / 2; i++) {
			b1 = buf[i];
			b2 = buf[buf.length - i - 1];
			buf[i] = b2;
			buf[buf.length - i - 1] = b1;
		}
		byte v, k;
		for (int vi = Math.max(buf.length, key.length) - 1; vi >= 0; vi--) {
			v = buf[vi % buf.length];
			k = key[vi % key.length];
			buf[vi % buf.length] = (byte) (v ^ k);
		}
	}

	public static void main(String[] args) {
		System.out.println(Crypt.decryptALLONE("", null));
	}
}
