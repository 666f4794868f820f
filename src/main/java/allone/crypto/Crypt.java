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
	private static SecretKey desKey = null;
	private static Properties PROP = new Properties();
	static {
		InputStream is = new Crypt().getClass().getResourceAsStream("config.properties");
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
	
	public static SecretKey genSecretKey(String algrithm){
		if (desKey != null && desKey.getAlgorithm().equals(algrithm)) return desKey;
		try {
			KeyGenerator keygen = KeyGenerator.getInstance(algrithm);
			desKey = keygen.generateKey();
		} catch (NoSuchAlgorithmException ex) {
			ex.printStackTrace();
		}
		return desKey;
	}
	
	public static String encrypt(String text, SecretKey secKey, String algrithm){
		String result = null;
		if (text == null){
			return null;
		}
		try {
			Cipher cipher = getCipherEncrypt(secKey, algrithm);
			byte[] encryptedBytes = cipher.doFinal(text.getBytes());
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

	public static String decrypt(String text, SecretKey secKey, String algrithm){
		String result = null;
		if (text == null){
			return null;
		}
		try {
			Cipher cipher = getCipherDecrypt(secKey, algrithm);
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

	public static Cipher getCipherEncrypt(SecretKey secKey, String algrithm){
		Cipher cipher = null;
		try {
			cipher = Cipher.getInstance(algrithm + "/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, secKey);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return cipher;
	}

	public static Cipher getCipherDecrypt(SecretKey secKey, String algrithm){
		Cipher cipher = null;
		try {
			cipher = Cipher.getInstance(algrithm + "/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, secKey);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return cipher;
	}

	public static synchronized String decryptALLONE(String source, String key) {
		String temp;
		if (source == null || source.length() == 0) return source;
		if (key == null || key.length() == 0) {
			key = ALLONE_KEY;
		}
		key = utf8Chars(key);
		ArrayList chars = new ArrayList();
		gsDnToBa(source, key, chars);
		temp = byteDn(key, chars);
		return new String(temp.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
	}

	/**
	 * One char a UTF-8 byte, so that every group of the text form stays within three digits; ASCII
	 * is unchanged.
	 */
	private static String utf8Chars(String text) {
		return new String(text.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
	}

	private static String byteDn(String key, ArrayList chars) {
		String response = new String();

		int size = chars.size();
		int keySize = key.length();
		char c;
		for (int i = 0; i < size; i++) {
			c = ((Character) chars.get(i)).charValue();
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
	private static void gsDnToBa(String encryptedVal, String key, ArrayList chars) {
		int len = encryptedVal.length();
		String temp;
		int keySize = key.length();
		char ck;
		char c;
		int i = 0;
		for (int index = 0; index < len; index += 3) {
			temp = encryptedVal.substring(index, index + 3);
			int ki = i % keySize;
			ck = key.charAt(ki);
			c = (char) (Integer.parseInt(temp) - ck);
			chars.add(new Character(c));
			i++;
		}
	}

	public static String encryptALLONE(String source) {
		return encryptALLONE(source, null);
	}

	public static synchronized String encryptALLONE(String source, String key) {
		String temp;
		if (source.length() == 0) return source;
		if (key == null || key.length() == 0) {
			key = ALLONE_KEY;
		}
		source = utf8Chars(source);
		key = utf8Chars(key);
		ArrayList chars = new ArrayList();
		byteEn(source, key, chars);
		temp = gsEnFromBa(chars, key);
		return temp;
	}

	private static void byteEn(String source, String key, ArrayList chars) {
		char b;
		int size = source.length();
		int keySize = key.length();
		for (int i = 0; i < size; i++) {
			b = source.charAt(i);
			int index = i % keySize;
			b = (char) (key.charAt(index) ^ b);
			chars.add(new Character(b));
		}
	}

	private static String gsEnFromBa(ArrayList chars, String key) {
		StringBuffer response = new StringBuffer();
		int size = chars.size(), sum;
		char b, bk;
		int keySize = key.length();
		java.text.DecimalFormat df = new java.text.DecimalFormat("000");
		for (int i = 0; i < size; i++) {
			b = ((Character) chars.get(i)).charValue();
			int index = i % keySize;
			bk = key.charAt(index);
			sum = b + bk;
			response.append(df.format(sum));
		}
		return response.toString();
	}

	public static byte[] encryptALLONE(byte[] obuf, AlloneSecretKey key) {
		byte[] buf = new byte[obuf.length];
		System.arraycopy(obuf, 0, buf, 0, buf.length);

		for (int i = 0; i < key.getKeyArray().size(); i++) {
			encByteArray(buf, (byte[]) key.getKeyArray().get(i));
		}
		return buf;
	}

	public static byte[] decryptALLONE(byte[] obuf, AlloneSecretKey key) {
		byte[] buf = new byte[obuf.length];
		System.arraycopy(obuf, 0, buf, 0, buf.length);

		for (int i = key.getKeyArray().size() - 1; i >= 0; i--) {
			decByteArray(buf, (byte[]) key.getKeyArray().get(i));
		}
		return buf;
	}

	private static void encByteArray(byte[] buf, byte[] key) {
		byte v, k;
		for (int vi = 0, maxLen = Math.max(buf.length, key.length); vi < maxLen; vi++) {
			v = buf[vi % buf.length];
			k = key[vi % key.length];
			buf[vi % buf.length] = (byte) (v ^ k);
		}
		byte b1, b2;
		for (int i = 0; i < buf.length / 2; i++) {
			b1 = buf[i];
			b2 = buf[buf.length - i - 1];
			buf[i] = b2;
			buf[buf.length - i - 1] = b1;
		}
	}

	private static void decByteArray(byte[] buf, byte[] key) {
		byte b1, b2;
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
