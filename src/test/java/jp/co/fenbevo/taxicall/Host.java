package jp.co.fenbevo.taxicall;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.time.Duration;

import org.junit.Assert;

import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.StubServer;

/** What the host gives a run: the stand-in server, and time that passes for the app as on a device. */
final class Host {

	private Host() {
	}

	/** Starts the stand-ins with nothing yet sent to them; frames then come only as the clock moves, 16 ms apart. */
	static void begin() {
		StubServer.start();
		StubServer.reset();
		ShadowChoreographer.setPaused(true);
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
	}

	/** A device with location on, standing at Tokyo Station. */
	static void device(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(35.681236);
		location.setLongitude(139.767125);
		location.setAccuracy(10);
		location.setTime(System.currentTimeMillis());
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		shadowOf(manager).simulateLocation(location);
	}

	/**
	 * Lets the main looper and the app's background tasks run for the given time. The windows draw after each step, as on
	 * a device: scrolls and sliding panels move on only while their views draw.
	 */
	static void settle(long millis) throws InterruptedException {
		for (long t = 0; t < millis; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
				View root = WindowManagerGlobal.getInstance().getRootView(name);
				if (root.getWidth() > 0 && root.getHeight() > 0) {
					// As a device's frame does: animations run on the window's drawing time.
					ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
					root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
				}
			}
			Thread.sleep(50);
		}
	}

	/** What a web view given this URL shows (Robolectric's WebView loads nothing): the page, fetched as a device would. */
	static String page(String url) throws java.io.IOException {
		try (java.io.InputStream in = new java.net.URL(url).openStream()) {
			return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		}
	}

	/** A user's tap: only a view that is shown and enabled can be pressed. */
	static void press(View view) {
		Assert.assertTrue(view + " is shown", view.isShown());
		Assert.assertTrue(view + " is enabled", view.isEnabled());
		view.performClick();
	}

	/** A user's tap on a list's row: the list is shown and enabled, and so is the row. */
	static void pressItem(AdapterView<?> list, int position) {
		Assert.assertTrue(list + " is shown", list.isShown());
		Assert.assertTrue(list + " is enabled", list.isEnabled());
		Assert.assertTrue("row " + position + " is enabled",
				!(list.getAdapter() instanceof ListAdapter) || ((ListAdapter) list.getAdapter()).isEnabled(position));
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(row != null ? row : list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
	}
}
