/*
 * Encrypts and decrypts UTF-8 text with AES under one fixed built-in key and carries the
 * ciphertext as Base64 without line breaks. encAES and decAES undo each other, and each builds its
 * own Cipher through cipher().
 */
package com.zentanex.mtrsmobile.Utility;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 with PKCS5 padding, as unwrapped Base64 text: up to 15 bytes give 24 characters, up to
 * 31 bytes give 44.
 */
public class Aes128 {

	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
	/**
	 * The sixteen ASCII characters give a 16-byte key, so the cipher runs AES with a 128-bit key.
	 */
	private static final byte[] KEY = "MtrsMobileAesKey".getBytes(StandardCharsets.US_ASCII);

	public Aes128() {
	}

	public static String encAES(String str) throws Exception {
		return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(str.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
	}

	/**
	 * Throws if str is not valid Base64 or the padding is wrong after decryption, as with text
	 * that encAES did not produce.
	 */
	public static String decAES(String str) throws Exception {
		return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(str, Base64.NO_WRAP)), StandardCharsets.UTF_8);
	}

	private static Cipher cipher(int mode) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, new SecretKeySpec(KEY, "AES"));
		return cipher;
	}
}
