package jp.co.fenbevo.taxicall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import jp.co.fenbevo.taxicall.utils.Class_Utility;
import stubs.server.StubServer;

/** Start jobs: the launcher's start-up work, the URL-scheme entry, the tutorial and the terms. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

	@Test
	public void launcherWorkRegistersTheGuestAndOpensTheMap() throws Exception {
		Host.begin();
		Application app = RuntimeEnvironment.getApplication();
		// The favorite row is given only a Label, so the start-up work can be seen filling in
		// ImageName, which is checked afterwards.
		SQLiteDatabase db = new Class_DatabaseHelper(app).getWritableDatabase();
		ContentValues row = new ContentValues();
		row.put("Label", "Home");
		db.insert("favorites", null, row);
		db.close();
		// A url boot with empty coordinates carries only a caller name, and that name must reach
		// the server as the Referer header.
		Intent intent = new Intent(app, Activity_Init.class).putExtra("boot", "url").putExtra("callappname", "Caller")
				.putExtra("pickuplat", "").putExtra("pickuplng", "").putExtra("getofflat", "").putExtra("getofflng", "");
		Activity_Init init = Robolectric.buildActivity(Activity_Init.class, intent).setup().get();
		// checkTask is an inner class, so it is created on the init instance. It runs on the
		// thread pool, and the settle gives it time to finish before the checks.
		init.new checkTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
		Host.settle(3000);
		Class_Global global = new Class_Global(app);
		assertEquals(StubServer.guests.get(0), global.getUserName());
		assertEquals("Caller", StubServer.referers.get(0).get("Referer"));
		// The stored GCM id is expected to be the sender id and package name joined by a colon.
		assertEquals(app.getString(R.string.gcm_senderid) + ":" + app.getPackageName(), global.getGCMRegistrationId());
		assertEquals(Class_Utility.getAppVersionCode(app), global.getStoredAppVersion());
		assertTrue(StubServer.members.containsKey(global.getUserName()));
		Cursor c = new Class_DatabaseHelper(app).getReadableDatabase().rawQuery("SELECT ImageName FROM favorites", null);
		c.moveToFirst();
		assertEquals("ico_location_favorite", c.getString(0));
		c.close();
		assertEquals(Activity_BaseMap.class.getName(), shadowOf(init).getNextStartedActivity().getComponent().getClassName());
		assertTrue(init.isFinishing());
	}

	@Test
	public void expiredLauncherStoppedAndRestartedSendsNothingAndOpensNoMap() throws Exception {
		Host.begin();
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("jp.co.fenbevo.taxicall");
		ActivityController<Activity_Init> controller = Robolectric.buildActivity(Activity_Init.class, launcher).setup();
		Host.settle(500);
		// The launcher is stopped and restarted after only half a second. No request may reach
		// StubServer and no map may open; the request list is the failure message, so a failure
		// shows what was sent.
		controller.pause().stop().restart().start().resume(); // Home, then back to the app
		Host.settle(3000);
		assertTrue(StubServer.requests.toString(), StubServer.requests.isEmpty());
		assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
	}

	@Test
	public void linkHandsPickupAndCallerThroughTheLauncherToTheMapAndTheOrder() throws Exception {
		Host.begin();
		Host.device(RuntimeEnvironment.getApplication()); // at Tokyo Station, away from the link's pickup
		// The link carries the pickup coordinates, a percent-encoded building name, a meeting
		// spot, the drop-off coordinates and the caller as rf. Activity_Open must forward them to
		// Activity_Init as extras.
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("japantaxi://open?lat=35.67672&lng=139.76390"
				+ "&bl=%E5%9B%BD%E9%9A%9B%E3%83%95%E3%82%A9%E3%83%BC%E3%83%A9%E3%83%A0&sp=Gate&dlat=35.6812&dlng=139.7671&rf=Caller"));
		Activity_Open open = Robolectric.buildActivity(Activity_Open.class, link).setup().get();
		Intent next = shadowOf(open).getNextStartedActivity();
		assertEquals(Activity_Init.class.getName(), next.getComponent().getClassName());
		assertEquals("国際フォーラム", next.getStringExtra("pickupbuilding"));
		assertTrue(open.isFinishing());
		// Building Activity_Init from the forwarded intent stores the link's values into
		// Class_Global, which are read back below.
		Robolectric.buildActivity(Activity_Init.class, next).setup();
		Class_Global global = new Class_Global(RuntimeEnvironment.getApplication());
		assertEquals(35.67672, global.getPickupLat(), 1e-9);
		assertEquals("Gate", global.getPickupMeetingSpot());
		assertEquals(35.6812, global.getGetoffLat(), 1e-9);
		assertTrue(global.getIsAppCall());
		assertEquals("Caller", global.getCallAppName());

		// A link with only lat and an empty bl must still reach Activity_Init with an empty
		// building, and Activity_Open must finish.
		Activity_Open malformed = Robolectric.buildActivity(Activity_Open.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("japantaxi://open?lat=35.6&bl="))).setup().get();
		Intent malformedNext = shadowOf(malformed).getNextStartedActivity();
		assertEquals(Activity_Init.class.getName(), malformedNext.getComponent().getClassName());
		assertEquals("", malformedNext.getStringExtra("pickupbuilding"));
		assertTrue(malformed.isFinishing());

		Activity_BaseMap map = OrderingJobsTest.map("タクシー タロウ", "0312345678");
		LatLng shown = ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.item_map))
				.getMap().getCameraPosition().target;
		// The camera must centre on the link's pickup, not on the device location, within 1e-6
		// degrees.
		assertEquals(35.67672, shown.latitude, 1e-6);
		assertEquals(139.76390, shown.longitude, 1e-6);
		Host.press(OrderingJobsTest.openOrderSheet(map));
		// The test waits up to 20 seconds for StubServer to record an order, then checks that the
		// first order sent the pickup and the link's building.
		OrderingJobsTest.until(20000, () -> !StubServer.orders.isEmpty());
		java.util.Map<String, String> order = StubServer.orders.values().iterator().next();
		assertEquals(35.67672, Double.parseDouble(order.get("GlobalLat")), 1e-5);
		assertEquals("3丁目", order.get("Choume"));
		assertEquals("5", order.get("Banchi"));
		assertEquals("国際フォーラム", order.get("Building"));
	}

	@Test
	public void tutorialPagesBySwipeAndIsShownAgainOnlyFromOther() throws Exception {
		Host.begin();
		Application app = RuntimeEnvironment.getApplication();
		new Class_Global(app).setStartLanguage();
		ActivityController<Activity_Tutorial> controller = Robolectric.buildActivity(Activity_Tutorial.class).setup();
		Activity_Tutorial tutorial = controller.get();
		ViewPager pager = (ViewPager) tutorial.findViewById(R.id.view_pager);
		Host.settle(200);
		// Two fake drags of one page width to the left move the pager to page 1 and then page 2.
		// Each drag needs settle time for its scroll to end.
		for (int page = 1; page < 3; page++) {
			pager.beginFakeDrag();
			pager.fakeDragBy(-pager.getWidth());
			pager.endFakeDrag();
			Host.settle(600);
			assertEquals(page, pager.getCurrentItem());
		}
		// On the last page the skip label changes to the start wording asserted here.
		assertEquals("はじめる", ((TextView) tutorial.findViewById(R.id.Contents_Skip_TextView)).getText().toString());
		Host.press(tutorial.findViewById(R.id.Contents_Skip_Layout));
		assertTrue(tutorial.isFinishing());
		controller.pause().stop().destroy();
		Host.device(app);
		Activity_BaseMap map = Robolectric.buildActivity(Activity_BaseMap.class).setup().get();
		Host.settle(1000);
		Intent started = shadowOf(map).getNextStartedActivity();
		// After skipping, a fresh map must not start the tutorial again; starting nothing at all
		// also passes.
		assertTrue(started == null || !started.getComponent().getClassName().equals(Activity_Tutorial.class.getName()));

		Activity_Other other = Robolectric.buildActivity(Activity_Other.class).setup().get();
		Host.press(other.findViewById(R.id.Other_Tutorial_Layout));
		assertEquals(Activity_Tutorial.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void orderIsRefusedUntilTheTermsPageRecordsTheAgreement() throws Exception {
		Host.begin();
		Application app = RuntimeEnvironment.getApplication();
		Host.device(app);
		Class_Global global = new Class_Global(app);
		global.setStartLanguage();
		global.setClientName("ヤマダ");
		global.setClientTelephone("0312345678");
		Activity_BaseMap map = Robolectric.buildActivity(Activity_BaseMap.class).setup().get();
		Host.settle(4000);
		// Name and telephone are set but the agreement is not, so the order button must show error
		// 003 and send nothing.
		View button = OrderingJobsTest.openOrderSheet(map);
		Host.press(button);
		Host.settle(2000);
		assertEquals(app.getString(R.string.dialog_order_error_003_title),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertTrue(StubServer.orders.isEmpty());

		Activity_Agreement terms = Robolectric.buildActivity(Activity_Agreement.class).setup().get();
		ShadowWebView web = shadowOf((android.webkit.WebView) terms.findViewById(R.id.Agreement_WebView));
		assertEquals("http://app.stand-in.test/blob/agreement.html", web.getLastLoadedUrl());
		// The agree menu item must record the agreement, return RESULT_OK and finish the screen.
		shadowOf(terms).clickMenuItem(R.id.Agreement_PositiveButton1);
		assertTrue(global.getIsAgreement());
		assertEquals(android.app.Activity.RESULT_OK, shadowOf(terms).getResultCode());
		assertTrue(terms.isFinishing());
	}
}
