package com.zentanex.mtrsmobile.Utility;

import java.io.UnsupportedEncodingException;

public class Utility {

	private static final String ENCODING = "euc-kr";

	/**
	 * Pads str on the right with padChar, or cuts it, to exactly length EUC-KR bytes: a Hangul
	 * character counts two bytes and is never split. null counts as "".
	 */
	public static String RPAD(String str, int length, char padChar) {
		StringBuilder sb = new StringBuilder();
		int size = 0;
		try {
			for (int i = 0; i < CheckNull(str).length(); i++) {
				// Each character is measured on its own, so a two-byte character that would pass
				// length is left out whole rather than split.
				int charSize = str.substring(i, i + 1).getBytes(ENCODING).length;
				if (size + charSize > length) {
					break;
				}
				sb.append(str.charAt(i));
				size += charSize;
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		// Example: length 5 and "가a" take 3 bytes, so two padChars follow.
		for (; size < length; size++) {
			sb.append(padChar);
		}
		return sb.toString();
	}

	public static String CheckNull(String str) {
		return str == null ? "" : str;
	}
}
