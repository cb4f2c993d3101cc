/*
 * Builds an Addin_WheelView with six string items in a bare activity, drags it with touch events,
 * and then checks the item it settles on and the listener calls it made.
 */
package jp.co.fenbevo.taxicall;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wheel picker keeps the item a drag settles on, and tells its scroll listeners. */
@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

	@Test
	public void aDragOfTwoAndAHalfItemsSettlesOnTheNearestItem() throws Exception {
		Host.begin();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Addin_WheelView wheel = new Addin_WheelView(activity, null);
		wheel.setViewAdapter(new Addin_ArrayWheelAdapter<String>(activity, new String[] {"1", "2", "3", "4", "5", "6"}));
		final StringBuilder told = new StringBuilder();
		wheel.addScrollingListener(new Addin_OnWheelScrollListener() {
			public void onScrollingStarted(Addin_WheelView w) {
				told.append("started ");
			}
			public void onScrollingFinished(Addin_WheelView w) {
				told.append("finished at ").append(w.getCurrentItem());
			}
		});
		activity.setContentView(wheel);
		wheel.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
		wheel.layout(0, 0, 200, wheel.getMeasuredHeight());
		// One item's height is taken as a fifth of the measured height, so the test expects five
		// rows to be visible.
		float item = wheel.getMeasuredHeight() / 5f;
		long t = SystemClock.uptimeMillis();
		float y = wheel.getMeasuredHeight() / 2f;
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, 100, y - item * 1.5f, 0));
		// The drag ends 2.6 item heights above its start; counted from item 0, the nearest whole
		// item is 3.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_MOVE, 100, y - item * 2.6f, 0));
		// The release comes at the same position as the last move, 1.4 seconds later, so the wheel
		// is left to settle on its own.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 100, y - item * 2.6f, 0));
		Host.settle(1000);
		assertEquals(3, wheel.getCurrentItem());
		// Exactly one start and one finish must be reported, and the current item must already be
		// 3 when the finish arrives.
		assertEquals("started finished at 3", told.toString());
	}
}
