package jp.co.fenbevo.taxicall;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import java.time.Duration;

import org.robolectric.shadows.ShadowChoreographer;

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
					root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
				}
			}
			Thread.sleep(50);
		}
	}
}
