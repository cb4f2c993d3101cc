// Stand-in for the app's server (the dispatch API), the NetPay payment service and the outside web services the app
// calls (Google geocoding/directions/places, finds.jp reverse geocoding, the flight-schedule service, Evernote's user store).
// Runs in-process on the JDK's com.sun.net.httpserver: http on 127.0.0.1:80 and https on 127.0.0.1:443; the app's server
// (app.stand-in.test) and the fixed host names are mapped to 127.0.0.1 by stubs/hosts (-Djdk.net.hosts.file=stubs/hosts).
// Keeps in memory what the app sends; the public fields below are the state a test can read (lock StubServer.class).
// Its tables come from stubs/stand-in-data.json. Requests are routed by path: /mob/customer/ = app's server (AppServer),
// /mob/netpay/ = NetPay (NetPay), /maps/api/, /ws/, /flex/, /edam/user = outside services (Outside), *.png = a plain
// solid-colour PNG, /fares/ = a flat-rate company's fares page (AppServer), /blob/, /page/, /Member/, /share and the
// placeholder sites' pages (/, /android/help/) = a plain HTML page, /fav/ = the favourites batch upload.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

	// Settings (system properties): data file, ports, and the key pair the build makes with keytool.
	static final String DATA = System.getProperty("stub.data", "stubs/stand-in-data.json");
	static final String KEYSTORE = System.getProperty("stub.keystore", "target/stub-keystore.p12");
	static final String KEYSTORE_PASSWORD = System.getProperty("stub.keystore.password", "changeit");
	static final String JSON = "application/json; charset=utf-8";

	private static final List<HttpServer> servers = new ArrayList<>();
	static JsonObject data;

	// ---- State a test can read ----
	/** "METHOD host/path?query" of every request, in arrival order. */
	public static final List<String> requests = new ArrayList<>();
	/** UserNames issued by the guest registration. */
	public static final List<String> guests = new ArrayList<>();
	/** Member updates (PUT member/<user>/) by user: the fields the app sent. */
	public static final Map<String, Map<String, String>> members = new LinkedHashMap<>();
	/** Orders by OrderID: the fields the app sent, plus "_Polls" (reply polls so far), "_RepliedAt", "_Canceled". */
	public static final Map<String, Map<String, String>> orders = new LinkedHashMap<>();
	public static final List<Map<String, String>> reviews = new ArrayList<>();
	public static final List<Map<String, String>> phoneOrders = new ArrayList<>();
	public static final List<Map<String, String>> referers = new ArrayList<>();
	/** Favourites batch uploads (request bodies). */
	public static final List<JsonObject> favourites = new ArrayList<>();
	/** Coupons held by each member (added with a coupon code). */
	public static final Map<String, List<JsonObject>> coupons = new LinkedHashMap<>();
	/** NetPay accounts by UserName (Password, Email, PhoneNumber, FullName, ...) and their cards. */
	public static final Map<String, Map<String, String>> accounts = new LinkedHashMap<>();
	public static final Map<String, List<Map<String, String>>> cards = new LinkedHashMap<>();
	/** Codes NetPay "sent" by SMS and by mail (mail: reset numbers, activate codes, reset passwords), by UserName. */
	public static final Map<String, String> smsCodes = new LinkedHashMap<>();
	public static final Map<String, String> mailCodes = new LinkedHashMap<>();
	/** NetPay payment history by UserName and details by OrderID: only what putPayment put there. */
	static final Map<String, List<JsonObject>> payments = new LinkedHashMap<>();
	static final Map<String, JsonObject> paymentDetails = new LinkedHashMap<>();
	/** Push messages the operator queued for a member (UserName; "" = no user yet): View_Title, View_Message, View_URL, Open_URL_Title, Open_URL. */
	public static final Map<String, Map<String, String>> pushMessages = new LinkedHashMap<>();
	/** Evernote users by authentication token. */
	public static final Map<String, String> evernoteUsers = new LinkedHashMap<>();
	/** The company accepts an order at this reply poll (1 = the first poll already answers). */
	public static int acceptAfterPolls = 2;
	/** Cars the company has free for an order; with 0 it replies that no car was found. */
	public static int freeCars = 9;

	private StubServer() {}

	/** Starts the servers once; later calls do nothing. */
	public static synchronized void start() {
		if (!servers.isEmpty()) return;
		try {
			try (InputStream in = new FileInputStream(DATA)) {
				data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
			}
			reset();
			listen(HttpServer.create(address("stub.http.port", 80), 0));
			KeyStore ks = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(KEYSTORE)) {
				ks.load(in, KEYSTORE_PASSWORD.toCharArray());
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
			kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
			SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
			ssl.init(kmf.getKeyManagers(), null, null);
			HttpsServer https = HttpsServer.create(address("stub.https.port", 443), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(ssl));
			listen(https);
		} catch (Exception e) {
			stop();
			throw new IllegalStateException("stand-in server did not start: " + e, e);
		}
	}

	public static synchronized void stop() {
		for (HttpServer s : servers) s.stop(0);
		servers.clear();
	}

	/** Forgets everything the app sent. */
	public static synchronized void reset() {
		requests.clear(); guests.clear(); members.clear(); orders.clear(); reviews.clear(); phoneOrders.clear();
		referers.clear(); favourites.clear(); coupons.clear(); accounts.clear(); cards.clear(); smsCodes.clear();
		mailCodes.clear(); payments.clear(); paymentDetails.clear(); evernoteUsers.clear(); pushMessages.clear();
		evernoteUsers.put("S=s1:U=1:stand-in", "stand-in-user");
		acceptAfterPolls = 2;
		freeCars = 9;
	}

	/**
	 * Puts one payment into a NetPay user's history. history: {OrderID, OrderedDate, Address, MustArrivalTime, Cars,
	 * CompanyName, ST}; details: {OrderedDate, ..., NetPayDetails:[...]} as settlement_detail answers it.
	 */
	public static synchronized void putPayment(String userName, String historyJson, String detailsJson) {
		JsonObject h = JsonParser.parseString(historyJson).getAsJsonObject();
		payments.computeIfAbsent(userName, k -> new ArrayList<>()).add(h);
		paymentDetails.put(h.get("OrderID").getAsString(), JsonParser.parseString(detailsJson).getAsJsonObject());
	}

	private static InetSocketAddress address(String property, int port) throws Exception {
		return new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), Integer.getInteger(property, port));
	}

	private static void listen(HttpServer s) {
		s.createContext("/", StubServer::serve);
		s.start();
		servers.add(s);
	}

	// ---- Requests and answers ----

	/** One request: path pieces decoded, body fields read leniently, Basic credentials. */
	static final class Req {
		String method, host, path, body;
		byte[] bytes;
		List<String> seg = new ArrayList<>();
		Map<String, String> query = new LinkedHashMap<>(), f;
		String user = "", pass = "";

		Req(HttpExchange x) throws Exception {
			method = x.getRequestMethod();
			host = String.valueOf(x.getRequestHeaders().getFirst("Host"));
			path = x.getRequestURI().getRawPath();
			for (String s : path.split("/")) if (!s.isEmpty()) seg.add(decode(s));
			String q = x.getRequestURI().getRawQuery();
			if (q != null) for (String kv : q.split("&")) {
				int i = kv.indexOf('=');
				query.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
			}
			try (InputStream in = x.getRequestBody()) { bytes = in.readAllBytes(); }
			body = new String(bytes, StandardCharsets.UTF_8);
			f = fields(body);
			String a = x.getRequestHeaders().getFirst("Authorization");
			if (a != null && a.startsWith("Basic ")) {
				String up = new String(Base64.getDecoder().decode(a.substring(6).trim()), StandardCharsets.UTF_8);
				int i = up.indexOf(':');
				user = i < 0 ? up : up.substring(0, i);
				pass = i < 0 ? "" : up.substring(i + 1);
			}
		}
	}

	static final class Res {
		final int code;
		final String type;
		final byte[] body;
		Res(int code, String type, byte[] body) { this.code = code; this.type = type; this.body = body; }
	}

	private static void serve(HttpExchange x) {
		try {
			Req r = new Req(x);
			Res res;
			synchronized (StubServer.class) {
				requests.add(r.method + " " + r.host + x.getRequestURI());
				res = route(r);
			}
			x.getResponseHeaders().set("Content-Type", res.type);
			x.sendResponseHeaders(res.code, res.body.length == 0 ? -1 : res.body.length);
			x.getResponseBody().write(res.body);
		} catch (Exception e) {
			e.printStackTrace();
			try { x.sendResponseHeaders(500, -1); } catch (Exception ignored) { }
		} finally {
			x.close();
		}
	}

	private static Res route(Req r) throws Exception {
		String p = r.path;
		if (p.endsWith(".png")) return png(r.seg.get(r.seg.size() - 1));
		if (p.equals("/edam/user")) return new Res(200, "application/x-thrift", Outside.evernote(r.bytes));
		if (p.startsWith("/maps/api/") || p.startsWith("/ws/") || p.startsWith("/flex/")) return json(Outside.handle(r));
		if (p.startsWith("/mob/netpay/")) return NetPay.handle(r);
		if (p.startsWith("/mob/customer/")) return AppServer.handle(r);
		if (p.startsWith("/fav/") && r.method.equals("POST")) {
			favourites.add(JsonParser.parseString(r.body).getAsJsonObject());
			return new Res(200, JSON, r.bytes);
		}
		if (p.startsWith("/fares/")) return AppServer.fares(r.seg.get(1));
		// The app's own pages, and the placeholder sites' (www.site.example/, www.cab-service.example/, www.help-site.example/android/help/).
		if (p.startsWith("/blob/") || p.startsWith("/page/") || p.startsWith("/Member/") || p.startsWith("/share")
				|| p.equals("/") || p.startsWith("/android/help/")) {
			String html = "<html><body><p>Stand-in page " + p + "</p></body></html>";
			return new Res(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
		}
		return status(404);
	}

	static Res json(JsonElement e) { return new Res(200, JSON, e.toString().getBytes(StandardCharsets.UTF_8)); }

	/** A bare HTTP status; the body is an empty JSON object, which the app's error parsing accepts. */
	static Res status(int code) { return new Res(code, JSON, "{}".getBytes(StandardCharsets.UTF_8)); }

	/** A solid-colour PNG: a company's colour for its logo name (with or without "_m"), grey otherwise. */
	private static Res png(String file) throws Exception {
		String name = file.substring(0, file.length() - 4).replaceAll("_m$", "");
		int rgb = 0x9E9E9E;
		for (JsonObject c : list("companies")) if (name.equals(s(c, "LogoImage"))) rgb = Integer.parseInt(s(c, "colour"), 16);
		BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		int[] px = new int[48 * 48];
		Arrays.fill(px, rgb);
		img.setRGB(0, 0, 48, 48, px, 0, 48);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return new Res(200, "image/png", out.toByteArray());
	}

	// ---- Helpers shared by the stand-ins ----

	private static final Pattern FIELD = Pattern.compile("\"([^\"]+)\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|[^,}\\s]+)");

	/** "Key":"value" and "Key":value pairs anywhere in the body (back-to-back objects, unquoted values, odd keys). */
	static Map<String, String> fields(String body) {
		Map<String, String> m = new LinkedHashMap<>();
		Matcher x = FIELD.matcher(body);
		while (x.find()) {
			String v = x.group(3) == null ? x.group(2) : x.group(3);
			if (x.group(3) != null && v.indexOf('\\') >= 0) {
				try { v = new Gson().fromJson("\"" + v + "\"", String.class); } catch (RuntimeException ignored) { }
			}
			m.put(x.group(1), v);
		}
		return m;
	}

	static String decode(String s) {
		try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { return s; }
	}

	/** A JSON object from key/value pairs; values are strings, numbers, booleans, JSON elements or null. */
	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
		return o;
	}

	/** {"Status":"Success","Message":""} plus the pairs given. */
	static JsonObject ok(Object... kv) {
		JsonObject o = obj("Status", "Success", "Message", "");
		for (Map.Entry<String, JsonElement> e : obj(kv).entrySet()) o.add(e.getKey(), e.getValue());
		return o;
	}

	static JsonArray arr(Iterable<?> items) {
		JsonArray a = new JsonArray();
		for (Object o : items) a.add(el(o));
		return a;
	}

	private static JsonElement el(Object v) {
		if (v == null) return JsonNull.INSTANCE;
		if (v instanceof JsonElement) return (JsonElement) v;
		if (v instanceof Number) return new JsonPrimitive((Number) v);
		if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
		if (v instanceof Map) {
			JsonObject o = new JsonObject();
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) o.add(String.valueOf(e.getKey()), el(e.getValue()));
			return o;
		}
		return new JsonPrimitive(String.valueOf(v));
	}

	/** Copies of the records of one table of the data file. */
	static List<JsonObject> list(String table) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonElement e : data.getAsJsonArray(table)) l.add(e.getAsJsonObject().deepCopy());
		return l;
	}

	static String s(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static double d(JsonObject o, String key) { return Double.parseDouble(s(o, key)); }

	/** Wall-clock time as the app's own new Date() sees it (Robolectric rewrites System.currentTimeMillis in loaded code). */
	static long now() { return new Date().getTime(); }

	static String time(long millis) { return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(millis)); }

	/** Great-circle distance in metres. */
	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
				+ Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a));
	}

	/** The point metres north and east of a point. */
	static double[] move(double lat, double lng, double north, double east) {
		return new double[] {lat + north / 111320.0, lng + east / (111320.0 * Math.cos(Math.toRadians(lat)))};
	}

	/** Compass point (N, NE, ... NW) of the heading from one point to another. */
	static String heading(double lat1, double lng1, double lat2, double lng2) {
		double deg = Math.toDegrees(Math.atan2((lng2 - lng1) * Math.cos(Math.toRadians(lat1)), lat2 - lat1));
		return new String[] {"N", "NE", "E", "SE", "S", "SW", "W", "NW"}[(int) Math.round((deg + 360) % 360 / 45) % 8];
	}
}
