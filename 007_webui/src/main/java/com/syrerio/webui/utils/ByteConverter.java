package com.syrerio.webui.utils;

/**
 * Hex coding of the result blocks the client applet sends line by line to PutResults: two
 * lower-case hex digits per byte.
 */
public class ByteConverter {

	private static final String digits = "0123456789abcdef";

	/** The first len bytes of buf as hex text. */
	public static String fromBytesToHexString(byte[] buf, int len) {
		StringBuffer sb = new StringBuffer(2 * len);
		for (int i = 0; i < len; i++) {
			sb.append(digits.charAt((buf[i] >> 4) & 0xf)).append(digits.charAt(buf[i] & 0xf));
		}
		return sb.toString();
	}

	/** The bytes of a hex text; throws NumberFormatException for an odd length or a non-hex digit. */
	public static byte[] fromHexStringToBytes(String hex) {
		if (hex.length() % 2 != 0) {
			throw new NumberFormatException("Odd hex length: " + hex.length());
		}
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}
}
