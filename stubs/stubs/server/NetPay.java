// Stand-in for the NetPay payment service (paths /mob/netpay/<name>/ and the sign-in /mob/customer/auth/): keeps the
// accounts and cards the app registers in StubServer.accounts/cards, answers sign-in against them (HTTP 401 otherwise),
// keeps the SMS and mail codes it "sends" in StubServer.smsCodes/mailCodes, and never marks a payment paid on its own:
// the payment history holds only what StubServer.putPayment put there. Success = {"Status":"Success", ...};
// failure = {"Status":"Error","Message":...,"Cause":...}, as the app's Http_NetPay* classes read them.
package stubs.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import static stubs.server.StubServer.*;

/**
 * Serves NetPay calls by the path segment that names the call, after finding the account it acts
 * on. Open calls find the account by the body's UserName or UserNameOrEmail, with no password; all
 * other calls need Basic sign-in. The handlers change per-account entries in StubServer's maps,
 * all keyed by UserName. Codes are stored by send and checked by sent, and most replies are built
 * by done from the account and its cards.
 */
final class NetPay {

	private NetPay() {}

	/** Calls made before sign-in (the account is named in the body); every other call signs in with Basic auth. */
	private static final Set<String> OPEN = Set.of("register", "pre_register", "activate", "sendsms", "activatesms",
			"reset_password_check", "reset_password_email", "reset_password_sms", "secret_question", "reset_password",
			"card_register");
	/**
	 * The profile keys that update copies from a body and that done echoes back, with "" for any
	 * key not set.
	 */
	private static final String[] PROFILE = {"Email", "FullName", "KanaName", "Gender", "Birthdate", "ZipCode", "Province",
			"Address1", "Address2", "ConfirmNo", "PhoneNumber", "OpenID", "DocomoOpenID", "SecretQuestion"};
	private static final Random random = new Random();
	/**
	 * One counter gives both account names and card ExpirationIDs. For example, the first account
	 * is np0001 and its first card gets ExpirationID "2".
	 */
	private static int lastId = 0;

	/** Sign-in of a member (POST auth): Basic user = UserName or Email, password = the account's. */
	static Res auth(Req r) {
		// The Basic user is matched against UserName or Email, and the password must match
		// exactly; otherwise the result is null.
		Map<String, String> a = signIn(r.user, r.pass);
		if (a == null) return status(401);
		// With no card, an empty map makes every card field below "".
		Map<String, String> card = cards(a).isEmpty() ? new LinkedHashMap<>() : cards(a).get(0);
		// For example, the card number 4111111111111111 is shown as twelve asterisks followed by
		// 1111.
		return json(ok("Number", mask(card.getOrDefault("CardNumber", "")), "Expiration", card.getOrDefault("TimeLimit", ""),
				"Confirmation", a.getOrDefault("ConfirmNo", ""), "Name", a.getOrDefault("FullName", ""), "UserName", a.get("UserName")));
	}

