// Stand-in for the app's server (the dispatch API under /mob/customer/): answers every call the app's network/Http_*
// classes make there, with the JSON fields they read, and keeps what the app sends in StubServer's state.
// Orders: the company of a stored order accepts it with its cars at reply poll StubServer.acceptAfterPolls; the cars
// then drive in a straight line to the pickup point; a cancel is refused once the first car has arrived.
// Flat rates: the companies whose data serves the airport and area asked, and each one's fares page (/fares/).
// Coupon movies: a watch adds the movie's reward to the member's coupon balance.
// Companies, airports, buildings... come from stubs/stand-in-data.json.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static stubs.server.StubServer.*;

final class AppServer {

	private AppServer() {}

	static Res handle(Req r) {
		List<String> a = r.seg.subList(2, r.seg.size());
		switch (a.get(0)) {
		case "ping":
			return json(ok("Mail", "center@company.invalid", "MemberRank", "normal", "Coefficient", "1.2",
					"ImmediateDistance", "3000", "BookingDistance", "50000", "AndroidVersion", "1.0", "AndroidVersion2", "1.0",
					"AgreementVersion", "1", "InformationDate", "", "Informations", new JsonArray()));
		case "information":
			return json(ok("Informations", arr(list("informations"))));
		case "member":
			if (r.method.equals("PUT")) {
				members.put(a.get(1), r.f);
				return json(ok());
			}
			String user = r.f.containsKey("UserName") ? r.f.get("UserName") : String.format("guest%04d", guests.size() + 1);
			guests.add(user);
			return json(ok("UserName", user));
		case "newid":
			return json(ok("Guid", UUID.randomUUID().toString()));
		case "order":
			if (r.method.equals("DELETE")) {
				Map<String, String> o = orders.get(a.get(2));
				if (o == null) return json(obj("Status", "Error", "Message", "ご注文が見つかりません。"));
				// Once the first car's arrival time has passed it is at the pickup: the company answers "not cancelled".
				boolean arrived = o.containsKey("_RepliedAt") && now() >= Long.parseLong(o.get("_RepliedAt")) + 5 * 60000L;
				o.put(arrived ? "_CancelRefused" : "_Canceled", String.valueOf(now()));
				return json(ok());
			}
			r.f.put("_Polls", "0");
			orders.put(r.f.get("OrderID"), r.f);
			return json(ok());
		case "reply":
			return json(reply(a.get(1)));
		case "moving":
			return json(obj("Movings", movings(orders.get(a.get(2)))));
		case "referer":
			referers.add(r.f);
			return json(ok());
		case "review":
			reviews.add(r.f);
			return json(ok());
		case "phoneorder":
			phoneOrders.add(r.f);
			return json(ok());
		case "pushmessage":
			// pushmessage/<user>/version/...: the message queued for that member, if any (target 1).
			Map<String, String> m = pushMessages.get(decode(r.path.split("/")[4]));
			JsonObject pm = ok("PushMessageTargetID", m == null ? 0 : 1, "View_TitleIcon", "", "View_Title", "", "View_URL", "",
					"View_Message", "", "Open_URL_Title", "", "Open_URL", "", "IsInductionNetPay", false);
			if (m != null) for (Map.Entry<String, String> e : m.entrySet()) pm.addProperty(e.getKey(), e.getValue());
			return json(pm);
		case "company":
		case "companylite":
			// company/<country>/<prefecture>/<municipality>/<town>/... or company/region/<area>/...
			return json(companies(a.get(1).equals("region") ? null : a.get(2), a.get(1).equals("region") ? null : a.get(3)));
		case "companyall":
		case "companyliteall":
			return json(companies(null, null));
		case "companyid":
			JsonObject one = companies(null, null);
			JsonArray found = new JsonArray();
			for (JsonElement c : one.getAsJsonArray("Companies")) if (s(c.getAsJsonObject(), "CompanyID").equals(a.get(1))) found.add(c);
			one.add("Companies", found);
			return json(one);
		case "phonebooklite":
		case "tariff":
			// <name>/latlng/<lat>/<lng>/place/<country>/<prefecture>/<municipality>/<town>/...
			JsonObject c = companies(a.get(6), a.get(0).equals("tariff") ? a.get(7) : null);
			c.add("Phonebooks", new JsonArray());
			return json(c);
		case "emptycar":
			return json(emptyCars(Double.parseDouble(a.get(2)), Double.parseDouble(a.get(3))));
		case "vipfee":
			return json(ok("VipFee", a.get(2).equals("1") ? "3000" : "2000"));
		case "usablesupply":
			// The free cars of the group asked for: of emptyCars' four, the VIP wagon or the three taxis.
			String free = String.valueOf(Math.min(freeCars, "1".equals(r.f.get("IsVip")) ? 1 : 3));
			return json(ok("NormalSupply", free, "PriorityBookingFee", "500", "PrioritySupply", free, "NormalIsVipArea", "0",
					"PriorityIsVipArea", "0"));
		case "coupon":
			return json(ok("Coupons", arr(coupons.computeIfAbsent(r.user, k -> new ArrayList<>()))));
		case "couponcode":
			for (JsonObject cp : list("coupons")) {
				if (s(cp, "Code").isEmpty() || !s(cp, "Code").equals(r.f.get("CouponCode"))) continue;
				List<JsonObject> held = coupons.computeIfAbsent(r.user, k -> new ArrayList<>());
				if (held.stream().noneMatch(h -> s(h, "CouponID").equals(s(cp, "CouponID")))) held.add(cp);
				return json(ok());
			}
			return json(obj("Status", "Error", "Message", "クーポンコードが正しくありません。"));
		case "beaconmovie":
			return json(movieWatched(r.user, r.f.get("MovieID")));
		case "auth":
			return NetPay.auth(r);
		case "airport":
		case "airportplace":
			return json(ok("Airports", arr(list("airports"))));
		case "flatratecompany":
		case "flatratecompanylite":
			// <name>/<airport>/<course>/<prefecture>/<municipality>/<town>/... ("all" for the area: any area)
			JsonArray fr = new JsonArray();
			for (JsonElement e : companies(null, null).getAsJsonArray("Companies")) {
				if (servesFlatRate(e.getAsJsonObject(), a.get(1), a.get(3), a.get(4))) fr.add(e);
			}
			return json(ok(a.get(0).equals("flatratecompany") ? "FlatRateCompanys" : "FlatRateCompanyLites", fr));
		case "flatratebuilding":
		case "airportbuilding":
			// <name>/<airport>/<course>/...: the terminal's lobby for the course; a flight is asked for only where one lands ("from")
			return json(ok(a.get(0).equals("airportbuilding") ? "AirportBuildings" : "FlatRateBuildings",
					arr(where(where(list("buildings"), "AirportCode", a.get(1)), "Course", a.get(2)))));
		case "flatratemeetingspot":
		case "airportmeetingspot":
			return json(ok(a.get(0).equals("airportmeetingspot") ? "AirportMeetingSpots" : "FlatRateMeetingSpots",
					arr(where(list("meetingSpots"), "BuildingID", a.get(1)))));
		case "verify":
			return json(ok());
		default:
			return status(404);
		}
	}

