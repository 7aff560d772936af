/*
 * Part of the web-service stand-in: the mails, SMS and voice calls the service would send. They
 * are not sent: each is kept here and printed, so a tester reads an OTP or a mail from it.
 */
package com.pellerix.jobships.stub;

import java.util.ArrayList;
import java.util.List;

public class Outbox {

	public static class Message {
		public final String kind, to, subject, body;

		Message(String kind, String to, String subject, String body) {
			this.kind = kind;
			this.to = to;
			this.subject = subject;
			this.body = body;
		}

		@Override
		public String toString() {
			return kind + " to " + to + ": " + subject + " | " + body;
		}
	}

	private static final List<Message> messages = new ArrayList<>();

	public static synchronized void mail(String to, String subject, String body) {
		add(new Message("mail", to, subject, body));
	}

	public static synchronized void sms(String to, String body) {
		add(new Message("sms", to, "SMS", body));
	}

	public static synchronized void voice(String to, String body) {
		add(new Message("voice", to, "Voice call", body));
	}

	private static void add(Message m) {
		messages.add(m);
		System.out.println("[outbox] " + m);
	}

	public static synchronized List<Message> all() {
		return new ArrayList<>(messages);
	}

	/** The newest message sent to that address, or null. */
	public static synchronized Message last(String to) {
		for (int i = messages.size() - 1; i >= 0; i--) {
			if (messages.get(i).to.equalsIgnoreCase(to)) {
				return messages.get(i);
			}
		}
		return null;
	}

	static synchronized void clear() {
		messages.clear();
	}
}