	static Res handle(Req r) {
		String n = r.seg.get(2);
		Map<String, String> f = r.f;
		// The account is null if the name is unknown or, for a closed call, if sign-in fails.
		Map<String, String> a = OPEN.contains(n) ? find(f.containsKey("UserName") ? f.get("UserName") : f.get("UserNameOrEmail"))
				: signIn(r.user, r.pass);
		// A failed sign-in on a closed call gives 401. An open call naming no known account gets
		// an Error reply, except register and pre_register, which create one.
		if (a == null && !OPEN.contains(n)) return status(401);
		if (a == null && !n.equals("register") && !n.equals("pre_register")) return error("アカウントが見つかりません。");
		switch (n) {
		case "register":
		case "pre_register":
			// find also matches UserNames, so an Email equal to an existing UserName is refused as
			// well.
			if (find(f.get("Email")) != null) return error("このメールアドレスは既に登録されています。");
			a = new LinkedHashMap<>();
			a.put("UserName", String.format("np%04d", ++lastId));
			a.put("Password", f.getOrDefault("Password", ""));
			a.put("Email", f.getOrDefault("Email", ""));
			a.put("PhoneNumber", f.getOrDefault("PhoneNumber", ""));
			a.put("SecretQuestion", f.getOrDefault("Question", ""));
			a.put("SecretAnswer", f.getOrDefault("Answer", ""));
			accounts.put(a.get("UserName"), a);
			// pre_register returns its mail code in the reply. register keeps its SMS code only in
			// smsCodes, for a later activatesms call.
			if (n.equals("pre_register")) return json(ok("UserName", a.get("UserName"), "ActivateCode", send(mailCodes, a)));
			send(smsCodes, a);
			return json(done(a));
		case "sendsms":
			send(smsCodes, a);
			return json(done(a));
		case "activatesms":
			return sent(smsCodes, a, f.get("SMSNo")) ? json(done(a)) : error("認証番号が正しくありません。");
		case "activate":
			// The mail code must match before the profile is updated and the body's card is added.
			if (!sent(mailCodes, a, f.get("ActivateCode"))) return error("認証コードが正しくありません。");
			update(a, f);
			addCard(a, f.getOrDefault("CardName", ""), f.get("CardNumber"), f.get("TimeLimit"));
			return json(done(a));
		case "account_activate":
		case "change_account_info":
		case "change_account_information":
		case "change_email":
			update(a, f);
			return json(done(a));
		case "change_phonenumber":
			// This is a two-call flow. With SMS=1 a code is sent and nothing changes; a later call
			// that carries the matching SMSNo applies the change.
			if ("1".equals(f.get("SMS"))) {
				send(smsCodes, a);
				return json(done(a));
			}
			if (!sent(smsCodes, a, f.get("SMSNo"))) return error("認証番号が正しくありません。");
			a.put("PhoneNumber", f.get("PhoneNumber"));
			return json(done(a));
		case "add_card":
		case "register_change_card":
			if ("1".equals(f.get("SMS"))) {
				send(smsCodes, a);
				return json(done(a));
			}
			if (!sent(smsCodes, a, f.get("SMSNo"))) return error("認証番号が正しくありません。");
			// add_card appends a new card, while register_change_card overwrites the first card.
			if (n.equals("add_card")) addCard(a, f.get("CardName"), f.get("CardNumber"), f.get("TimeLimit"));
			else changeCard(a, f.get("NewCardNumber"), f.get("NewTimeLimit"));
			return json(done(a));
		case "add_card_multi_nonsms":
		case "card_register":
			// These calls add a card without any code check.
			addCard(a, f.getOrDefault("CardName", ""), f.get("CardNumber"), f.get("TimeLimit"));
			return json(done(a));
		case "change_card":
			changeCard(a, f.get("NewCardNumber"), f.get("NewTimeLimit"));
			return json(done(a));
		case "register_change_card_timelimit":
		case "change_card_name":
		case "delete_info_credits":
			Map<String, String> card = null;
			// The loop keeps the last card with a matching ExpirationID.
			for (Map<String, String> c : cards(a)) if (c.get("ExpirationID").equals(f.get("ExpirationID"))) card = c;
			if (card == null) return error("カードが見つかりません。");
			if (n.equals("delete_info_credits")) cards(a).remove(card);
			else if (n.equals("change_card_name")) card.put("Name", f.get("CardName"));
			else card.put("TimeLimit", f.get("TimeLimit"));
			return json(done(a));
		case "change_secret":
			if (!a.get("Password").equals(f.get("Password"))) return error("パスワードが正しくありません。");
			a.put("SecretQuestion", f.get("NewQuestion"));
			a.put("SecretAnswer", f.get("NewAnswer"));
			return json(done(a));
		case "reset_password":
			if (!a.getOrDefault("SecretAnswer", "").equals(f.get("Answer"))) return error("答えが正しくありません。");
			// The new password is "pw" plus six digits. It is stored in mailCodes as if mailed,
			// which replaces any pending mail code.
			a.put("Password", "pw" + code());
			mailCodes.put(a.get("UserName"), a.get("Password"));
			return json(done(a));
		case "reset_password_check":
			// An SMSorEmail of "0" chooses SMS; any other value chooses mail.
			send("0".equals(f.get("SMSorEmail")) ? smsCodes : mailCodes, a);
			return json(done(a));
		case "reset_password_sms":
		case "reset_password_email":
			// SMSNo is read in preference to ResetNo, whichever call this is.
			if (!sent(n.endsWith("sms") ? smsCodes : mailCodes, a, f.containsKey("SMSNo") ? f.get("SMSNo") : f.get("ResetNo"))) {
				return error("認証番号が正しくありません。");
			}
			a.put("Password", "pw" + code());
			// The reply carries the new password itself rather than the account.
			return json(ok("NewPassword", a.get("Password")));
		case "change_password":
			if (!a.get("Password").equals(f.get("OldPassword"))) return error("パスワードが正しくありません。");
			a.put("Password", f.get("NewPassword"));
			return json(done(a));
		case "drop_user":
			// The account and its cards are removed, but its payments stay in StubServer.payments.
			accounts.remove(a.get("UserName"));
			cards.remove(a.get("UserName"));
			return json(ok());
		case "settlement_history":
			List<JsonObject> all = payments.getOrDefault(a.get("UserName"), new ArrayList<>());
			// Index and Offset are clamped to the list. For example, with 5 entries, Index 3 and
			// Offset 10 give entries 3 to 4 and an EndFlag of true.
			int from = Math.min(all.size(), Integer.parseInt(f.get("Index")));
			int to = Math.min(all.size(), from + Integer.parseInt(f.get("Offset")));
			return json(ok("Length", String.valueOf(all.size()), "EndFlag", String.valueOf(to >= all.size()),
					"Histories", arr(all.subList(from, to))));
		case "settlement_detail":
			// Details are looked up by OrderID across all accounts.
			JsonObject details = paymentDetails.get(f.get("OrderID"));
			return details == null ? error("決済履歴が見つかりません。") : json(ok("Details", details));
		case "auth_do":
		case "auth_ya":
			// The codes are new random values on each call, and none of them is stored.
			return json(ok("UserName", a.get("UserName"), "OrderID", f.get("OrderID"), "PayCode", "PC" + code(),
					"OpenID", a.getOrDefault("DocomoOpenID", ""), "YahooOrderID", "YO" + code()));
		case "account_info":
		case "account_info_credits":
		case "account_information":
		case "card":
		case "change_card_time_limit":
		case "change_card_time_limit_expirationid":
		case "secret_question":
			return json(done(a));
		case "re_settlement":
		case "re_settlement_changecard":
			// This searches the printed form of every account's payment details for the string
			// field "NetPayID" with the given value.
			return paymentDetails.toString().contains("\"NetPayID\":\"" + f.get("NetPayID") + "\"") ? json(done(a)) : error("決済が見つかりません。");
		default:
			return status(404);
		}
	}

