/*
 * Drives the NetPay screens end to end under Robolectric against the in-process StubServer:
 * sign-in and sign-up, card add, rename, expiry change and delete, carrier linking, order
 * authorisation, payment history and retry, and the legal pages. Each test seeds StubServer
 * through account or signedIn, builds each screen from an Intent shaped as its caller would send
 * it, and taps through it with Host.press and the dialog helpers below. It then checks the
 * StubServer maps and the values the app stored, read back through the global field. Activities
 * built one by one with Robolectric do not deliver results to each other, so tests pass each
 * finished screen's result code and Intent to its parent with receiveResult, child first.
 */
package jp.co.fenbevo.taxicall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.view.View;
import android.widget.EditText;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/** NetPay: sign-in, sign-up, cards, payment choice and history, against the NetPay stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetPayJobsTest {

	/**
	 * Built once per test, before any screen runs; the assertions read through it after the
	 * screens have signed in or saved defaults, so it sees what the activities wrote, not a
	 * snapshot taken here.
	 */
	private Class_Global global;

	@Before
	public void setUp() {
		Host.begin();
		// Clears StubServer between tests; the sign-up tests rely on accounts being empty so that
		// the first key found afterwards is the account the app just created.
		StubServer.reset();
		global = new Class_Global(RuntimeEnvironment.getApplication());
		// Start language and user name are set before any screen is built, because each screen
		// reads them while it is being created.
		global.setStartLanguage();
		global.setUserName("guest0001");
	}

	/** An account with one card, as the stand-in keeps what the app registered. */
	static void account(String user, String mail, String password) {
		// A LinkedHashMap keeps the fields in insertion order, which makes failure output easier
		// to read.
		Map<String, String> a = new LinkedHashMap<>();
		a.put("UserName", user);
		a.put("Email", mail);
		a.put("Password", password);
		// ConfirmNo is the field the sign-up flow later fills with the ride number ("1357"), so
		// this preset value only stands until a test changes it.
		a.put("ConfirmNo", "123456");
		a.put("FullName", "山田太郎");
		StubServer.accounts.put(user, a);
		Map<String, String> c = new LinkedHashMap<>();
		c.put("CardNumber", "4111111111111111");
		c.put("CardType", "visa");
		// ExpirationID is what the app uses as the card's key: getCardID(0), the ExpirationID
		// result extra and the default card ID all compare against it.
		c.put("ExpirationID", "501");
		// Left empty so that the rename test can tell its new name apart.
		c.put("Name", "");
		c.put("TimeLimit", "2912");
		// computeIfAbsent appends, so calling account twice for one user gives that user two
		// cards; the add-card test counts on exactly one card being present beforehand.
		StubServer.cards.computeIfAbsent(user, k -> new java.util.ArrayList<>()).add(c);
	}

	/** A member signed in on this device, as the gate's sign-in leaves it. */
	static Class_Global signedIn(String user, String password) {
		// The mail is built from the user name because only the sign-in form uses a mail address,
		// and signedIn skips that form.
		account(user, user + "@example.jp", password);
		// Marks the member as signed in directly in the stored settings without any request to the
		// server, so tests that start past the gate do not depend on the sign-in round trip.
		Class_Global global = new Class_Global(RuntimeEnvironment.getApplication());
		global.setIsSignin(true);
		global.setMemberName(user);
		global.setMemberPassword(password);
		return global;
	}

	/** The gate as the order sheet opens it (BaseMap: BootFrom ORDERCONTENTS, the order's NetPay types). */
	private static Activity_NetPayGate gate(String mode) {
		// IsNetPay false with BootFrom ORDERCONTENTS makes the gate behave as the order sheet
		// opens it; NetPayTypes lists the four method codes the tests then tap: "ca" for card plus
		// the three carrier codes.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_NetPayGate.class)
				.putExtra("Mode", mode).putExtra("BootFrom", "ORDERCONTENTS").putExtra("IsNetPay", false)
				.putExtra("NetPayTypes", "ca,au,ya,do");
		return Robolectric.buildActivity(Activity_NetPayGate.class, intent).setup().get();
	}

	private static Activity_NetPayGate signIn(String password) throws Exception {
		Activity_NetPayGate gate = gate("GUEST");
		((EditText) gate.findViewById(R.id.NetPayGate_Mail_Layout).findViewById(R.id.NetPayGate_EditText)).setText("taro@example.jp");
		((EditText) gate.findViewById(R.id.NetPayGate_Password_Layout).findViewById(R.id.NetPayGate_EditText)).setText(password);
		Host.press(gate.findViewById(R.id.NetPayGate_MemberSignIn_Button));
		// The longest settle in the helpers: sign-in is followed by fetching the account and its
		// cards, and the tests assert on both.
		Host.settle(2500);
		return gate;
	}

	@Test
	public void signInFromTheOrderSheetStoresTheAccountAndCardsAndShowsThePaymentMethods() throws Exception {
		account("np0100", "taro@example.jp", "secret12");
		Activity_NetPayGate gate = signIn("secret12");
		assertTrue(global.getIsSignin());
		assertEquals("np0100", global.getMemberName());
		assertEquals("secret12", global.getMemberPassword());
		// "501" is the ExpirationID seeded by account, so this proves the card list was fetched
		// and stored after sign-in, not only the login.
		assertEquals("501", global.getCardID(0));
		// The request log is the assertion message, so a failure prints every call the app made;
		// the PUT shows the member record was written back after sign-in.
		assertTrue(StubServer.requests.toString(), StubServer.requests.toString().contains("PUT app.stand-in.test/mob/customer/member/"));
		assertEquals(View.VISIBLE, gate.findViewById(R.id.NetPayGate_PaymentMethodCredit_Layout).getVisibility());
	}

	@Test
	public void wrongPasswordShowsTheCodesMessage() throws Exception {
		account("np0100", "taro@example.jp", "secret12");
		signIn("wrong999");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The message text comes from the server's error code, so it matches the wording expected
		// whenever the stored password is rejected.
		assertEquals("アカウントまたはパスワードが正しくありません。", shadowOf(dialog).getMessage().toString());
		assertTrue(!global.getIsSignin());
	}

	/** Taps a row of the form and types into the input popup it opens. */
	private static void type(Activity a, int row, String text) throws Exception {
		Host.press(a.findViewById(row));
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		edit(d.getWindow().getDecorView()).setText(text);
		ok(d);
	}

	/**
	 * Depth-first search that returns the first EditText in the view tree, or null when the tree
	 * holds none; single-field popups are all it is used for, so the first match is the input
	 * field.
	 */
	private static EditText edit(View v) {
		if (v instanceof EditText) return (EditText) v;
		if (!(v instanceof android.view.ViewGroup)) return null;
		for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
			EditText e = edit(((android.view.ViewGroup) v).getChildAt(i));
			if (e != null) return e;
		}
		return null;
	}

	/** Presses a dialog's OK button and lets its message run. */
	private static void ok(android.app.Dialog d) throws Exception {
		Host.press(((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE));
		Host.settle(100);
	}

	/** The register screen's "next" button; a confirmation dialog, if shown, is accepted. */
	private static void next(Activity_NetPayRegister r) throws Exception {
		// The count of dialogs shown before the press lets the check below tell a dialog opened by
		// this press from older ones still in the list.
		int shown = ShadowDialog.getShownDialogs().size();
		Host.press(r.findViewById(R.id.NetPayRegister_RightButton));
		shadowOf(Looper.getMainLooper()).idle();
		// ProgressDialog extends AlertDialog, so it is excluded by name; pressing its positive
		// button would do nothing useful, and the wait below lets the progress run instead.
		if (ShadowDialog.getShownDialogs().size() > shown && ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog)) {
			ok(ShadowDialog.getLatestDialog());
		}
		// Each "next" usually sends a request, such as registration, code check or password
		// change, and the following assertions read StubServer and the form's next page.
		Host.settle(1500);
	}

	private static String value(Activity a, int row) {
		// Reads the value label inside a register-screen row, the text the form shows after a
		// popup or lookup filled it.
		return ((TextView) a.findViewById(row).findViewById(R.id.NetPayRegister_ValueTextView)).getText().toString();
	}

	@Test
	public void signUpWithSmsCodeActivationRideNumberAndAScannedCard() throws Exception {
		// Sign-up runs in pages on one register screen: mail, password and phone; then the code
		// sent by SMS; then name, gender, birth date and address; then ride number; then a card.
		Activity_NetPayGate gate = gate("GUEST");
		Host.press(gate.findViewById(R.id.NetPayGate_NewAccount_Layout));
		Intent started = shadowOf(gate).getNextStartedActivity();
		Activity_NetPayRegister r = Robolectric.buildActivity(Activity_NetPayRegister.class, started).setup().get();
		Host.settle(500);
		type(r, R.id.NetPayRegister_MemberEmailLayout, "hanako@example.jp");
		type(r, R.id.NetPayRegister_MemberPasswordLayout, "pass1234");
		type(r, R.id.NetPayRegister_MemberPasswordRetypeLayout, "pass1234");
		type(r, R.id.NetPayRegister_MemberTelephoneLayout, "09012345678");
		next(r);
		// accounts was emptied in setUp, so the only key is the user the app just registered,
		// whose name the server chose.
		String user = StubServer.accounts.keySet().iterator().next();
		assertEquals("09012345678", StubServer.accounts.get(user).get("PhoneNumber"));
		// The SMS code is read from what StubServer generated for this user, the same value a real
		// user would receive.
		type(r, R.id.NetPayRegister_AuthMailInp2Layout, StubServer.smsCodes.get(user));
		next(r);
		// A correct code both activates the account and signs the member in on the device.
		assertTrue(global.getIsSignin());
		type(r, R.id.NetPayRegister_MemberLastNameLayout, "山田花子");
		type(r, R.id.NetPayRegister_MemberKanaLastNameLayout, "ヤマダハナコ");
		Host.press(r.findViewById(R.id.NetPayRegister_MemberGenderLayout));
		// Gender is picked from a list dialog; item 1 is the second entry, and no OK press is
		// needed because picking closes it.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		Host.settle(100);
		Host.press(r.findViewById(R.id.NetPayRegister_MemberBirthdateLayout));
		// The birth date dialog is accepted with whatever date it opens on; the test only needs
		// some valid date.
		ok(ShadowDialog.getLatestDialog());
		type(r, R.id.NetPayRegister_MemberZipCodeLayout, "1000005");
		// Entering the zip code starts an address lookup; the extra wait lets its answer fill the
		// address row asserted next.
		Host.settle(2000);
		assertEquals("千代田区丸の内", value(r, R.id.NetPayRegister_MemberAddressLayout));
		next(r);
		// The ride number popup is filled inline instead of with type because the row opens the
		// dialog only once it is pressed, and the value is then checked on the server as
		// ConfirmNo.
		Host.press(r.findViewById(R.id.NetPayRegister_MemberTakeNumLayout));
		edit(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("1357");
		ok(ShadowDialog.getLatestDialog());
		next(r);
		assertEquals("1357", StubServer.accounts.get(user).get("ConfirmNo"));
		Host.press(r.findViewById(R.id.NetPayRegister_NetPayMethodCredit_Layout));
		Intent toCard = shadowOf(r).getNextStartedActivity();
		Activity_NetPayRegisterCredit card = Robolectric.buildActivity(Activity_NetPayRegisterCredit.class, toCard).setup().get();
		Host.settle(1000);
		// The scan link starts card.io's CardIOActivity; the test does not run it but feeds back a
		// scanned card as its result.
		Host.press(card.findViewById(R.id.NetPayRegisterCredit_ScanLinkLayout));
		Intent scan = shadowOf(card).getNextStartedActivity();
		assertEquals(io.card.payment.CardIOActivity.class.getName(), scan.getComponent().getClassName());
		// Card number plus expiry month 3 and year 2031; the server later stores this expiry as
		// "3103", year last two digits then month.
		io.card.payment.CreditCard scanned = new io.card.payment.CreditCard("5555555555554444", 3, 2031, null, null, null);
		shadowOf(card).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(io.card.payment.CardIOActivity.EXTRA_SCAN_RESULT, scanned));
		type(card, R.id.NetPayRegister_MemberCreditSecurityLayout, "123");
		type(card, R.id.NetPayRegister_MemberCreditNameLayout, "いつものカード");
		Host.press(card.findViewById(R.id.NetPayRegisterCredit_SendButton));
		Host.settle(2500);
		// The neutral button closes the success dialog, and closing it finishes the card screen
		// with its result.
		Host.press(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL));
		Host.settle(100);
		assertTrue(card.isFinishing());
		// Results are handed up by hand: card to register, register to gate; each parent finishes
		// when it receives a successful result.
		shadowOf(r).receiveResult(toCard, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
		assertTrue(r.isFinishing());
		shadowOf(gate).receiveResult(started, shadowOf(r).getResultCode(), shadowOf(r).getResultIntent());
		Host.settle(1500);
		// The scanned number reached the server unchanged, and the expiry is stored year first:
		// 2031 and month 3 give "3103".
		assertEquals("5555555555554444", StubServer.cards.get(user).get(0).get("CardNumber"));
		assertEquals("3103", StubServer.cards.get(user).get(0).get("TimeLimit"));
		assertTrue(gate.isFinishing());
		Intent result = shadowOf(gate).getResultIntent();
		assertEquals("ca", result.getStringExtra("NetPayMethod"));
		// CardNumberX carries only the last four digits of the card, here "4444" from the scanned
		// number.
		assertEquals("4444", result.getStringExtra("CardNumberX"));
	}

	@Test
	public void payingByCardReturnsTheCardPickedInThePluralCardList() throws Exception {
		signedIn("np0200", "secret12");
		// NETPAY mode opens the gate for a member who is already signed in, showing the payment
		// methods straight away.
		Activity_NetPayGate gate = gate("NETPAY");
		Host.press(gate.findViewById(R.id.NetPayGate_PaymentMethodCredit_Layout));
		Host.settle(1000);
		Intent toList = shadowOf(gate).getNextStartedActivity();
		// SELECT mode makes the card list return the tapped card instead of opening its detail.
		assertEquals("SELECT", toList.getStringExtra("Mode"));
		Activity_NetPayPluralCard list = Robolectric.buildActivity(Activity_NetPayPluralCard.class, toList).setup().get();
		Host.settle(1000);
		android.view.ViewGroup area = list.findViewById(R.id.netpay_pluralcard_area_layout);
		// The rows are built at run time with view IDs equal to their index, so ID 0 inside child
		// 0 is the first card's row.
		Host.press(area.getChildAt(0).findViewById(0));
		assertTrue(list.isFinishing());
		shadowOf(gate).receiveResult(toList, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		assertTrue(gate.isFinishing());
		Intent result = shadowOf(gate).getResultIntent();
		assertEquals("ca", result.getStringExtra("NetPayMethod"));
		// "501" is the seeded card's ExpirationID and "1111" its last four digits, so the gate
		// passes the picked card through unchanged.
		assertEquals("501", result.getStringExtra("ExpirationID"));
		assertEquals("1111", result.getStringExtra("CardNumberX"));
	}

	@Test
	public void payingByAuLinksTheAccountOnTheCarrierPageAndReturnsAu() throws Exception {
		signedIn("np0200", "secret12");
		Activity_NetPayGate gate = gate("NETPAY");
		Host.press(gate.findViewById(R.id.NetPayGate_PaymentMethodAu_Layout));
		Host.settle(1000);
		Intent toAu = shadowOf(gate).getNextStartedActivity();
		Activity_NetPayAuthAu au = Robolectric.buildActivity(Activity_NetPayAuthAu.class, toAu).setup().get();
		android.webkit.WebView web = au.findViewById(R.id.Help_WebView);
		// The carrier page is loaded with the member's user ID as a query parameter.
		assertEquals("https://operator.stand-in.test/page/netpay/au_login?UserId=np0200", shadowOf(web).getLastLoadedUrl());
		// The client must claim the exit URL (return true) instead of letting the WebView load it;
		// that is when the link is treated as done and a dialog is shown.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://operator.stand-in.test/page/netpay/au_exit"));
		Host.press(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL));
		Host.settle(100);
		assertTrue(au.isFinishing());
		shadowOf(gate).receiveResult(toAu, shadowOf(au).getResultCode(), shadowOf(au).getResultIntent());
		assertTrue(gate.isFinishing());
		assertEquals("au", shadowOf(gate).getResultIntent().getStringExtra("NetPayMethod"));
		// Linking a carrier also makes it the stored default method, not only the gate's result.
		assertEquals("au", global.getDefaultNetPayMethod());
	}

	@Test
	public void payingByDocomoLinksTheAccountOnTheCarrierPageAndReturnsDocomo() throws Exception {
		signedIn("np0200", "secret12");
		Activity_NetPayGate gate = gate("NETPAY");
		Host.press(gate.findViewById(R.id.NetPayGate_PaymentMethodDo_Layout));
		Host.settle(1000);
		Intent toDo = shadowOf(gate).getNextStartedActivity();
		Activity_NetPayAuthDo docomo = Robolectric.buildActivity(Activity_NetPayAuthDo.class, toDo).setup().get();
		android.webkit.WebView web = docomo.findViewById(R.id.Help_WebView);
		assertEquals("https://carrier.stand-in.test/page/netpay/do_login?UserId=np0200", shadowOf(web).getLastLoadedUrl());
		// This carrier's screen notices the exit URL as the page starts loading, not in
		// shouldOverrideUrlLoading, so the test fires that callback instead.
		shadowOf(web).getWebViewClient().onPageStarted(web, "https://carrier.stand-in.test/page/netpay/do_exit", null);
		Host.press(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL));
		Host.settle(100);
		shadowOf(gate).receiveResult(toDo, shadowOf(docomo).getResultCode(), shadowOf(docomo).getResultIntent());
		assertTrue(gate.isFinishing());
		assertEquals("do", shadowOf(gate).getResultIntent().getStringExtra("NetPayMethod"));
	}

	@Test
	public void anOrderPaidByYahooIsAuthorisedWhenTheCarrierPageExits() throws Exception {
		signedIn("np0200", "secret12");
		// The order ID is stored globally as well as sent in the Intent; AUTH mode authorises that
		// order instead of linking an account.
		global.setNetPayOrderID("ORD-1");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_NetPayAuthYa.class)
				.putExtra("Mode", "AUTH").putExtra("UserID", "np0200").putExtra("OrderID", "ORD-1");
		Activity_NetPayAuthYa ya = Robolectric.buildActivity(Activity_NetPayAuthYa.class, intent).setup().get();
		android.webkit.WebView web = ya.findViewById(R.id.Help_WebView);
		assertEquals("https://operator.stand-in.test/page/netpay/ya_authlogin?UserID=np0200&OrderID=ORD-1", shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://operator.stand-in.test/page/netpay/ya_exit");
		// Reaching the exit page triggers an authorisation request; the wait lets its answer
		// arrive before the screen is checked.
		Host.settle(2000);
		assertTrue(ya.isFinishing());
		assertEquals("ya", shadowOf(ya).getResultIntent().getStringExtra("NetPayMethod"));
		// A pay code from the server is stored on success; the "PC" prefix is the form StubServer
		// issues.
		assertTrue(global.getPayCode().startsWith("PC"));
	}

	@Test
	public void paymentHistoryListsWhatTheServiceHoldsAndOpensItsDetail() throws Exception {
		signedIn("np0200", "secret12");
		// putPayment takes the history-list row and the detail record for one order; the list only
		// needs the summary, the detail also carries the NetPayDetails entries.
		StubServer.putPayment("np0200", "{OrderID:'ORD-9',OrderedDate:'2024-05-01T10:00:00',Address:'東京都千代田区丸の内',"
				+ "MustArrivalTime:'2024-05-01T10:10:00',Cars:'1',CompanyName:'日の丸交通',ST:'1'}",
				"{OrderedDate:'2024-05-01T10:00:00',MustArrivalTime:'2024-05-01T10:10:00',CompanyName:'日の丸交通',Cars:'1',"
				+ "Address:'東京都千代田区丸の内',Building:'',MeetingSpot:'',DestAddress:'',DestBuilding:'',DestMeetingSpot:'',"
				+ "NetPayDetails:[{NetPayID:'N1',ST:'1',RadioNumber:'101',Amount:'1500',Fare:'1500',Advance:'0',CorrectedAmount:'0',"
				+ "ErrorAccountBank:'',ErrorAccountNumber:'',ErrorAccountName:'',ErrorAccountKana:'',ErrorAmount:'0',BookingFee:'0',"
				+ "CouponAmount:'0',VipFee:'0',NetPayType:'ca'}]}");
		Activity_NetPayHistory history = Robolectric.buildActivity(Activity_NetPayHistory.class).setup().get();
		Host.settle(1500);
		android.widget.ListView list = history.findViewById(R.id.NetPayHistory_ListView);
		// The adapter builds the row directly, so the check does not depend on the ListView having
		// laid out its children.
		View row = list.getAdapter().getView(0, null, list);
		String shown = "";
		// The three text views are joined so the check holds whichever of them shows the company
		// name.
		for (int id : new int[] {R.id.NetPayHistory_TextView1, R.id.NetPayHistory_TextView2, R.id.NetPayHistory_TextView3}) {
			shown += ((TextView) row.findViewById(id)).getText();
		}
		assertTrue(shown, shown.contains("日の丸交通"));
		Host.pressItem(list, 0);
		Intent toDetail = shadowOf(history).getNextStartedActivity();
		// The detail screen is opened with the tapped row's order ID under the lowercase key
		// "orderID".
		assertEquals("ORD-9", toDetail.getStringExtra("orderID"));
		Activity_NetPayHistoryDetail detail = Robolectric.buildActivity(Activity_NetPayHistoryDetail.class, toDetail).setup().get();
		Host.settle(1500);
		assertTrue(StubServer.requests.toString(), StubServer.requests.toString().contains("/mob/netpay/settlement_detail/"));
		TextView company = detail.findViewById(R.id.NetPayHistoryDetail_CompanyNameLayout).findViewById(R.id.Item_NetpayHistoryDetail_ValueText);
		assertEquals("日の丸交通", company.getText().toString());
	}

	@Test
	public void aRowTappedWhileTheNextHistoryPageLoadsDoesNotCrashTheList() throws Exception {
		signedIn("np0200", "secret12");
		// Fifteen payments are more than one page holds, so the list must fetch a second page to
		// show them all.
		for (int i = 0; i < 15; i++) {
			StubServer.putPayment("np0200", "{OrderID:'ORD-" + i + "',OrderedDate:'2024-05-01T10:00:00',Address:'東京都千代田区丸の内',"
					+ "MustArrivalTime:'2024-05-01T10:10:00',Cars:'1',CompanyName:'日の丸交通',ST:'1'}", "{}");
		}
		Activity_NetPayHistory history = Robolectric.buildActivity(Activity_NetPayHistory.class).setup().get();
		Host.settle(1500);
		android.widget.ListView list = history.findViewById(R.id.NetPayHistory_ListView);
		// 11 items after the first load against 15 once all are in: the first page did not hold
		// every payment, and the existing comment below notes a footer at the end.
		assertEquals(11, list.getCount());
		// Selecting the last position scrolls the footer into view, which is what makes the list
		// request its next page.
		list.setSelection(10);
		Host.settle(50);
		// The footer came into view and the next page is being fetched; its answer has arrived, but the
		// app's thread has not yet taken it when the user taps a row.
		for (int i = 0; i < 100 && StubServer.requests.toString().split("settlement_history").length < 3; i++) Thread.sleep(50);
		// Gives the second page's answer time to arrive while it has not yet been delivered to the
		// main thread, the window the test aims at.
		Thread.sleep(500);
		View row = list.getChildAt(0);
		long now = android.os.SystemClock.uptimeMillis();
		// A down and an up at the same time and point, 10 px in and 5 px below the top of the
		// first row, act as a single tap on that row.
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10, row.getTop() + 5, 0));
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 10, row.getTop() + 5, 0));
		Host.settle(1000);
		// All 15 payments are listed afterwards, so the page that arrived during the tap was still
		// added.
		assertEquals(15, list.getCount());
	}

	@Test
	public void aRetypedPasswordThatDiffersStopsTheSignUpBeforeAnythingIsSent() throws Exception {
		Activity_NetPayGate gate = gate("GUEST");
		Host.press(gate.findViewById(R.id.NetPayGate_NewAccount_Layout));
		Activity_NetPayRegister r = Robolectric.buildActivity(Activity_NetPayRegister.class, shadowOf(gate).getNextStartedActivity()).setup().get();
		Host.settle(500);
		type(r, R.id.NetPayRegister_MemberEmailLayout, "hanako@example.jp");
		type(r, R.id.NetPayRegister_MemberPasswordLayout, "pass1234");
		// The retyped password differs only by two swapped characters, so the check must compare
		// the whole strings.
		type(r, R.id.NetPayRegister_MemberPasswordRetypeLayout, "pass1243");
		type(r, R.id.NetPayRegister_MemberTelephoneLayout, "09012345678");
		Host.press(r.findViewById(R.id.NetPayRegister_RightButton));
		Host.settle(500);
		assertEquals(r.getString(R.string.netpayregister_error_msg_value5), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// No account exists on the server, so the check ran before any request was sent.
		assertTrue(StubServer.accounts.isEmpty());
	}

	/** The neutral or positive button of the latest dialog, as the user presses it. */
	private static void press(int button) throws Exception {
		Host.press(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button));
		Host.settle(100);
	}

	@Test
	public void aCardIsRenamedGivenANewExpiryAndDeletedFromTheCardList() throws Exception {
		account("np0300", "taro@example.jp", "secret12");
		signIn("secret12");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_NetPayPluralCard.class)
				.putExtra("Mode", "SETTING").putExtra("BootFrom", "PersonalSetting");
		Activity_NetPayPluralCard list = Robolectric.buildActivity(Activity_NetPayPluralCard.class, intent).setup().get();
		// SETTING mode opens the tapped card's detail for viewing instead of returning it.
		Host.press(((android.view.ViewGroup) list.findViewById(R.id.netpay_pluralcard_area_layout)).getChildAt(0).findViewById(0));
		Intent toView = shadowOf(list).getNextStartedActivity();
		Activity_NetPayPluralCardDetail view = Robolectric.buildActivity(Activity_NetPayPluralCardDetail.class, toView).setup().get();
		// Row 0 of the detail is the card's name; changing it is sent at once from the view
		// screen.
		Host.press(view.findViewById(R.id.netpay_pluralcarddetail_area_layout).findViewById(0));
		edit(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("仕事用");
		ok(ShadowDialog.getLatestDialog());
		Host.settle(1500);
		Map<String, String> card = StubServer.cards.get("np0300").get(0);
		assertEquals("仕事用", card.get("Name"));
		// The new name is kept both on the server and in the app's stored copy of the card list.
		assertEquals("仕事用", global.getCardName(0));
		press(DialogInterface.BUTTON_NEUTRAL);

		// The action-bar button opens the same detail screen again in EDIT mode.
		shadowOf(view).clickMenuItem(R.id.Base_PositiveButton1);
		Intent toEdit = shadowOf(view).getNextStartedActivity();
		assertEquals("EDIT", toEdit.getStringExtra("Mode"));
		Activity_NetPayPluralCardDetail edit = Robolectric.buildActivity(Activity_NetPayPluralCardDetail.class, toEdit).setup().get();
		Host.press(edit.findViewById(R.id.netpay_pluralcarddetail_area_layout).findViewById(2));
		android.app.Dialog expiry = ShadowDialog.getLatestDialog();
		((Addin_WheelView) expiry.findViewById(R.id.creditexpire_month)).setCurrentItem(5);
		((Addin_WheelView) expiry.findViewById(R.id.creditexpire_year)).setCurrentItem(4);
		ok(expiry);
		Host.press(edit.findViewById(R.id.netpay_pluralcarddetail_sendbutton_button));
		Host.settle(1500);
		// TimeLimit is two-digit year then two-digit month: the current year plus four, taken
		// modulo 100 and zero-padded, then "06".
		String limit = String.format("%02d06", (java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 4) % 100);
		assertEquals(limit, card.get("TimeLimit"));
		press(DialogInterface.BUTTON_NEUTRAL);
		assertTrue(edit.isFinishing());
		shadowOf(view).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());

		// Deleting asks first: the positive button confirms, then the neutral button closes the
		// success message.
		Host.press(view.findViewById(R.id.netpay_pluralcarddetail_delete_layout));
		press(DialogInterface.BUTTON_POSITIVE);
		Host.settle(1500);
		assertTrue(StubServer.cards.get("np0300").isEmpty());
		press(DialogInterface.BUTTON_NEUTRAL);
		assertTrue(view.isFinishing());
		shadowOf(list).receiveResult(toView, shadowOf(view).getResultCode(), shadowOf(view).getResultIntent());
		Host.settle(1500);
		// Once the list has reloaded, the stored first card ID is empty because the member's only
		// card is gone.
		assertEquals("", global.getCardID(0));
		// With no cards left, the list closes itself after the refresh.
		assertTrue(list.isFinishing());
	}

	@Test
	public void theCardListOpenedToRefreshShowsTheServersCardsAndKeepsTheDefault() throws Exception {
		Class_Global member = signedIn("np0300", "secret12");
		member.setDefaultNetPayMethod("ca");
		member.setDefaultNetPayCardID("501");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_NetPayPluralCard.class)
				.putExtra("Mode", "SETTING").putExtra("BootFrom", "PersonalSetting").putExtra("IsParentFinish", true);
		Activity_NetPayPluralCard list = Robolectric.buildActivity(Activity_NetPayPluralCard.class, intent).setup().get();
		Host.settle(1500);
		assertTrue(!list.isFinishing());
		android.view.ViewGroup area = list.findViewById(R.id.netpay_pluralcard_area_layout);
		assertEquals(View.VISIBLE, area.getChildAt(0).findViewById(0).getVisibility());
		assertEquals("ca", member.getDefaultNetPayMethod());
		// Refreshing the list leaves the stored default method and card unchanged.
		assertEquals("501", member.getDefaultNetPayCardID());
	}

	/** Taps a row of the card detail and types into the popup it opens. */
	private static void typeRow(Activity a, int row, String text) throws Exception {
		// Detail rows are found by view ID equal to their index: 0 name, 1 number, 2 expiry, 3
		// security code, as these tests use them.
		Host.press(a.findViewById(R.id.netpay_pluralcarddetail_area_layout).findViewById(row));
		edit(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText(text);
		ok(ShadowDialog.getLatestDialog());
	}

	@Test
	public void aSecondCardIsAddedWithTheSmsCodeAndMadeTheDefaultInThePersonalSettings() throws Exception {
		account("np0400", "taro@example.jp", "secret12");
		signIn("secret12");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_NetPayPluralCard.class)
				.putExtra("Mode", "SETTING").putExtra("BootFrom", "PersonalSetting");
		Activity_NetPayPluralCard list = Robolectric.buildActivity(Activity_NetPayPluralCard.class, intent).setup().get();
		Host.press(list.findViewById(R.id.netpay_pluralcard_card_add_layout));
		Intent toAdd = shadowOf(list).getNextStartedActivity();
		Activity_NetPayPluralCardDetail add = Robolectric.buildActivity(Activity_NetPayPluralCardDetail.class, toAdd).setup().get();
		typeRow(add, 0, "予備");
		typeRow(add, 1, "5555555555554444");
		Host.press(add.findViewById(R.id.netpay_pluralcarddetail_area_layout).findViewById(2));
		((Addin_WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.creditexpire_year)).setCurrentItem(3);
		ok(ShadowDialog.getLatestDialog());
		typeRow(add, 3, "123");
		Host.press(add.findViewById(R.id.netpay_pluralcarddetail_sendbutton_button));
		// Sending asks for confirmation; after it the server sends an SMS code and the app opens
		// the SMS screen.
		press(DialogInterface.BUTTON_POSITIVE);
		Host.settle(1500);
		Intent toSms = shadowOf(add).getNextStartedActivity();
		assertEquals(Activity_NetPaySmsAuth.class.getName(), toSms.getComponent().getClassName());
		Activity_NetPaySmsAuth sms = Robolectric.buildActivity(Activity_NetPaySmsAuth.class, toSms).setup().get();
		// The code typed is the one StubServer recorded for this user, so the card is only added
		// once it is accepted.
		edit(sms.findViewById(R.id.netpay_smsauth_edit_Layout)).setText(StubServer.smsCodes.get("np0400"));
		Host.press(sms.findViewById(R.id.netpay_smsauth_sendbutton_button));
		Host.settle(1500);
		assertEquals(2, StubServer.cards.get("np0400").size());
		// The new card is appended after the seeded one, at index 1, with the name typed in row 0.
		assertEquals("予備", StubServer.cards.get("np0400").get(1).get("Name"));
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(sms.isFinishing());
		shadowOf(add).receiveResult(toSms, shadowOf(sms).getResultCode(), shadowOf(sms).getResultIntent());
		assertTrue(add.isFinishing());
		shadowOf(list).receiveResult(toAdd, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		Host.settle(1500);
		android.view.ViewGroup area = list.findViewById(R.id.netpay_pluralcard_area_layout);
		// The second row of the refreshed list shows the added card, under view ID 1 inside child
		// 1.
		assertEquals(View.VISIBLE, area.getChildAt(1).findViewById(1).getVisibility());
		assertEquals("予備", ((TextView) area.getChildAt(1).findViewById(R.id.BaseItem_v2_TitleText)).getText().toString());

		Activity_PersonalSettings settings = Robolectric.buildActivity(Activity_PersonalSettings.class).setup().get();
		Host.settle(1500);
		// Turning on the NetPay switch starts the gate; picking a card there sets the default
		// payment method.
		Host.press(settings.findViewById(R.id.PersonalSettings_NetpaySwitch_Layout).findViewById(R.id.BaseItem_v2_ToggleButton));
		Intent toGate = shadowOf(settings).getNextStartedActivity();
		Activity_NetPayGate gate = Robolectric.buildActivity(Activity_NetPayGate.class, toGate).setup().get();
		Host.press(gate.findViewById(R.id.NetPayGate_PaymentMethodCredit_Layout));
		Host.settle(1000);
		Intent toSelect = shadowOf(gate).getNextStartedActivity();
		Activity_NetPayPluralCard select = Robolectric.buildActivity(Activity_NetPayPluralCard.class, toSelect).setup().get();
		// In SELECT mode the tapped row returns at once, so no detail screen is built.
		Host.press(((android.view.ViewGroup) select.findViewById(R.id.netpay_pluralcard_area_layout)).getChildAt(1).findViewById(1));
		shadowOf(gate).receiveResult(toSelect, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		// Results are handed up in order: card list to gate, then gate to settings.
		shadowOf(settings).receiveResult(toGate, shadowOf(gate).getResultCode(), shadowOf(gate).getResultIntent());
		Host.settle(1500);
		assertEquals("ca", global.getDefaultNetPayMethod());
		// The default card ID is the new card's ExpirationID, which the server assigned when the
		// card was added.
		assertEquals(StubServer.cards.get("np0400").get(1).get("ExpirationID"), global.getDefaultNetPayCardID());
		// The settings row shows the default card by its name.
		assertEquals("予備", ((TextView) settings.findViewById(R.id.PersonalSettings_NetpayPaymentMethod_Layout)
				.findViewById(R.id.PersonalSettings_Link_ValueText)).getText().toString());
	}

	@Test
	public void aCardAddedWithoutAnExpiryIsRefusedWithAMessage() throws Exception {
		account("np0410", "taro@example.jp", "secret12");
		signIn("secret12");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_NetPayPluralCardDetail.class)
				.putExtra("Mode", "ADD").putExtra("BootFrom", "").putExtra("ExpirationID", "");
		Activity_NetPayPluralCardDetail add = Robolectric.buildActivity(Activity_NetPayPluralCardDetail.class, intent).setup().get();
		typeRow(add, 0, "予備");
		typeRow(add, 1, "5555555555554444");
		Host.press(add.findViewById(R.id.netpay_pluralcarddetail_sendbutton_button));
		assertEquals(add.getString(R.string.netpay_pluralcard_error_msg_value05), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Still only the seeded card: the form was refused before anything was sent.
		assertEquals(1, StubServer.cards.get("np0410").size());
	}

	@Test
	public void aRefusedExpiryExtensionShowsTheErrorInsteadOfSuccess() throws Exception {
		account("np0420", "taro@example.jp", "secret12");
		signIn("secret12");
		// Changing the password on the server after sign-in makes the password the app saved
		// wrong, so the next request that sends it is refused.
		StubServer.accounts.get("np0420").put("Password", "changed9");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_NetPayPluralCardDetail.class)
				.putExtra("Mode", "VIEW").putExtra("BootFrom", "").putExtra("ExpirationID", "501");
		Activity_NetPayPluralCardDetail view = Robolectric.buildActivity(Activity_NetPayPluralCardDetail.class, intent).setup().get();
		// Extending the expiry asks for the security code, then sends the request that the stale
		// password makes fail.
		Host.press(view.findViewById(R.id.netpay_pluralcarddetail_extend_layout));
		edit(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("123");
		ok(ShadowDialog.getLatestDialog());
		Host.settle(1500);
		assertEquals("アカウントまたはパスワードが正しくありません。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void aForgottenPasswordIsReplacedWithTheCodeSentByMail() throws Exception {
		account("np0500", "taro@example.jp", "secret12");
		Activity_NetPayGate gate = gate("GUEST");
		Host.press(gate.findViewById(R.id.NetPayGate_ResetPassword_Layout));
		Activity_NetPayRegister r = Robolectric.buildActivity(Activity_NetPayRegister.class, shadowOf(gate).getNextStartedActivity()).setup().get();
		Host.settle(500);
		((EditText) r.findViewById(R.id.NetPayRegister_AuthMailInp4Layout).findViewById(R.id.NetPayRegister_EditText)).setText("taro@example.jp");
		Host.press(r.findViewById(R.id.NetPayRegister_AuthEmailLayout));
		next(r);
		// The code went to the account whose mail was entered, keyed by its user name.
		assertTrue(StubServer.mailCodes.containsKey("np0500"));
		type(r, R.id.NetPayRegister_AuthMailInp2Layout, StubServer.mailCodes.get("np0500"));
		next(r);
		type(r, R.id.NetPayRegister_MemberPasswordLayout, "newpass99");
		type(r, R.id.NetPayRegister_MemberPasswordRetypeLayout, "newpass99");
		next(r);
		assertEquals("newpass99", StubServer.accounts.get("np0500").get("Password"));
		// The neutral button closes the success message, and closing it finishes the screen.
		press(DialogInterface.BUTTON_NEUTRAL);
		assertTrue(r.isFinishing());
	}

	@Test
	public void theLinkedAuScreenMakesAuTheDefaultPaymentMethod() throws Exception {
		signedIn("np0900", "secret12");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_NetPayRegisterCredit.class)
				.putExtra("registerMode", "VIEWAU").putExtra("AuOpenID", "AU-1");
		Activity_NetPayRegisterCredit au = Robolectric.buildActivity(Activity_NetPayRegisterCredit.class, intent).setup().get();
		Host.settle(1000);
		// Tapping the default switch makes the carrier code "au" the stored default, with no
		// server round trip awaited.
		Host.press(au.findViewById(R.id.NetPayRegister_CreditDefaultSwitchLayout));
		assertEquals("au", global.getDefaultNetPayMethod());
	}

	@Test
	public void aFailedPaymentIsRetriedFromItsDetail() throws Exception {
		signedIn("np0600", "secret12");
		// The failed-payment status text comes from the app's own string resource, so the detail
		// shows exactly the state that offers a retry.
		String failed = RuntimeEnvironment.getApplication().getString(R.string.netpayhistorydetail_sec1_item1_value1);
		StubServer.putPayment("np0600", "{OrderID:'ORD-7',OrderedDate:'2024-05-02T09:00:00',Address:'東京都中央区',"
				+ "MustArrivalTime:'2024-05-02T09:10:00',Cars:'1',CompanyName:'日の丸交通',ST:'" + failed + "'}",
				"{OrderedDate:'2024-05-02T09:00:00',MustArrivalTime:'2024-05-02T09:10:00',CompanyName:'日の丸交通',Cars:'1',"
				+ "Address:'東京都中央区',Building:'',MeetingSpot:'',DestAddress:'',DestBuilding:'',DestMeetingSpot:'',"
				+ "NetPayDetails:[{NetPayID:'N7',ST:'" + failed + "',RadioNumber:'102',Amount:'2000',Fare:'2000',Advance:'0',"
				+ "CorrectedAmount:'0',ErrorAccountBank:'',ErrorAccountNumber:'',ErrorAccountName:'',ErrorAccountKana:'',"
				+ "ErrorAmount:'0',BookingFee:'0',CouponAmount:'0',VipFee:'0',NetPayType:'ca'}]}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_NetPayHistoryDetail.class).putExtra("orderID", "ORD-7");
		Activity_NetPayHistoryDetail detail = Robolectric.buildActivity(Activity_NetPayHistoryDetail.class, intent).setup().get();
		Host.settle(1500);
		View retry = detail.findViewById(R.id.NetpayResettlement_Button);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.NetpayResettlement_ButtonLayout).getVisibility());
		Host.press(retry);
		Host.settle(1500);
		assertTrue(StubServer.requests.toString(), StubServer.requests.toString().contains("/mob/netpay/re_settlement/"));
		// The retry request was sent and its answer produced the resource's message dialog.
		assertEquals(detail.getString(R.string.netpayhistorydetail_dialog1_message1), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void theCardCompanyPickedInTheListIsShownOnTheCardForm() throws Exception {
		signedIn("np0700", "secret12");
		// MODCREDIT opens the register screen to change the stored card, filled from the server's
		// record.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_NetPayRegister.class).putExtra("registerMode", "MODCREDIT");
		org.robolectric.android.controller.ActivityController<Activity_NetPayRegister> form = Robolectric.buildActivity(Activity_NetPayRegister.class, intent).setup();
		Host.settle(1500);
		// The company shows first as stored on the server, in lower case.
		assertEquals("visa", value(form.get(), R.id.NetPayRegister_MemberCreditCompanyLayout));
		Host.press(form.get().findViewById(R.id.NetPayRegister_MemberCreditCompanyLayout));
		Intent toType = shadowOf(form.get()).getNextStartedActivity();
		Activity_NetPayCreditType type = Robolectric.buildActivity(Activity_NetPayCreditType.class, toType).setup().get();
		android.widget.ListView list = type.findViewById(R.id.NetPayCreditTypeListView);
		// The company list offers five entries; item 3, the fourth, is picked next.
		assertEquals(5, list.getAdapter().getCount());
		Host.pressItem(list, 3);
		assertTrue(type.isFinishing());
		// The form is taken through pause, stop, restart, start and resume, so it reads the picked
		// company when it comes back to the front; its text changes to the list's "VISA".
		form.pause().stop().restart().start().resume();
		Host.settle(1000);
		assertEquals("VISA", value(form.get(), R.id.NetPayRegister_MemberCreditCompanyLayout));
	}

	@Test
	public void aCardThatCannotBeFetchedShowsItsErrorAndGoesBackToTheChangeMenu() throws Exception {
		signedIn("np0710", "secret12");
		// The stale password makes the card fetch fail while the register screen is open.
		StubServer.accounts.get("np0710").put("Password", "changed9");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_NetPayRegister.class).putExtra("registerMode", "MODIFY");
		Activity_NetPayRegister r = Robolectric.buildActivity(Activity_NetPayRegister.class, intent).setup().get();
		Host.settle(500);
		Host.press(r.findViewById(R.id.NetPayRegister_NetPayCreditLinkLayout));
		Host.settle(1500);
		String shown = "";
		// Messages of every still-showing dialog are collected, so the exact match proves one
		// error dialog and no other.
		for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing()) shown += shadowOf((AlertDialog) d).getMessage() + "\n";
		}
		assertEquals("アカウントまたはパスワードが正しくありません。\n", shown);
		assertTrue(!r.isFinishing());
		// After the error the screen stays open on the change menu, with its card link row still
		// visible.
		assertTrue(r.findViewById(R.id.NetPayRegister_NetPayCreditLinkLayout).isShown());
	}

	@Test
	public void theCardResendFormIsSentWithItsShownRowsFilled() throws Exception {
		signedIn("np0720", "secret12");
		// ADDCREDITSMS shows only number, expiry and security rows; all three are filled and the
		// form must go through.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_NetPayRegisterCredit.class).putExtra("registerMode", "ADDCREDITSMS");
		Activity_NetPayRegisterCredit card = Robolectric.buildActivity(Activity_NetPayRegisterCredit.class, intent).setup().get();
		Host.settle(1000);
		type(card, R.id.NetPayRegister_MemberCreditNumLayout, "5555555555554444");
		Host.press(card.findViewById(R.id.NetPayRegister_MemberCreditExpireLayout));
		((Addin_WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.creditexpire_year)).setCurrentItem(3);
		ok(ShadowDialog.getLatestDialog());
		type(card, R.id.NetPayRegister_MemberCreditSecurityLayout, "123");
		Host.press(card.findViewById(R.id.NetPayRegisterCredit_SendButton));
		Host.settle(1500);
		assertTrue(card.isFinishing());
	}

	@Test
	public void theAccountScreenOpensTheNetPayLegalPages() throws Exception {
		signedIn("np0800", "secret12");
		Activity_PersonalAccount account = Robolectric.buildActivity(Activity_PersonalAccount.class).setup().get();
		Host.settle(1000);
		// The three arrays run in parallel: row pressed, path the help page must load and title it
		// must show.
		int[] rows = {R.id.PersonalAccount_NetPayAgreement_Layout, R.id.PersonalAccount_Privacy_Layout, R.id.PersonalAccount_CommercialTransactions_Layout};
		int[] paths = {R.string.http_path_netpay_agreement, R.string.http_path_netpay_privacy, R.string.http_path_netpay_transaction};
		int[] titles = {R.string.activity_title_netpayhelp_net_pay_agreement, R.string.activity_title_netpayhelp_net_pay_privacy,
				R.string.activity_title_netpayhelp_net_pay_transaction};
		for (int i = 0; i < rows.length; i++) {
			Host.press(account.findViewById(rows[i]));
			Activity_NetPayHelp help = Robolectric.buildActivity(Activity_NetPayHelp.class, shadowOf(account).getNextStartedActivity()).setup().get();
			android.webkit.WebView web = help.findViewById(R.id.OneTouchHelp_WebView);
			// The loaded URL must end in "/blob" followed by the page's path resource; the URL is
			// the failure message.
			assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("/blob" + help.getString(paths[i])));
			assertEquals(help.getString(titles[i]), help.getActionBar().getTitle().toString());
		}
	}
}
