/*
 * Part of the web-service stand-in: the login protocol's cipher, the same one the app's
 * Common_Class uses (AES/CBC, base64 text), to read Token_Id, EUName and EUPass and to encrypt
 * the login reply.
 */
package com.pellerix.jobships.stub;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Crypto {

	private static final byte[] KEY = "JobshipsLoginKey".getBytes(StandardCharsets.UTF_8);
	private static final byte[] IV = "JobshipsLoginIV0".getBytes(StandardCharsets.UTF_8);

	private static Cipher cipher(int mode) throws Exception {
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		c.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
		return c;
	}

	public static String encrypt(String text) throws Exception {
		return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
	}

	/** A login property: base64 of the bytes of the app's encrypted text. */
	public static String decryptProperty(String base64) throws Exception {
		String text = new String(Base64.getDecoder().decode(base64.trim()), StandardCharsets.UTF_8);
		return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
	}
}
