// Stand-in for the outside web services the app calls by fixed host names (mapped to this machine by stubs/hosts):
// Google geocoding (search by name or postal code, reverse geocoding = nearest place), directions (a straight route with
// its true distance), places near a point, finds.jp reverse geocoding, the flight-schedule service, and Evernote's user
// store (Thrift binary, getUser only). Places, flights and airlines come from stubs/stand-in-data.json.
package stubs.server;

import com.evernote.edam.type.User;
import com.evernote.thrift.TException;
import com.evernote.thrift.protocol.TBinaryProtocol;
import com.evernote.thrift.protocol.TField;
import com.evernote.thrift.protocol.TMessage;
import com.evernote.thrift.protocol.TMessageType;
import com.evernote.thrift.protocol.TProtocolUtil;
import com.evernote.thrift.protocol.TStruct;
import com.evernote.thrift.protocol.TType;
import com.evernote.thrift.transport.TTransport;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.StubServer.*;

final class Outside {

	private Outside() {}

	/** Places farther than this from every table entry have no address. */
	private static final double REACH = 50000;

	static JsonObject handle(Req r) {
		Map<String, String> q = r.query;
		if (r.path.startsWith("/maps/api/geocode/")) return q.containsKey("latlng") ? reverse(point(q.get("latlng"))) : search(q.getOrDefault("address", ""));
		if (r.path.startsWith("/maps/api/directions/")) return directions(point(q.get("origin")), point(q.get("destination")));
		if (r.path.startsWith("/maps/api/place/")) return places(point(q.get("location")), q.getOrDefault("types", ""));
		if (r.path.startsWith("/ws/rgeocode.php")) return finds(Double.parseDouble(q.get("lat")), Double.parseDouble(q.get("lon")));
		if (r.path.startsWith("/flex/schedules/")) return flights(r.seg);
		return obj("status", "INVALID_REQUEST", "results", new JsonArray());
	}

	private static double[] point(String latLng) {
		String[] p = latLng.split(",");
		return new double[] {Double.parseDouble(p[0]), Double.parseDouble(p[1])};
	}

	private static String address(JsonObject p) {
		String banchi = s(p, "banchi") + (s(p, "gou").isEmpty() ? "" : "-" + s(p, "gou"));
		return s(p, "pref") + s(p, "city") + s(p, "ward") + s(p, "town") + s(p, "choume") + banchi;
	}

	/** Table places within reach of the point, nearest first. */
	private static List<JsonObject> near(double[] at) {
		List<JsonObject> l = list("places");
		l.removeIf(p -> distance(at[0], at[1], d(p, "lat"), d(p, "lng")) > REACH);
		l.sort(Comparator.comparingDouble(p -> distance(at[0], at[1], d(p, "lat"), d(p, "lng"))));
		return l;
	}

	private static void component(JsonArray l, String value, String... types) {
		if (!value.isEmpty()) l.add(obj("long_name", value, "short_name", value, "types", arr(List.of(types))));
	}

	/** A geocoding result for a place: down to the gou, or (postal area) down to the town. */
	private static JsonObject result(JsonObject p, boolean postalArea, String... types) {
		JsonArray c = new JsonArray();
		if (!postalArea) {
			component(c, s(p, "gou"), "political", "sublocality", "sublocality_level_4");
			component(c, s(p, "banchi"), "political", "sublocality", "sublocality_level_3");
			component(c, s(p, "choume"), "political", "sublocality", "sublocality_level_2");
		}
		component(c, s(p, "town"), "political", "sublocality", "sublocality_level_1");
		component(c, s(p, "ward"), "ward", "political");
		component(c, s(p, "city"), "locality", "political");
		component(c, s(p, "pref"), "administrative_area_level_1", "political");
		c.add(obj("long_name", "日本", "short_name", "JP", "types", arr(List.of("country", "political"))));
		component(c, s(p, "zip"), "postal_code");
		String text = postalArea ? s(p, "pref") + s(p, "city") + s(p, "ward") + s(p, "town") : address(p);
		return obj("types", arr(List.of(types)), "formatted_address", "日本," + text, "address_components", c,
				"geometry", obj("location", obj("lat", d(p, "lat"), "lng", d(p, "lng")), "location_type", "APPROXIMATE"));
	}

