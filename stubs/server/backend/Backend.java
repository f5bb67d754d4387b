/*
 * The backend stand-in: a small working replacement of the shop's servers, written for this project.
 * One HTTP server (com.sun.net.httpserver) on 127.0.0.1 that the app reaches through the JVM's proxy setting
 * (http.proxyHost / http.proxyPort). It answers by Host and path: SOAP 1.1 calls (.NET style, the
 * <Method>Result element holds the answer's text) by method name, plain pages by path. Its data lives in memory,
 * seeded from seed.json beside this file. Tests and the start command start it in-process on a free port.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

public class Backend {

	/** One call, SOAP or page: where it went and what it sent. */
	public static class Call {
		public final String host;
		public final String path;
		public final Map<String, String> params;
		public final Backend backend;

		Call(Backend backend, String host, String path, Map<String, String> params) {
			this.backend = backend;
			this.host = host;
			this.path = path;
			this.params = params;
		}

		/** A parameter, "" when it was not sent. */
		public String p(String name) {
			String v = params.get(name);
			return v == null ? "" : v;
		}

		public int i(String name) {
			try {
				return Integer.parseInt(p(name).trim());
			} catch (NumberFormatException e) {
				return 0;
			}
		}
	}

	/** A refused call: SOAP answers it with a fault, a page with HTTP 400 and the message. */
	public static class Fail extends RuntimeException {
		public Fail(String message) {
			super(message);
		}
	}

	public interface Handler {
		/** The answer: a String is sent as it is, anything else as JSON. */
		Object answer(Call call);
	}

	public static final Gson GSON = new Gson();

	public final JsonObject data;
	private final Map<String, Handler> soap = new HashMap<String, Handler>();
	private final Map<String, Handler> pages = new HashMap<String, Handler>();
	private HttpServer server;

	public Backend(JsonObject data) {
		this.data = data;
	}

	/** Starts a stand-in seeded from seed.json on a free port and points the JVM's HTTP proxy at it. */
	public static Backend start() throws IOException {
		String seed = System.getProperty("backend.seed", "stubs/server/backend/seed.json");
		String text = new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8);
		Backend backend = new Backend(JsonParser.parseString(text).getAsJsonObject());
		Services.register(backend);
		backend.listen();
		return backend;
	}

	public void soap(String method, Handler handler) {
		soap.put(method, handler);
	}

	public void page(String path, Handler handler) {
		pages.put(path.toLowerCase(Locale.ROOT), handler);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	private void listen() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
	}

	public void stop() {
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String host = exchange.getRequestHeaders().getFirst("Host");
			host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
			String path = exchange.getRequestURI().getRawPath();
			byte[] body = readAll(exchange.getRequestBody());
			String soapAction = exchange.getRequestHeaders().getFirst("SOAPAction");
			if (System.getProperty("backend.log") != null) {
				System.out.println("[backend] " + exchange.getRequestMethod() + " " + host + path
						+ (soapAction != null ? " " + soapAction : ""));
			}
			if (soapAction != null) {
				answerSoap(exchange, host, path, body);
			} else if (path.startsWith("/pic/")) {
				send(exchange, 200, "image/png", picture(path));
			} else {
				answerPage(exchange, host, path, body);
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private void answerSoap(HttpExchange exchange, String host, String path, byte[] body) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Element envelope = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
		Element request = firstElement(firstElement(envelope));
		String method = request.getLocalName();
		String ns = request.getNamespaceURI() == null ? "http://tempuri.org/" : request.getNamespaceURI();
		Map<String, String> params = new LinkedHashMap<String, String>();
		for (Node n = request.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				params.put(n.getLocalName(), n.getTextContent());
			}
		}
		Handler handler = soap.get(method);
		String xml;
		int status = 200;
		try {
			if (handler == null) {
				throw new Fail("Server did not recognize the value of HTTP Header SOAPAction: " + ns + method);
			}
			xml = "<" + method + "Response xmlns=\"" + ns + "\"><" + method + "Result>"
					+ escape(text(answer(handler, new Call(this, host, path, params))))
					+ "</" + method + "Result></" + method + "Response>";
		} catch (Fail fail) {
			status = 500;
			xml = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(fail.getMessage())
					+ "</faultstring></soap:Fault>";
		}
		String out = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope"
				+ " xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
				+ " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>" + xml + "</soap:Body></soap:Envelope>";
		send(exchange, status, "text/xml; charset=utf-8", out.getBytes(StandardCharsets.UTF_8));
	}

	private void answerPage(HttpExchange exchange, String host, String path, byte[] body) throws IOException {
		Map<String, String> params = new LinkedHashMap<String, String>();
		parseForm(exchange.getRequestURI().getRawQuery(), params);
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
			parseForm(new String(body, StandardCharsets.UTF_8), params);
		}
		Handler handler = pages.get(path.toLowerCase(Locale.ROOT));
		if (handler == null) {
			send(exchange, 404, "text/plain", ("no page " + host + path).getBytes(StandardCharsets.UTF_8));
			return;
		}
		try {
			String out = text(answer(handler, new Call(this, host, path, params)));
			send(exchange, 200, "text/html; charset=utf-8", out.getBytes(StandardCharsets.UTF_8));
		} catch (Fail fail) {
			send(exchange, 400, "text/plain; charset=utf-8", fail.getMessage().getBytes(StandardCharsets.UTF_8));
		}
	}

	private Object answer(Handler handler, Call call) {
		synchronized (data) {
			return handler.answer(call);
		}
	}

	private static String text(Object answer) {
		return answer instanceof String ? (String) answer : GSON.toJson(answer);
	}

	// ---- data helpers for the services ----

	public JsonArray table(String name) {
		if (!data.has(name)) {
			data.add(name, new JsonArray());
		}
		return data.getAsJsonArray(name);
	}

	/** The row of a table whose field equals the value, or null. */
	public JsonObject find(String table, String field, String value) {
		for (JsonElement e : table(table)) {
			JsonObject row = e.getAsJsonObject();
			if (row.has(field) && row.get(field).getAsString().equals(value)) {
				return row;
			}
		}
		return null;
	}

	/** The next id of a table: one more than the largest value of the field. */
	public int nextId(String table, String field) {
		int max = 0;
		for (JsonElement e : table(table)) {
			JsonObject row = e.getAsJsonObject();
			if (row.has(field)) {
				max = Math.max(max, row.get(field).getAsInt());
			}
		}
		return max + 1;
	}

	/** The user with this DTN (or phone), or null. */
	public JsonObject user(String dtnOrPhone) {
		JsonObject user = find("users", "DTN", dtnOrPhone);
		return user != null ? user : find("users", "Phone", dtnOrPhone);
	}

	/** The user the member key was made for: key = MD5Key(user's key, uniqueStr). Fails otherwise. */
	public JsonObject member(String dtn, String memberKey, String uniqueStr) {
		JsonObject user = find("users", "DTN", dtn);
		if (user == null || !md5(user.get("Key").getAsString() + uniqueStr).equalsIgnoreCase(memberKey)) {
			throw new Fail("会员验证失败");
		}
		return user;
	}

	public static String md5(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A picture URL served by this stand-in; the hosts are the app's own. */
	public static String picture(String host, String name) {
		return "http://" + host + "/pic/" + name + ".png";
	}

	// ---- plumbing ----

	/** A solid placeholder, or for /pic/qr/<text>.png a QR code of the text. */
	private static byte[] picture(String path) throws IOException, WriterException {
		BitMatrix code = path.startsWith("/pic/qr/")
				? new QRCodeWriter().encode(path.substring(8).replaceFirst("\\.png$", ""), BarcodeFormat.QR_CODE, 240, 240) : null;
		int size = code == null ? 64 : code.getWidth();
		BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				image.setRGB(x, y, code == null ? rgb : code.get(x, y) ? 0 : 0xffffff);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static Element firstElement(Node parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		throw new Fail("empty SOAP body");
	}

	private static void parseForm(String form, Map<String, String> into) throws IOException {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			into.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