	private static Map<String, String> find(String userNameOrEmail) {
		// Accounts are scanned in map order, and the first account whose UserName or Email equals
		// the text is returned.
		for (Map<String, String> a : accounts.values()) {
			if (a.get("UserName").equals(userNameOrEmail) || a.get("Email").equals(userNameOrEmail)) return a;
		}
		return null;
	}

	private static Map<String, String> signIn(String user, String password) {
		Map<String, String> a = find(user);
		return a != null && a.get("Password").equals(password) ? a : null;
	}

	private static List<Map<String, String>> cards(Map<String, String> a) {
		// Even a read creates and stores an empty card list for the account.
		return cards.computeIfAbsent(a.get("UserName"), k -> new ArrayList<>());
	}

	/** Profile fields (New<Field> or <Field>) of the body into the account. */
	private static void update(Map<String, String> a, Map<String, String> f) {
		for (String k : PROFILE) {
			// New<Field> is applied after <Field>, so it wins when a body holds both.
			if (f.containsKey(k)) a.put(k, f.get(k));
			if (f.containsKey("New" + k)) a.put(k, f.get("New" + k));
		}
	}

	private static void addCard(Map<String, String> a, String name, String number, String timeLimit) {
		Map<String, String> c = new LinkedHashMap<>();
		c.put("CardNumber", number);
		c.put("CardType", type(number));
		c.put("ExpirationID", String.valueOf(++lastId));
		c.put("Name", name);
		c.put("TimeLimit", timeLimit);
		cards(a).add(c);
	}

