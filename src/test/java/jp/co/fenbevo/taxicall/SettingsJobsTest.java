/*
 * Exercises the settings screens through their own views. Each test opens an activity with
 * Robolectric, presses rows through Host.press, and then checks either the next started intent or
 * the values read back through Class_Global. NetPay tests get a signed-in member from
 * NetPayJobsTest.signedIn, then settle so the screen's network work can finish before anything is
 * checked. Notification tests push through GcmIntentService to confirm that a changed setting
 * reaches the posted notification.
 */
package jp.co.fenbevo.taxicall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.support.v4.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.co.fenbevo.taxicall.service.GcmIntentService;

/** Settings jobs: personal settings, notification settings, account, Evernote link, the other menu and the web pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

	/**
	 * Shared set-up for every test here. After Host.begin it stores the start language, as
	 * Activity_Init does, so settings screens can open without passing the launcher. It returns
	 * the application for later Class_Global lookups.
	 */
	private static Application begin() {
		Host.begin();
		Application app = RuntimeEnvironment.getApplication();
		new Class_Global(app).setStartLanguage();
		return app;
	}

	/**
	 * Returns the short class name of the next started activity, for example ".Activity_Agreement"
	 * with its leading dot. Each call takes that intent off the shadow's queue, so each call needs
	 * its own press first, or getComponent is called on null.
	 */
	private static String next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
	}

	/**
	 * Every settings row reuses the id PersonalSettings_ValueTextView for its value, so the lookup
	 * starts from the row's layout id rather than from the activity.
	 */
	private static String value(Activity activity, int row) {
		return ((TextView) activity.findViewById(row).findViewById(R.id.PersonalSettings_ValueTextView)).getText().toString();
	}

	@Test
	public void personalSettingsStoreWhatTheOrderSheetUses() throws Exception {
		Application app = begin();
		Activity_PersonalSettings settings = Robolectric.buildActivity(Activity_PersonalSettings.class).setup().get();
		((EditText) settings.findViewById(R.id.PersonalSettings_ClientName_Layout).findViewById(R.id.PersonalSettings_EditText)).setText("ヤマダ");
		((EditText) settings.findViewById(R.id.PersonalSettings_ClientTelephone_Layout).findViewById(R.id.PersonalSettings_EditText)).setText("0312345678");
		// The wait-time row opens a list dialog, and item 2 is expected to show as 20 minutes.
		// That choice is later read back as the integer 20 from getSelectCanWaitMinutes.
		Host.press(settings.findViewById(R.id.PersonalSettings_ClientDefaultPickupWaitMinutes_Layout));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals("20分以内で探す", value(settings, R.id.PersonalSettings_ClientDefaultPickupWaitMinutes_Layout));
		Host.press(settings.findViewById(R.id.PersonalSettings_ClientDefaultCarType_Layout));
		// Each navigation row must start its own screen, and each is checked right after its press
		// because next() consumes the intent.
		assertEquals(".Activity_DefaultCarType", next(settings));
		Host.press(settings.findViewById(R.id.PersonalSettings_Agreement_Layout));
		assertEquals(".Activity_Agreement", next(settings));
		Host.press(settings.findViewById(R.id.PersonalSettings_ClientDefaultPushNotification_Layout));
		assertEquals(".Activity_SettingNotify", next(settings));
		Host.press(settings.findViewById(R.id.PersonalSettings_MemberSignIn_Layout));
		assertEquals(".Activity_NetPayGate", next(settings));
		Host.press(settings.findViewById(R.id.PersonalSettings_NewAccount_Layout));
		assertEquals(".Activity_NetPayRegister", next(settings));
		// The name and telephone typed above are only checked after Back finishes the screen, so
		// this order covers saving on the way out.
		settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(settings.isFinishing());
		Class_Global global = new Class_Global(app);
		assertEquals("ヤマダ", global.getClientName());
		assertEquals("0312345678", global.getClientTelephone());
		assertEquals(20, global.getSelectCanWaitMinutes());

		Activity_DefaultCarType carType = Robolectric.buildActivity(Activity_DefaultCarType.class).setup().get();
		android.view.ViewGroup pickup = (android.view.ViewGroup) carType.findViewById(R.id.DefaultCartype_PickupArea_Layout);
		android.view.ViewGroup booking = (android.view.ViewGroup) carType.findViewById(R.id.DefaultCartype_BookingArea_Layout);
		// Each area is a ViewGroup of rows, and child index 2 is expected to select the strings
		// asserted below, one for pickup and one for booking.
		Host.press(pickup.getChildAt(2));
		Host.press(booking.getChildAt(2));
		assertEquals("黒タクのみ", global.getSelectCarType());
		assertEquals("黄タク優先", global.getBookingCarType());
		// A freshly built settings screen must show both stored car types joined by a slash, which
		// proves the row reads the stored values when it is created.
		Activity_PersonalSettings again = Robolectric.buildActivity(Activity_PersonalSettings.class).setup().get();
		assertEquals("黒タクのみ/黄タク優先", value(again, R.id.PersonalSettings_ClientDefaultCarType_Layout));
	}

	@Test
	public void carTypeRowsStillChooseAfterTheUserComesBackToTheScreen() throws Exception {
		Application app = begin();
		org.robolectric.android.controller.ActivityController<Activity_DefaultCarType> controller =
				Robolectric.buildActivity(Activity_DefaultCarType.class).setup();
		// This full lifecycle cycle stands for leaving the screen and coming back. The rows must
		// still respond afterwards, with 5 rows expected in the pickup area.
		controller.pause().stop().restart().start().resume();
		android.view.ViewGroup pickup = (android.view.ViewGroup) controller.get().findViewById(R.id.DefaultCartype_PickupArea_Layout);
		android.view.ViewGroup booking = (android.view.ViewGroup) controller.get().findViewById(R.id.DefaultCartype_BookingArea_Layout);
		assertEquals(5, pickup.getChildCount());
		Host.press(pickup.getChildAt(1));
		Host.press(booking.getChildAt(1));
		assertEquals("黒タク優先", new Class_Global(app).getSelectCarType());
		assertEquals("黒タク優先", new Class_Global(app).getBookingCarType());
	}

	@Test
	public void notificationSettingsApplyToTheNextPush() throws Exception {
		Application app = begin();
		Activity_SettingNotify notify = Robolectric.buildActivity(Activity_SettingNotify.class).setup().get();
		Class_Global global = new Class_Global(app);
		// The LED flag is read first so the check works whichever value it started with; the press
		// must invert it.
		boolean led = global.getIsNotifyLed();
		Host.press(notify.findViewById(R.id.SettingNotify_LedLayout));
		assertEquals(!led, global.getIsNotifyLed());
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// An intent carrying only a body extra is handled directly by GcmIntentService. The
		// FLAG_SHOW_LIGHTS bit of the first posted notification must follow the toggled LED
		// setting.
		Robolectric.buildIntentService(GcmIntentService.class, new Intent().putExtra("body", "お知らせ")).create().handleIntent();
		Notification pushed = shadowOf(manager).getAllNotifications().get(0);
		assertEquals(!led, (pushed.flags & Notification.FLAG_SHOW_LIGHTS) != 0);

		Host.press(notify.findViewById(R.id.SettingNotify_NotificationLayout));
		// Choice 1 of the notification dialog is expected to turn notifications off.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertFalse(global.getIsNotifyOnOff());
		// Clearing the manager first makes the emptiness check below depend only on the second
		// push.
		manager.cancelAll();
		Robolectric.buildIntentService(GcmIntentService.class, new Intent().putExtra("body", "お知らせ")).create().handleIntent();
		assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
	}

	@Test
	public void signedInUserPicksTheDefaultPaymentAndSeesTheAccount() throws Exception {
		Application app = begin();
		Class_Global global = NetPayJobsTest.signedIn("np0100", "pass1234");
		Activity_PersonalSettings settings = Robolectric.buildActivity(Activity_PersonalSettings.class).setup().get();
		// The settings screen loads the member's cards in the background; after settling, card 0
		// must carry ID 501.
		Host.settle(2000);
		assertEquals("501", global.getCardID(0));
		// Turning the NetPay toggle on starts a chooser with Mode NETPAY. Its result is fed back
		// with method ca and card 0's number, and the screen must turn that into the default
		// method and the card ID 501.
		Host.press(settings.findViewById(R.id.PersonalSettings_NetpaySwitch_Layout).findViewById(R.id.BaseItem_v2_ToggleButton));
		Intent gate = shadowOf(settings).getNextStartedActivity();
		assertEquals("NETPAY", gate.getStringExtra("Mode"));
		shadowOf(settings).receiveResult(gate, Activity.RESULT_OK,
				new Intent().putExtra("NetPayMethod", "ca").putExtra("CardNumber", global.getCardNumber(0)));
		Host.settle(2000);
		assertEquals("ca", global.getDefaultNetPayMethod());
		assertEquals("501", global.getDefaultNetPayCardID());
		Host.press(settings.findViewById(R.id.PersonalSettings_NetpayAccount_Layout));
		Intent intent = shadowOf(settings).getNextStartedActivity();
		assertEquals(Activity_PersonalAccount.class.getName(), intent.getComponent().getClassName());
		// The account screen is built from the captured intent, so it receives the same extras the
		// settings screen sent.
		Activity_PersonalAccount personal = Robolectric.buildActivity(Activity_PersonalAccount.class, intent).setup().get();
		assertEquals(View.VISIBLE, personal.findViewById(R.id.PersonalAccount_AccountDetail_Layout).getVisibility());
		assertEquals(app.getString(R.string.activity_personal_settings_sec4_item5_value1),
				value(personal, R.id.PersonalAccount_PaymentMethodCredit_Layout));
		Host.press(personal.findViewById(R.id.PersonalAccount_Email_Layout));
		// The email row must open registration in MODEMAIL mode.
		assertEquals("MODEMAIL", shadowOf(personal).getNextStartedActivity().getStringExtra("registerMode"));
	}

	@Test
	public void signInFromTheSettingsKeepsTheConfirmationNumberTheOrderSends() throws Exception {
		begin();
		Class_Global global = NetPayJobsTest.signedIn("np0100", "pass1234");
		Robolectric.buildActivity(Activity_PersonalSettings.class).setup();
		Host.settle(2000);
		// The confirmation number is only present once the screen's sign-in has completed, so it
		// is read after settling.
		assertEquals("123456", global.getConfirmationNo());
	}

	@Test
	public void failedSignInShowsTheGuestRowsInsteadOfTheProgress() throws Exception {
		begin();
		// The stored password is replaced after signing in, so the settings screen's own sign-in
		// attempt fails.
		NetPayJobsTest.signedIn("np0100", "pass1234").setMemberPassword("wrong999");
		Activity_PersonalSettings settings = Robolectric.buildActivity(Activity_PersonalSettings.class).setup().get();
		Host.settle(2000);
		// After the failure, the progress row must be hidden and the guest rows shown instead.
		assertEquals(View.GONE, settings.findViewById(R.id.PersonalSettings_ProgressBar_Layout).getVisibility());
		assertEquals(View.VISIBLE, settings.findViewById(R.id.PersonalSettings_GuestMember_Layout).getVisibility());
	}

	@Test
	public void evernoteLinkShowsTheAccountNameAndUnlinkClearsIt() throws Exception {
		Application app = begin();
		Activity_Evernote evernote = Robolectric.buildActivity(Activity_Evernote.class).setup().get();
		TextView account = (TextView) evernote.findViewById(R.id.Evernote_AccountText);
		View bar = evernote.getWindow().getDecorView();
		Host.settle(100);
		// Buttons are looked up by their text anywhere under the decor view through
		// FavoriteJobsTest.withText. The later null check relies on it returning null once the
		// login label is gone.
		Host.press(FavoriteJobsTest.withText(bar, "ログイン"));
		Host.settle(2000);
		Class_Global global = new Class_Global(app);
		assertEquals("stand-in-user", account.getText().toString());
		assertEquals("stand-in-user", global.getEvernoteAuthAccount());
		assertTrue(global.getIsEvernoteAuth());
		assertEquals(null, FavoriteJobsTest.withText(bar, "ログイン"));
		Host.press(FavoriteJobsTest.withText(bar, "ログアウト"));
		Host.settle(100);
		// After logout, the label falls back to its string resource, the token is emptied and the
		// auth flag is cleared.
		assertEquals(app.getString(R.string.activity_evernote_label2_value), account.getText().toString());
		assertTrue(FavoriteJobsTest.withText(bar, "ログイン").isShown());
		assertEquals("", global.getEvernoteAuthToken());
		assertFalse(global.getIsEvernoteAuth());
	}

	@Test
	public void otherMenuOpensItsScreensMailStoreSiteAndLicences() throws Exception {
		Application app = begin();
		Activity_Other other = Robolectric.buildActivity(Activity_Other.class).setup().get();
		Host.press(other.findViewById(R.id.Other_Help_Layout));
		Intent help = shadowOf(other).getNextStartedActivity();
		assertEquals("Q&A", help.getStringExtra("TITLE"));
		// Activity_Help is built from the captured intent to check the page its WebView loads for
		// the Q&A title.
		Activity_Help page = Robolectric.buildActivity(Activity_Help.class, help).setup().get();
		assertEquals("http://app.stand-in.test/page/qa.html", shadowOf((WebView) page.findViewById(R.id.Help_WebView)).getLastLoadedUrl());
		Host.press(other.findViewById(R.id.Other_Company_Layout));
		assertEquals(".Activity_Company", next(other));
		Host.press(other.findViewById(R.id.Other_Info_Layout));
		assertEquals(".Activity_Notification", next(other));
		Host.press(other.findViewById(R.id.Other_Opinion_Layout));
		// Opinion and Review each show a confirmation dialog first. Only the positive button of
		// the latest dialog starts the intent whose data string is compared.
		Host.press(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		Host.settle(100);
		// The mail subject carries the version name from Class_Global, so the expected string is
		// built instead of written out.
		assertEquals("mailto:support@example.com?subject=AndroidApp V" + new Class_Global(app).getVersionName(),
				shadowOf(other).getNextStartedActivity().getDataString());
		Host.press(other.findViewById(R.id.Other_Review_Layout));
		Host.press(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		Host.settle(100);
		assertEquals("market://details?id=jp.co.fenbevo.taxicall", shadowOf(other).getNextStartedActivity().getDataString());
		Host.press(other.findViewById(R.id.Other_Site_Layout));
		assertEquals("http://app.stand-in.test/page/official.html", shadowOf(other).getNextStartedActivity().getDataString());
		shadowOf(other).clickMenuItem(R.id.licenses);
		// The licences dialog is a DialogFragment tagged "dialog"; it needs settle time before it
		// is showing.
		Host.settle(200);
		assertTrue(((DialogFragment) other.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog().isShowing());
	}

	@Test
	public void olderMenuShareAndWebPagesDoTheirJobs() throws Exception {
		begin();
		Activity_Setting setting = Robolectric.buildActivity(Activity_Setting.class).setup().get();
		Host.press(setting.findViewById(R.id.Setting_Help_Layout));
		assertEquals(".Activity_Help", next(setting));
		Host.press(setting.findViewById(R.id.Setting_Site_Layout));
		assertEquals("http://www.site.example/", shadowOf(setting).getNextStartedActivity().getDataString());
		// HelpMode "Setting" selects the setting anchor of the help page that Activity_Share
		// loads.
		Activity_Share share = Robolectric.buildActivity(Activity_Share.class, new Intent().putExtra("HelpMode", "Setting")).setup().get();
		assertEquals("http://www.help-site.example/android/help/index.html#setting",
				shadowOf((WebView) share.findViewById(R.id.Help_WebView)).getLastLoadedUrl());
		String url = "http://app.stand-in.test/page/news1.html";
		Activity_Web web = Robolectric.buildActivity(Activity_Web.class, new Intent().putExtra("Title", "News").putExtra("Url", url)).setup().get();
		assertEquals(url, shadowOf((WebView) web.findViewById(R.id.Web_WebView)).getLastLoadedUrl());
		assertEquals("News", web.getActionBar().getTitle());
		// With an empty Title and no Url extra, Activity_Web loads a default site. Host.page then
		// fetches that site to confirm it returns HTML.
		Activity_Web home = Robolectric.buildActivity(Activity_Web.class, new Intent().putExtra("Title", "")).setup().get();
		String site = shadowOf((WebView) home.findViewById(R.id.Web_WebView)).getLastLoadedUrl();
		assertEquals("http://www.cab-service.example/", site);
		assertTrue(Host.page(site), Host.page(site).contains("<html>")); // the site answers
		// Activity_NotificationDetail must load exactly the Url extra it is given.
		Activity_NotificationDetail detail = Robolectric.buildActivity(Activity_NotificationDetail.class, new Intent().putExtra("Url", url)).setup().get();
		assertEquals(url, shadowOf((WebView) detail.findViewById(R.id.NotificationDetail_WebView)).getLastLoadedUrl());
	}
}
