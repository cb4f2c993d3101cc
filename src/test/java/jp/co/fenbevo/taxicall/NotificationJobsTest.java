/*
 * Drives the app's notification paths end to end under Robolectric: push broadcasts, the news
 * list, the beacon's local notification, the weekly migration reminder, the favourites migration
 * and the service-end block. Each test calls Host.begin first, then sends broadcasts or builds
 * activities and lets the app run with Host.settle. Robolectric does not run a started service by
 * itself, so the test takes the intent the app started and runs that service through run. push and
 * tap chain these steps for posting a notification and for tapping it, and waitFor polls a
 * condition without failing on its own. Two shadow classes swap one date array read through
 * Resources.getIntArray for a past date, so the code gated on that date runs.
 */
package jp.co.fenbevo.taxicall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.ListView;

import java.util.Calendar;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import jp.co.fenbevo.taxicall.fragments.ServiceEndAlertDialogFragment;
import jp.co.fenbevo.taxicall.service.GcmIntentService;
import jp.co.fenbevo.taxicall.service.MigrationFavoritesService;
import jp.co.fenbevo.taxicall.service.NotificationActionService;
import jp.co.fenbevo.taxicall.service.NotificationIntentService;

import stubs.server.StubServer;

/** Pushes, news, the beacon's local notification, the favourites migration and the service end. */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

	@Test
	public void pushShowsANotificationWhoseTapOpensTheAppUnlessItIsAnOrderStatus() throws Exception {
		Host.begin();
		// The text marks an order status, so the tap below must start nothing; a plain news push,
		// tapped next, must open Activity_Init.
		Notification status = push("キャンセルしました。注文履歴をご確認ください");
		assertEquals("キャンセルしました。注文履歴をご確認ください", status.extras.getString(Notification.EXTRA_TEXT));
		tap(status);
		// A null here means NotificationActionService handled the order-status tap without
		// starting any activity.
		assertNull(shadowOf(app).getNextStartedActivity());
		// push always reads notification id 0, so this tap acts on the newer notification, which
		// replaced the first.
		tap(push("お知らせがあります"));
		assertEquals(Activity_Init.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pushIsDroppedWhenNotificationsAreOff() throws Exception {
		Host.begin();
		new Class_Global(app).setIsNotifyOnOff(false);
		// push returns null when nothing was posted under id 0, which is exactly the drop this
		// test expects with the switch off.
		assertNull(push("お知らせがあります"));
	}

	@Test
	public void newsStoredByTheMapIsListedOpenedAndMarkedRead() throws Exception {
		Host.begin();
		Host.device(app);
		new Class_Global(app).setStartLanguage();
		Robolectric.buildActivity(Activity_BaseMap.class).setup();
		// 6000 ms gives the map time to fetch and store the news before the unread check.
		Host.settle(6000);
		Data_NewsInfo unread = new Data_NewsInfo(app);
		// getData(true) succeeds while unread news is stored; the same call at the end must fail
		// once the item has been opened.
		assertTrue(unread.getData(true));
		Activity_Notification news = Robolectric.buildActivity(Activity_Notification.class).setup().get();
		Host.settle(1000);
		ListView list = (ListView) news.findViewById(R.id.Notification_ListView);
		// Pressing the first row must both start the detail screen and mark that row read.
		Host.pressItem(list, 0);
		Intent detail = shadowOf(news).getNextStartedActivity();
		assertEquals(Activity_NotificationDetail.class.getName(), detail.getComponent().getClassName());
		// The detail screen gets the URL of the first stored row, read from the same Data_NewsInfo
		// that found it unread.
		assertEquals(unread.getDataList().get(0).getUrl(), detail.getStringExtra("Url"));
		assertFalse(new Data_NewsInfo(app).getData(true));
	}

	@Test
	public void localNotificationShowsTheDialogInTheForegroundElseANotificationBothOpeningTheApp() throws Exception {
		Host.begin();
		new Class_Global(app).setStartLanguage();
		Intent beacon = new Intent(app, Class_LocalNotification.class).putExtra("NotificationMessage", "近くに空車があります")
				.putExtra("DialogTitle", "ビーコン").putExtra("DialogMessage", "アプリを開きますか？");
		// With this package's process reported as foreground, the broadcast takes the dialog path:
		// the receiver starts Activity_CallDialog, which is built here from the started intent.
		process(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
		app.sendBroadcast(beacon);
		Host.settle(200);
		Intent call = shadowOf(app).getNextStartedActivity();
		Activity_CallDialog dialog = Robolectric.buildActivity(Activity_CallDialog.class, call).setup().get();
		// The dialog shows the DialogTitle extra, and its positive button must lead to
		// Activity_Init.
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("ビーコン", shadowOf(alert).getTitle().toString());
		Host.press(alert.getButton(DialogInterface.BUTTON_POSITIVE));
		Host.settle(100);
		assertEquals(Activity_Init.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());

		// The same broadcast with the process in the background must post notification id 1
		// instead of starting the dialog.
		process(ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND);
		app.sendBroadcast(beacon);
		Host.settle(200);
		Notification notification = shadowOf(notifications).getNotification(app.getString(R.string.http_app_name), 1);
		assertEquals("近くに空車があります", notification.extras.getString(Notification.EXTRA_TEXT));
		// The notification's content intent is read through its shadow to check that it targets
		// Activity_Init, without sending it.
		assertEquals(Activity_Init.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	@Config(shadows = PromotingDatePassed.class)
	public void afterThePromotingDateTheMapOffersTheLandingPageAndMovesTheFavourites() throws Exception {
		Host.begin();
		Host.device(app);
		Class_Global global = new Class_Global(app);
		global.setStartLanguage();
		// One stored favourite gives the migration something to send; its label is checked again
		// in the server's copy.
		Data_Favorite favourite = new Data_Favorite(app);
		favourite.setLabel("自宅");
		favourite.setGlobalLat("35.6895");
		favourite.setGlobalLng("139.6917");
		favourite.setSortOrder(1);
		favourite.insert();
		Activity_BaseMap map = Robolectric.buildActivity(Activity_BaseMap.class).setup().get();
		Host.settle(6000);
		// Clears whatever the map started while it was loading, so the next read sees only the
		// intent that the button press starts.
		shadowOf(map).getNextStartedActivity();
		Host.press(map.findViewById(R.id.show_detail_panel));
		assertEquals(app.getString(R.string.promoting_migrate_landing_url), shadowOf(map).getNextStartedActivity().getDataString());

		// A first press without sign-in must only show the dialog saying a NetPay account is
		// needed; nothing is migrated.
		Host.press(map.findViewById(R.id.migration_favorite));
		Host.settle(200);
		assertEquals(app.getString(R.string.need_net_pay_account_for_favorites_migration_dialog_message),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		global.setIsSignin(true);
		Host.press(map.findViewById(R.id.migration_favorite));
		Host.settle(200);
		// After sign-in the press shows a confirmation, whose positive button starts
		// MigrationFavoritesService; run then executes it.
		Host.press(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		Host.settle(200);
		run(MigrationFavoritesService.class, shadowOf(app).getNextStartedService());
		// Waits up to 10 s for the server to receive the favourites post.
		waitFor(() -> !StubServer.favourites.isEmpty());
		Host.settle(500);
		// The posted JSON carries the favourite under favoritePlaces, with the label as the name
		// of its first entry.
		assertEquals("自宅", StubServer.favourites.get(0).getAsJsonArray("favoritePlaces").get(0).getAsJsonObject().get("name").getAsString());
		assertEquals(app.getString(R.string.favorites_migration_completed_message),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// After the migration completes, its button is disabled, so the favourites cannot be sent
		// a second time.
		assertFalse(map.findViewById(R.id.migration_favorite).isEnabled());
	}

	@Test
	@Config(shadows = PromotingDatePassed.class)
	public void weeklyAlarmOfTheAppShowsTheReminderWhoseTapOpensTheApp() throws Exception {
		Host.begin();
		AlarmManager alarms = app.getSystemService(AlarmManager.class);
		// Reads the first alarm scheduled so far; its trigger time and repeat interval show the
		// weekly schedule.
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		Calendar first = Calendar.getInstance();
		first.setTimeInMillis(alarm.getTriggerAtMs());
		assertEquals(Calendar.MONDAY, first.get(Calendar.DAY_OF_WEEK));
		assertEquals(10, first.get(Calendar.HOUR_OF_DAY));
		// One week: 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms.
		assertEquals(7L * 24 * 60 * 60 * 1000, alarm.getIntervalMs());
		// Fires the alarm's PendingIntent by hand; it starts NotificationIntentService, which the
		// next run executes.
		alarm.operation.send();
		Host.settle(100);
		run(NotificationIntentService.class, shadowOf(app).getNextStartedService());
		// The service's work is taken as done once the latest wake lock is released.
		waitFor(() -> !ShadowPowerManager.getLatestWakeLock().isHeld());
		Host.settle(200);
		// The reminder is posted under the app-name tag with id 312, which keeps it apart from the
		// push's id 0.
		Notification reminder = shadowOf(notifications).getNotification(app.getString(R.string.http_app_name), 312);
		assertEquals(app.getString(R.string.migration_notification_content_text), reminder.extras.getString(Notification.EXTRA_TEXT));
		tap(reminder);
		assertEquals(Activity_Init.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	@Config(shadows = PromotingDatePassed.class)
	public void aPushStillOpensTheAppWhenTheReminderIsShownAfterIt() throws Exception {
		Host.begin();
		Notification news = push("お知らせがあります");
		// Starts the reminder action directly, without the alarm, right after a push is already
		// showing.
		run(NotificationIntentService.class, new Intent(app, NotificationIntentService.class)
				.setAction(NotificationIntentService.ACTION_SHOW_MIGRATION_NOTIFICATION));
		Host.settle(200);
		// The push posted before the reminder must still open the app when tapped.
		tap(news);
		assertEquals(Activity_Init.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	@Config(shadows = ServiceEndPassed.class)
	public void afterTheServiceEndTheMapIsBlockedAndItsButtonOpensTheSuccessor() throws Exception {
		Host.begin();
		Host.device(app);
		new Class_Global(app).setStartLanguage();
		Activity_BaseMap map = Robolectric.buildActivity(Activity_BaseMap.class).setup().get();
		Host.settle(6000);
		// Clears the intents the map started while loading, so the button's intent is the next one
		// read.
		shadowOf(map).getNextStartedActivity();
		ServiceEndAlertDialogFragment end = (ServiceEndAlertDialogFragment)
				map.getFragmentManager().findFragmentByTag(ServiceEndAlertDialogFragment.class.getSimpleName());
		AlertDialog dialog = (AlertDialog) end.getDialog();
		// Back and outside taps cannot close this dialog.
		assertFalse(end.isCancelable());
		Host.press(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		// The positive button opens the store page of the package named by package_name_successor.
		assertEquals("market://details?id=" + app.getString(R.string.package_name_successor),
				shadowOf(map).getNextStartedActivity().getDataString());
		// The dialog stays up after the button, so the map remains blocked when the user comes
		// back.
		assertTrue(dialog.isShowing());
	}

	/** Delivers a push to the app's GCM receiver and runs the service it starts; gives the notification shown. */
	private Notification push(String body) throws Exception {
		// A GCM receive broadcast: its category and package are the app's own, and the message
		// body goes in the "body" extra.
		Intent gcm = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName()).putExtra("body", body);
		// setPackage limits delivery to the app's own receivers; the receiver then starts
		// GcmIntentService, which the next step runs.
		app.sendBroadcast(gcm.setPackage(app.getPackageName()));
		Host.settle(100);
		run(GcmIntentService.class, shadowOf(app).getNextStartedService());
		// Waits for the service to release its wake lock, at most 10 s, before the notification is
		// read.
		waitFor(() -> !ShadowPowerManager.getLatestWakeLock().isHeld());
		// Returns null when nothing was posted under the app-name tag with id 0.
		return shadowOf(notifications).getNotification(app.getString(R.string.http_app_name), 0);
	}

	/** Taps a notification whose intent starts NotificationActionService, and runs the service. */
	private void tap(Notification notification) throws Exception {
		// Sending the content intent stands for the user's tap; it must start
		// NotificationActionService, which run checks.
		notification.contentIntent.send();
		Host.settle(100);
		run(NotificationActionService.class, shadowOf(app).getNextStartedService());
		// 500 ms lets whatever the service started come through before the test reads the next
		// started activity.
		Host.settle(500);
	}

	/**
	 * Checks that the intent names the expected service class, then creates that service and
	 * delivers the intent with flags 0 and start id 1; a null intent fails here with an exception.
	 */
	private static void run(Class<? extends Service> service, Intent intent) {
		assertEquals(service.getName(), intent.getComponent().getClassName());
		Robolectric.buildService(service, intent).create().startCommand(0, 1);
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 100 rounds of 100 ms, so about 10 s; on timeout it simply returns, and the
		// assertion that follows is what fails.
		for (int t = 0; t < 100 && !done.getAsBoolean(); t++) {
			Host.settle(100);
		}
	}

	/**
	 * Makes this package the only running process, with the given importance; the
	 * local-notification test switches it between foreground and background.
	 */
	private void process(int importance) {
		ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
		info.processName = app.getPackageName();
		info.importance = importance;
		shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(info));
	}

	/** The date the code reads from resources, moved to the past for one test: the clock is then after it. */
	@Implements(Resources.class)
	public static class PromotingDatePassed extends ShadowResources {
		/**
		 * The real Resources object, which the reflector call needs in order to reach the real
		 * method for every other id.
		 */
		@RealObject Resources resources;

		/**
		 * The array id given the past date; ServiceEndPassed overrides it to move a different
		 * date.
		 */
		int passed() {
			return R.array.promoting_migration_notification_display_date;
		}

		@Implementation
		protected int[] getIntArray(int id) {
			// For the chosen id the fixed array {2000, 1, 1} is returned; any other id goes
			// through the @Direct reflector to the real getIntArray, so the call does not come
			// back into this shadow.
			return id == passed() ? new int[] {2000, 1, 1} : reflector(ResourcesReflector.class, resources).getIntArray(id);
		}
	}

	@Implements(Resources.class)
	public static class ServiceEndPassed extends PromotingDatePassed {
		@Override
		int passed() {
			return R.array.service_end_date;
		}
	}

	@ForType(Resources.class)
	interface ResourcesReflector {
		@Direct
		int[] getIntArray(int id);
	}
}