	/** The company's data says it drives at flat fares from/to the airport in the area (prefecture + municipality). */
	private static boolean servesFlatRate(JsonObject c, String airport, String prefecture, String municipality) {
		JsonObject fr = c.getAsJsonObject("flatRate");
		if (fr == null || !fr.has(airport)) return false;
		for (JsonElement area : fr.getAsJsonArray(airport)) {
			if (prefecture.equals("all") || (prefecture + municipality).startsWith(area.getAsString())) return true;
		}
		return false;
	}

	/** A flat-rate company's fares page (its HelpUrl /fares/<CompanyID>.html), made from its Fare1-4. */
	static Res fares(String file) {
		for (JsonElement e : companies(null, null).getAsJsonArray("Companies")) {
			JsonObject c = e.getAsJsonObject();
			if (!c.has("flatRate") || !file.equals(s(c, "CompanyID") + ".html")) continue;
			StringBuilder b = new StringBuilder("<html><body><h1>" + s(c, "Name") + " 空港定額運賃</h1><table>");
			String[] when = {"昼間", "深夜 (22時-5時)", "昼間 (障がい者割引)", "深夜 (障がい者割引)"};
			for (int i = 0; i < 4; i++) b.append(String.format("<tr><td>%s</td><td>%,d円</td></tr>", when[i], Integer.parseInt(s(c, "Fare" + (i + 1)))));
			b.append("</table><p>").append(s(c, "FareMessage")).append("</p>");
			for (Map.Entry<String, JsonElement> to : c.getAsJsonObject("flatRate").entrySet()) {
				List<String> areas = new ArrayList<>();
				for (JsonElement area : to.getValue().getAsJsonArray()) areas.add(area.getAsString());
				String airport = s(where(list("airports"), "AirportCode", to.getKey()).get(0), "AirportName");
				b.append("<p>").append(airport).append(": ").append(String.join("、", areas)).append("</p>");
			}
			return new Res(200, "text/html; charset=utf-8", b.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
		}
		return status(404);
	}

	/**
	 * A watched movie (MovieID): its Reward added to the member's coupon, the first the coupon list answers (the balance
	 * the movie screen shows); a member holding none is given the data's movie coupon (IsAddAuto) first.
	 */
	private static JsonObject movieWatched(String user, String movieId) {
		for (JsonObject m : list("movies")) {
			if (!s(m, "MovieID").equals(movieId)) continue;
			List<JsonObject> held = coupons.computeIfAbsent(user, k -> new ArrayList<>());
			if (held.isEmpty()) held.add(list("coupons").stream().filter(c -> c.get("IsAddAuto").getAsBoolean()).findFirst().get());
			JsonObject cp = held.get(0);
			cp.addProperty("Amount", cp.get("Amount").getAsInt() + m.get("Reward").getAsInt());
			return ok("EndDate", s(cp, "EndDate"), "Amount", cp.get("Amount").getAsInt());
		}
		return obj("Status", "Error", "Message", "動画が見つかりません。");
	}

	private static List<JsonObject> where(List<JsonObject> l, String key, String value) {
		l.removeIf(o -> !s(o, key).equals(value));
		return l;
	}

	/** Full company records (defaults + own fields) selling in the prefecture and municipality given (null = any). */
	private static JsonObject companies(String prefecture, String municipality) {
		JsonArray list = new JsonArray();
		Set<String> areas = new LinkedHashSet<>();
		for (JsonObject c : list("companies")) {
			if (prefecture != null && !prefecture.equals(s(c, "SalesPrefecture"))) continue;
			if (municipality != null && !municipality.startsWith(s(c, "SalesCity"))) continue;
			JsonObject o = data.getAsJsonObject("companyDefaults").deepCopy();
			for (Map.Entry<String, JsonElement> e : c.entrySet()) o.add(e.getKey(), e.getValue());
			o.addProperty("PhonebookID", s(c, "CompanyID"));
			list.add(o);
			areas.add(s(c, "AreaCode"));
		}
		List<JsonObject> codes = new ArrayList<>();
		for (String code : areas) codes.add(obj("AreaCode", code));
		return ok("Areas", arr(codes), "Companies", list);
	}

	private static int cars(Map<String, String> o) {
		try { return Math.max(1, Math.min(9, Integer.parseInt(o.get("Cars")))); } catch (RuntimeException e) { return 1; }
	}

	/** The order's state; each poll counts, and at poll acceptAfterPolls its company accepts with all its cars. */
	private static JsonObject reply(String id) {
		Map<String, String> o = orders.get(id);
		if (o == null) {
			return obj("OrderID", "", "IsOrdered", "false", "IsProcessing", "false", "ProcessingDate", "", "IsReplied", "false",
					"FoundCars", "0", "IsCanceling", "false", "IsCancelReplied", "false", "IsCanceled", "false",
					"CancelRepliedDate", "", "CancelingDate", "", "Replies", new JsonArray());
		}
		int polls = Integer.parseInt(o.get("_Polls")) + 1;
		o.put("_Polls", String.valueOf(polls));
		if (polls >= acceptAfterPolls && !o.containsKey("_RepliedAt")) o.put("_RepliedAt", String.valueOf(now()));
		boolean replied = o.containsKey("_RepliedAt");
		long at = replied ? Long.parseLong(o.get("_RepliedAt")) : 0;
		JsonArray replies = new JsonArray();
		for (int i = 0; replied && i < Math.min(cars(o), freeCars); i++) {
			replies.add(obj("ReplyID", UUID.nameUUIDFromBytes((id + i).getBytes()).toString(), "IsFail", "false",
					"FailureReason", "", "RadioNumber", String.valueOf(101 + i), "ArrivalTime", time(at + (5 + i) * 60000L),
					"CarImage", "yellow", "CarImageName", "タクシー", "IsFound", "true"));
		}
		boolean canceled = o.containsKey("_Canceled"), answered = canceled || o.containsKey("_CancelRefused");
		String canceledAt = answered ? time(Long.parseLong(o.get(canceled ? "_Canceled" : "_CancelRefused"))) : "";
		return obj("OrderID", id, "IsOrdered", "true", "IsProcessing", String.valueOf(replied), "ProcessingDate",
				replied ? time(at) : "", "IsReplied", String.valueOf(replied), "FoundCars", String.valueOf(replies.size()),
				"IsCanceling", String.valueOf(answered), "IsCancelReplied", String.valueOf(answered),
				"IsCanceled", String.valueOf(canceled), "CancelRepliedDate", canceledAt, "CancelingDate", canceledAt,
				"Replies", replies);
	}

	/** The accepted cars, each 1 km away at acceptance, moving straight to the pickup until its arrival time. */
	private static JsonArray movings(Map<String, String> o) {
		JsonArray l = new JsonArray();
		if (o == null || !o.containsKey("_RepliedAt") || o.containsKey("_Canceled")) return l;
		double lat = Double.parseDouble(o.get("GlobalLat")), lng = Double.parseDouble(o.get("GlobalLng"));
		long since = now() - Long.parseLong(o.get("_RepliedAt"));
		for (int i = 0; i < cars(o); i++) {
			double angle = Math.toRadians(45 + 60 * i);
			double[] start = move(lat, lng, 1000 * Math.cos(angle), 1000 * Math.sin(angle));
			double t = Math.min(1, since / ((5 + i) * 60000.0));
			double carLat = start[0] + (lat - start[0]) * t, carLng = start[1] + (lng - start[1]) * t;
			l.add(obj("CarImage", "yellow", "CarImageName", "タクシー", "RadioNumber", String.valueOf(101 + i),
					"Direction", heading(start[0], start[1], lat, lng), "GlobalLat", carLat, "GlobalLng", carLng,
					"StepTime", time(now()) + "+0900"));
		}
		return l;
	}

	/** Four empty cars a few hundred metres around the point, each seen at two points over the last five minutes. */
	private static JsonObject emptyCars(double lat, double lng) {
		double[][] at = {{300, 0}, {-200, 400}, {500, -300}, {-450, -250}};
		long now = now();
		List<JsonObject> cars = new ArrayList<>();
		for (int i = 0; i < at.length; i++) {
			double[] from = move(lat, lng, at[i][0] * 1.5, at[i][1] * 1.5), to = move(lat, lng, at[i][0], at[i][1]);
			String dir = heading(from[0], from[1], to[0], to[1]);
			boolean vip = i == at.length - 1;
			cars.add(obj("CarGroup", vip ? "VW" : "TA", "CarImage", vip ? "vipwagon" : "yellow", "CarImageName",
					vip ? "VIPワゴン" : "タクシー", "RadioNumber", String.valueOf(201 + i), "Steps", arr(List.of(
					obj("Direction", dir, "GlobalLat", from[0], "GlobalLng", from[1], "StepTime", time(now - 300000) + "+0900"),
					obj("Direction", dir, "GlobalLat", to[0], "GlobalLng", to[1], "StepTime", time(now) + "+0900")))));
		}
		return obj("HistoryMinutes", 5, "EmptyCars", arr(cars));
	}
}