	private static JsonObject results(List<JsonObject> l) {
		return obj("status", l.isEmpty() ? "ZERO_RESULTS" : "OK", "results", arr(l));
	}

	/** The nearest place: its full address, then its postal area. */
	private static JsonObject reverse(double[] at) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject p : near(at)) {
			l.add(result(p, false, "political", "sublocality", "sublocality_level_4"));
			l.add(result(p, true, "postal_code"));
			break;
		}
		return results(l);
	}

	/** A postal code (7 digits) gives its postal area; other text gives the places whose name or address holds it. */
	private static JsonObject search(String text) {
		String digits = text.replaceAll("[-〒\\s]", "");
		Map<String, JsonObject> found = new LinkedHashMap<>();
		for (JsonObject p : list("places")) {
			if (digits.matches("\\d{7}")) {
				if (s(p, "zip").replace("-", "").equals(digits)) found.putIfAbsent(s(p, "zip"), result(p, true, "postal_code"));
			} else if (!text.isEmpty() && (s(p, "name").contains(text) || address(p).contains(text))) {
				found.put(s(p, "name"), result(p, false, "establishment", "point_of_interest"));
			}
		}
		return results(new ArrayList<>(found.values()));
	}

	/** One straight step from origin to destination; 30 km/h. */
	private static JsonObject directions(double[] from, double[] to) {
		int metres = (int) Math.round(distance(from[0], from[1], to[0], to[1]));
		int seconds = (int) Math.round(metres / (30000 / 3600.0));
		JsonObject a = obj("lat", from[0], "lng", from[1]), b = obj("lat", to[0], "lng", to[1]);
		JsonObject dist = obj("value", metres, "text", String.format("%.1f km", metres / 1000.0));
		JsonObject time = obj("value", seconds, "text", (seconds + 59) / 60 + " 分");
		JsonObject line = obj("points", polyline(from, to));
		JsonObject step = obj("start_location", a, "end_location", b, "distance", dist, "duration", time, "polyline", line,
				"travel_mode", "DRIVING");
		JsonObject leg = obj("start_location", a, "end_location", b, "distance", dist, "duration", time,
				"steps", arr(List.of(step)));
		return obj("status", "OK", "routes", arr(List.of(obj("legs", arr(List.of(leg)), "overview_polyline", line))));
	}

	/** Google's encoded polyline of the two points. */
	private static String polyline(double[] from, double[] to) {
		StringBuilder b = new StringBuilder();
		long[] last = {0, 0};
		for (double[] p : new double[][] {from, to}) {
			for (int i = 0; i < 2; i++) {
				long v = Math.round(p[i] * 1e5), delta = v - last[i];
				last[i] = v;
				delta = delta < 0 ? ~(delta << 1) : delta << 1;
				for (; delta >= 0x20; delta >>= 5) b.append((char) ((0x20 | (delta & 0x1f)) + 63));
				b.append((char) (delta + 63));
			}
		}
		return b.toString();
	}

	/** Table places of the type asked for (any type for "establishment" or none), nearest first. */
	private static JsonObject places(double[] at, String type) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject p : near(at)) {
			if (!type.isEmpty() && !type.equals("establishment") && !type.equals(s(p, "type"))) continue;
			l.add(obj("geometry", obj("location", obj("lat", d(p, "lat"), "lng", d(p, "lng"))), "id", "place-" + s(p, "name").hashCode(),
					"icon", "http://app.stand-in.test/icon/" + s(p, "type") + ".png", "name", s(p, "name"),
					"vicinity", s(p, "city") + s(p, "ward") + s(p, "town") + s(p, "choume") + s(p, "banchi"), "types", arr(List.of(s(p, "type")))));
		}
		return results(l);
	}

	/** finds.jp: the nearest place, its section written with a kanji choume ("丸の内一丁目"). */
	private static JsonObject finds(double lat, double lng) {
		for (JsonObject p : near(new double[] {lat, lng})) {
			String choume = s(p, "choume");
			if (choume.matches("\\d丁目")) choume = "一二三四五六七八九".charAt(choume.charAt(0) - '1') + "丁目";
			return obj("status", "200", "result", obj("prefecture", obj("pname", s(p, "pref")),
					"municipality", obj("mname", s(p, "city") + s(p, "ward")),
					"local", arr(List.of(obj("section", s(p, "town") + choume, "homenumber", s(p, "banchi"))))));
		}
		return obj("status", "404", "result", new JsonObject());
	}

	/** .../json/<from|to>/<airport>/<departing|arriving>/<y>/<m>/<d>/<h>: the table's flights of that airport that day. */
	private static JsonObject flights(List<String> seg) {
		int n = seg.size();
		String way = seg.get(n - 7), airport = seg.get(n - 6), day = seg.get(n - 4) + "-" + seg.get(n - 3) + "-" + seg.get(n - 2);
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject f : list("flights")) {
			if (!airport.equals(s(f, way.equals("from") ? "from" : "to"))) continue;
			JsonObject o = obj("carrierFsCode", s(f, "carrier"), "flightNumber", s(f, "number"),
					"departureAirportFsCode", s(f, "from"), "arrivalAirportFsCode", s(f, "to"),
					"departureTime", day + "T" + s(f, "dep") + ":00.000", "arrivalTime", day + "T" + s(f, "arr") + ":00.000");
			if (!s(f, "fromTerminal").isEmpty()) o.addProperty("departureTerminal", s(f, "fromTerminal"));
			if (!s(f, "toTerminal").isEmpty()) o.addProperty("arrivalTerminal", s(f, "toTerminal"));
			l.add(o);
		}
		return obj("appendix", obj("airports", arr(list("flightAirports")), "airlines", arr(list("airlines"))),
				"scheduledFlights", arr(l));
	}

	/** Evernote UserStore.getUser over Thrift binary: the user of the token, or no result (the client then throws). */
	static byte[] evernote(byte[] request) throws TException {
		ByteArrayInputStream in = new ByteArrayInputStream(request);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		TBinaryProtocol p = new TBinaryProtocol(new TTransport() {
			@Override public boolean isOpen() { return true; }
			@Override public void open() { }
			@Override public void close() { }
			@Override public int read(byte[] b, int off, int len) { return in.read(b, off, len); }
			@Override public void write(byte[] b, int off, int len) { out.write(b, off, len); }
		});
		TMessage m = p.readMessageBegin();
		String token = null;
		p.readStructBegin();
		for (TField f = p.readFieldBegin(); f.type != TType.STOP; f = p.readFieldBegin()) {
			if (f.id == 1 && f.type == TType.STRING) token = p.readString();
			else TProtocolUtil.skip(p, f.type);
			p.readFieldEnd();
		}
		p.readStructEnd();
		p.readMessageEnd();
		p.writeMessageBegin(new TMessage(m.name, TMessageType.REPLY, m.seqid));
		p.writeStructBegin(new TStruct("getUser_result"));
		String name = evernoteUsers.get(token);
		if (name != null) {
			User u = new User();
			u.setId(1);
			u.setUsername(name);
			p.writeFieldBegin(new TField("success", TType.STRUCT, (short) 0));
			u.write(p);
			p.writeFieldEnd();
		}
		p.writeFieldStop();
		p.writeStructEnd();
		p.writeMessageEnd();
		return out.toByteArray();
	}
}
