package jp.co.fenbevo.taxicall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.StubServer;

/** The map and ordering a taxi (Activity_BaseMap). */
@RunWith(RobolectricTestRunner.class)
public class OrderingJobsTest {

	/** The map after its start, for a user who has set name and phone and agreed to the terms. */
	private static Activity_BaseMap map(String name, String phone) throws Exception {
		Host.begin();
		StubServer.reset();
		Host.device(RuntimeEnvironment.getApplication());
		Class_Global global = new Class_Global(RuntimeEnvironment.getApplication());
		global.setStartLanguage();
		global.setIsFirstUsed(false);
		global.setIsFirstV2(false);
		global.setClientName(name);
		global.setClientTelephone(phone);
		global.setIsAgreement(true);
		Activity_BaseMap map = Robolectric.buildActivity(Activity_BaseMap.class).setup().get();
		run(map, 4000);
		return map;
	}

	/** Lets the app run as on a device, its window drawn every frame (the sliding panel moves as it is drawn). */
	private static void run(Activity activity, long millis) throws Exception {
		until(activity, millis, () -> false);
	}

	/** Runs the app until the condition holds or the time is up. */
	private static void until(Activity activity, long millis, BooleanSupplier done) throws Exception {
		Canvas canvas = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
		for (long t = 0; t < millis && !done.getAsBoolean(); t += 100) {
			Host.settle(100);
			activity.getWindow().getDecorView().draw(canvas);
		}
	}

	/** "Call here", a touch on the map to fix the pin, "call here" again: the order sheet opens with its companies. */
	private static View openOrderSheet(Activity_BaseMap map) throws Exception {
		View button = map.findViewById(R.id.orderfooter_selectbutton_button);
		button.performClick();
		run(map, 1500);
		map.findViewById(R.id.BaseMap_AdjustTouch_Layout).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		button.performClick();
		run(map, 3000);
		return button;
	}

	@Test
	public void orderIsSentAndTheAcceptedOrderOpensTheCompleteScreen() throws Exception {
		Activity_BaseMap map = map("タクシー タロウ", "0312345678");
		StubServer.acceptAfterPolls = 1;
		openOrderSheet(map).performClick();
		until(map, 20000, () -> shadowOf(map).peekNextStartedActivity() != null);
		Intent next = shadowOf(map).getNextStartedActivity();
		assertEquals(Activity_Complete.class.getName(), next.getComponent().getClassName());
		Map<String, String> order = StubServer.orders.get(next.getStringExtra("OrderID"));
		assertEquals("タクシー タロウ", order.get("KanaName"));
		assertEquals("0312345678", order.get("PhoneNumber"));
		assertEquals("東京都", order.get("Prefecture"));
	}

	@Test
	public void anEmptyNameOnTheOrderSheetGivesTheErrorAndSendsNothing() throws Exception {
		Activity_BaseMap map = map("", "0312345678");
		openOrderSheet(map).performClick();
		run(map, 2000);
		assertEquals(map.getString(R.string.dialog_order_error_001_title),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertTrue(StubServer.orders.isEmpty());
		assertFalse(StubServer.requests.toString().contains("/newid/"));
	}
}
