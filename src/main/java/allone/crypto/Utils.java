/*
 * Turns byte arrays into text, either as hex or as signed decimals joined by a separator, and
 * parses the decimal form back into bytes.
 */
package allone.crypto;

/**
 * Byte array text helpers of the crypto classes.
 */
public class Utils {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	/** Two lower-case hex digits a byte. */
	public static String toHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// The shift keeps the sign bits, so the mask is needed: byte -1 gives (-1>>4)&0xf = 15
			// and -1&0xf = 15, which prints "ff".
			sb.append(HEX[(b >> 4) & 0xf]).append(HEX[b & 0xf]);
		}
		return sb.toString();
	}

	/** The bytes as signed decimal numbers joined by sep, e.g. "12,-3,45". */
	public static String toString(byte[] bytes, String sep) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bytes.length; i++) {
			if (i != 0) {
				sb.append(sep);
			}
			sb.append(bytes[i]);
		}
		return sb.toString();
	}

	/** The reverse of toString(byte[], String). */
	public static byte[] getBytes(String text, String sep) {
		// An empty text gives no bytes; without this check, split would return one empty part and
		// parseByte would throw.
		if (text.length() == 0) {
			return new byte[0];
		}
		// quote makes sep match literally, so separators such as "." or "|" are not treated as
		// regex. Each part must be in -128..127, or parseByte throws.
		String[] parts = text.split(java.util.regex.Pattern.quote(sep));
		byte[] bytes = new byte[parts.length];
		for (int i = 0; i < parts.length; i++) {
			bytes[i] = Byte.parseByte(parts[i].trim());
		}
		return bytes;
	}
}