	/** Replaces the number and time limit of the first card (adds one when there is none). */
	private static void changeCard(Map<String, String> a, String number, String timeLimit) {
		// A card added here is overwritten at once with the same values and keeps the name "".
		if (cards(a).isEmpty()) addCard(a, "", number, timeLimit);
		Map<String, String> c = cards(a).get(0);
		c.put("CardNumber", number);
		c.put("CardType", type(number));
		c.put("TimeLimit", timeLimit);
	}

	private static String type(String n) {
		// Prefixes are checked in order: 35 gives jcb, 34 or 37 gives amex, 4 gives visa, 5 gives
		// master, and anything else gives card.
		return n.startsWith("35") ? "jcb" : n.startsWith("34") || n.startsWith("37") ? "amex" : n.startsWith("4") ? "visa"
				: n.startsWith("5") ? "master" : "card";
	}

	/** A card number as the service shows it: all but the last four digits hidden. */
	private static String mask(String n) {
		// A number of four or fewer characters, including "", is returned unchanged.
		return n.length() <= 4 ? n : "*".repeat(n.length() - 4) + n.substring(n.length() - 4);
	}

	/**
	 * The value is from 0 to 999999, zero-padded; for example, 42 becomes "000042".
	 */
	private static String code() { return String.format("%06d", random.nextInt(1000000)); }

	/** "Sends" a new code to the account (kept in the map given) and returns it. */
	private static String send(Map<String, String> box, Map<String, String> a) {
		String c = code();
		// Only the latest code per account is kept, so an earlier code stops matching.
		box.put(a.get("UserName"), c);
		return c;
	}

	private static boolean sent(Map<String, String> box, Map<String, String> a, String code) {
		// A null code never matches. A matched code stays in the map, so it can be used again.
		return code != null && code.equals(box.get(a.get("UserName")));
	}

	/** Success with the whole account as the info calls read it (extra keys do no harm to the other calls). */
	private static JsonObject done(Map<String, String> a) {
		JsonObject o = ok("UserName", a.get("UserName"), "Cause", "");
		for (String k : PROFILE) o.addProperty(k, a.getOrDefault(k, ""));
		List<JsonObject> credits = new ArrayList<>();
		for (Map<String, String> c : cards(a)) {
			// Stored cards keep their full numbers, and only the reply is masked.
			credits.add(obj("CardNumber", mask(c.get("CardNumber")), "CardType", c.get("CardType"),
					"ExpirationID", c.get("ExpirationID"), "Name", c.get("Name"), "TimeLimit", c.get("TimeLimit")));
		}
		o.add("Credits", arr(credits));
		JsonObject first = credits.isEmpty() ? obj("CardType", "", "CardNumber", "", "TimeLimit", "") : credits.get(0);
		// The top-level card fields copy the first credit, already masked, or "" when the account
		// has no cards.
		for (String k : new String[] {"CardType", "CardNumber", "TimeLimit"}) o.add(k, first.get(k));
		return o;
	}

	private static Res error(String message) {
		// The same text is sent as both Message and Cause.
		return json(obj("Status", "Error", "Message", message, "Cause", message));
	}
}
