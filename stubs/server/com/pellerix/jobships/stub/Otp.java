/*
 * Part of the web-service stand-in: the SMS gateway's OTP check. Send_SMS keeps the OTP it sends
 * under a session id; GET <Get_Otp's prefix><session>/<otp> answers whether it matches.
 */
package com.pellerix.jobships.stub;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Otp {

	static final String PATH = "/otp/VERIFY/";
	private static final Map<String, String> sessions = new HashMap<>();

	/** Keeps the OTP sent and answers the session id that checks it. */
	public static synchronized String session(String otp) {
		String id = UUID.randomUUID().toString();
		sessions.put(id, otp);
		return id;
	}

	/** The prefix that Get_Otp answers. */
	public static String prefix() {
		return Service.base() + PATH;
	}

	static synchronized String verify(String path) {
		String[] parts = path.substring(PATH.length()).split("/", 2);
		String otp = parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "";
		String sent = sessions.get(parts[0]);
		if (sent == null) {
			return "{\"Status\":\"Error\",\"Details\":\"Invalid Session\"}";
		}
		return sent.equals(otp) ? "{\"Status\":\"Success\",\"Details\":\"OTP Matched\"}"
				: "{\"Status\":\"Error\",\"Details\":\"OTP Mismatch\"}";
	}
}
