package jp.co.fenbevo.taxicall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/** Places: the no-taxi fallback with the local companies. */
@RunWith(RobolectricTestRunner.class)
public class PlaceJobsTest {

	@Test
	public void noTaxiScreenListsLocalCompaniesAndDialsOne() throws Exception {
		Host.begin();
		StubServer.reset();
		Context app = RuntimeEnvironment.getApplication();
		new Class_Global(app).setStartLanguage();
		Intent intent = new Intent(app, Activity_NoTaxiesAvailable.class).putExtra("Lat", 35.681236).putExtra("Lng", 139.767125)
				.putExtra("CountryCode", "JP").putExtra("Prefecture", "東京都").putExtra("Municipality", "千代田区").putExtra("Town", "丸の内");
		Activity_NoTaxiesAvailable screen = Robolectric.buildActivity(Activity_NoTaxiesAvailable.class, intent).setup().get();
		Host.settle(1000);
		LinearLayout list = screen.findViewById(R.id.NoTaxiesAvailable_PhonebookList);
		list.getChildAt(0).performClick();
		Host.settle(1000);
		Intent dial = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:03-0000-0001", dial.getDataString());
		assertEquals(1, StubServer.phoneOrders.size());
	}
}
