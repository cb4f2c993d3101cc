package jp.co.fenbevo.taxicall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.co.fenbevo.taxicall.service.GcmIntentService;
import stubs.server.StubServer;

/** Settings jobs: personal settings, notification settings, account, Evernote link, the other menu and the web pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

	private static Application begin() {
		Host.begin();
		Application app = RuntimeEnvironment.getApplication();
		new Class_Global(app).setStartLanguage();
		return app;
	}

	private static String next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
	}

	private static String value(Activity activity, int row) {
		return ((TextView) activity.findViewById(row).findViewById(R.id.PersonalSettings_ValueTextView)).getText().toString();
	}

	@Test
	public void personalSettingsStoreWhatTheOrderSheetUses() throws Exception {
		Application app = begin();
		Activity_PersonalSettings settings = Robolectric.buildActivity(Activity_PersonalSettings.class).setup().get();
		((EditText) settings.findViewById(R.id.PersonalSettings_ClientName_Layout).findViewById(R.id.PersonalSettings_EditText)).setText("ヤマダ");
		((EditText) settings.findViewById(R.id.PersonalSettings_ClientTelephone_Layout).findViewById(R.id.PersonalSettings_EditText)).setText("0312345678");
		settings.findViewById(R.id.PersonalSettings_ClientDefaultPickupWaitMinutes_Layout).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals("20分以内で探す", value(settings, R.id.PersonalSettings_ClientDefaultPickupWaitMinutes_Layout));
		settings.findViewById(R.id.PersonalSettings_ClientDefaultCarType_Layout).performClick();
		assertEquals(".Activity_DefaultCarType", next(settings));
		settings.findViewById(R.id.PersonalSettings_Agreement_Layout).performClick();
		assertEquals(".Activity_Agreement", next(settings));
		settings.findViewById(R.id.PersonalSettings_ClientDefaultPushNotification_Layout).performClick();
		assertEquals(".Activity_SettingNotify", next(settings));
		settings.findViewById(R.id.PersonalSettings_MemberSignIn_Layout).performClick();
		assertEquals(".Activity_NetPayGate", next(settings));
		settings.findViewById(R.id.PersonalSettings_NewAccount_Layout).performClick();
		assertEquals(".Activity_NetPayRegister", next(settings));
		settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(settings.isFinishing());
		Class_Global global = new Class_Global(app);
		assertEquals("ヤマダ", global.getClientName());
		assertEquals("0312345678", global.getClientTelephone());
		assertEquals(20, global.getSelectCanWaitMinutes());

		Activity_DefaultCarType carType = Robolectric.buildActivity(Activity_DefaultCarType.class).setup().get();
		android.view.ViewGroup pickup = (android.view.ViewGroup) carType.findViewById(R.id.DefaultCartype_PickupArea_Layout);
		android.view.ViewGroup booking = (android.view.ViewGroup) carType.findViewById(R.id.DefaultCartype_BookingArea_Layout);
		pickup.getChildAt(2).performClick();
		booking.getChildAt(2).performClick();
		assertEquals("黒タクのみ", global.getSelectCarType());
		assertEquals("黄タク優先", global.getBookingCarType());
		Activity_PersonalSettings again = Robolectric.buildActivity(Activity_PersonalSettings.class).setup().get();
		assertEquals("黒タクのみ/黄タク優先", value(again, R.id.PersonalSettings_ClientDefaultCarType_Layout));
	}

	@Test
	public void notificationSettingsApplyToTheNextPush() throws Exception {
		Application app = begin();
		Activity_SettingNotify notify = Robolectric.buildActivity(Activity_SettingNotify.class).setup().get();
		Class_Global global = new Class_Global(app);
		boolean led = global.getIsNotifyLed();
		notify.findViewById(R.id.SettingNotify_LedLayout).performClick();
		assertEquals(!led, global.getIsNotifyLed());
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Robolectric.buildIntentService(GcmIntentService.class, new Intent().putExtra("body", "お知らせ")).create().handleIntent();
		Notification pushed = shadowOf(manager).getAllNotifications().get(0);
		assertEquals(!led, (pushed.flags & Notification.FLAG_SHOW_LIGHTS) != 0);

		notify.findViewById(R.id.SettingNotify_NotificationLayout).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertFalse(global.getIsNotifyOnOff());
		manager.cancelAll();
		Robolectric.buildIntentService(GcmIntentService.class, new Intent().putExtra("body", "お知らせ")).create().handleIntent();
		assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
	}
}
