/*
 * Stand-in for the app's SOAP web service (the real one can't be had): plain Java on the JDK's
 * HTTP server, bound to 127.0.0.1, answering SOAP 1.1 POSTs for every web method the app calls.
 * The replies are computed from an in-memory H2 database (Db) made from stubs/data; mails, SMS
 * and voice calls go to the Outbox. It also serves the placeholder images and the OTP-check URL.
 * Not part of the app: the tests and the start (App_Start) run it.
 */
package com.pellerix.jobships.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

public class Service {

	public static final String PATH = "/securewsapp/NewSecureWS.asmx";
	public static final String NAMESPACE = "http://www.service.example/";

	private static Service running;

	private final HttpServer server;
	/** The objects whose public methods String Name(String[] args) are the web methods. */
	private final Object[] handlers;

	public Service(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(PATH, this::soap);
		server.createContext("/securewsapp/images/", ex -> send(ex, 200, "image/png", Images.png(ex.getRequestURI().getPath())));
		server.createContext(Otp.PATH, ex -> send(ex, 200, "application/json", Otp.verify(ex.getRequestURI().getPath())
				.getBytes(StandardCharsets.UTF_8)));
		handlers = new Object[] { new Start_Methods(), new Account_Methods(), new Resume_Methods(),
				new Candidate_Methods(), new Company_Methods() };
	}

	/** Starts the stand-in once per JVM on a free port and points the app at it; later calls reset its data. */
	public static synchronized Service start() throws IOException {
		if (running == null) {
			running = new Service(0);
			running.server.start();
			System.setProperty("jobships.ws.url", running.base() + PATH);
		}
		Db.reset();
		Outbox.clear();
		return running;
	}

	public static String base() {
		return "http://127.0.0.1:" + running.server.getAddress().getPort();
	}

	/** True when the session id (the login e-mail) is a logged-in user. */
	public static boolean loggedIn(String email) {
		return Db.value("SELECT email FROM users WHERE email = ? AND logged_in", email) != null;
	}

	public void stop() {
		server.stop(0);
	}

	private void soap(HttpExchange ex) throws IOException {
		String method = "?";
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			Document doc = f.newDocumentBuilder().parse(ex.getRequestBody());
			Element body = (Element) doc.getElementsByTagNameNS("*", "Body").item(0);
			Element call = firstElement(body);
			method = call.getLocalName();
			List<String> args = new ArrayList<>();
			for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element) {
					args.add(n.getTextContent());
				}
			}
			String reply = invoke(method, args.toArray(new String[0]));
			send(ex, 200, "text/xml; charset=utf-8", envelope("<" + method + "Response xmlns=\"" + NAMESPACE + "\"><"
					+ method + "Result>" + escape(reply) + "</" + method + "Result></" + method + "Response>"));
		} catch (Exception e) {
			Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
			cause.printStackTrace();
			send(ex, 500, "text/xml; charset=utf-8", envelope("<soap:Fault><faultcode>soap:Server</faultcode><faultstring>"
					+ escape(method + ": " + cause) + "</faultstring></soap:Fault>"));
		}
	}

	private String invoke(String method, String[] args) throws Exception {
		for (Object h : handlers) {
			Method m;
			try {
				m = h.getClass().getMethod(method, String[].class);
			} catch (NoSuchMethodException e) {
				continue;
			}
			return (String) m.invoke(h, (Object) args);
		}
		throw new NoSuchMethodException("no web method " + method);
	}

	private static Element firstElement(Node parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		throw new IllegalArgumentException("empty SOAP body");
	}

	private static byte[] envelope(String body) {
		return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soap:Body>" + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, data.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(data);
		}
	}
}
