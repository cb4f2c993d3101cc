package jp.co.fenbevo.taxicall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;


/** Airport flat-rate booking (issue 13). */
@RunWith(RobolectricTestRunner.class)
public class FlatRateJobsTest {

	@Before
	public void begin() {
		Host.begin();
		Host.device(RuntimeEnvironment.getApplication());
		new Class_Global(RuntimeEnvironment.getApplication()).setStartLanguage();
	}

	private static String texts(View view) {
		if (view.getVisibility() != View.VISIBLE) return "";
		if (view instanceof TextView) return ((TextView) view).getText() + "|";
		StringBuilder sb = new StringBuilder();
		if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
		return sb.toString();
	}

	/** Turns a wheel picker to an item as a drag that settles there does. */
	@SuppressWarnings("unchecked")
	private static void turn(Addin_WheelView wheel, int item) throws Exception {
		wheel.setCurrentItem(item);
		java.lang.reflect.Field f = Addin_WheelView.class.getDeclaredField("scrollingListeners");
		f.setAccessible(true);
		for (Addin_OnWheelScrollListener l : (java.util.List<Addin_OnWheelScrollListener>) f.get(wheel)) {
			l.onScrollingStarted(wheel);
			l.onScrollingFinished(wheel);
		}
	}

	@Test
	public void fromTheAirportWithAScheduledFlightToTheMap() throws Exception {
		Activity_FlatRate flat = Robolectric.buildActivity(Activity_FlatRate.class).setup().get();
		Host.settle(1500);
		ListView airports = flat.findViewById(R.id.FlatRate_AirportListView);
		airports.performItemClick(null, 0, 0);
		flat.findViewById(R.id.FlatRate_FromAirportCourseLayout).performClick();
		flat.findViewById(R.id.FlatRate_FlightDateTimeLayout).performClick();
		AlertDialog when = ShadowAlertDialog.getLatestAlertDialog();
		turn(when.findViewById(R.id.mustarrival_date), 1);
		turn(when.findViewById(R.id.mustarrival_hour), 10);
		turn(when.findViewById(R.id.mustarrival_minute), 1);
		when.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle(1500);
		flat.findViewById(R.id.FlatRate_AirlineLayout).performClick();
		ListView airlines = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		airlines.performItemClick(null, 0, 0);
		Host.settle(1500);
		String shown = texts(flat.getWindow().getDecorView());
		assertTrue(shown, shown.contains("Japan Airlines(JAL)|New Chitose Airport → Tokyo International Airport|到着 10:05|JAL502|"));
		ListView flights = flat.findViewById(R.id.FlatRate_ScheduledFlightListView);
		flights.performItemClick(flights.getAdapter().getView(0, null, flights), 0, 0);
		flat.findViewById(R.id.FlatRate_NextButton).performClick();
		Intent map = shadowOf(flat).getNextStartedActivityForResult().intent;
		assertEquals(Activity_LightMap.class.getName(), map.getComponent().getClassName());
		assertEquals("getoff", map.getStringExtra("MapMode"));
		assertEquals("from", map.getStringExtra("FlatRateCourse"));
		assertEquals("HND", map.getStringExtra("AirportCode"));
		assertEquals("JAL502", map.getStringExtra("FlightNumber"));
		assertEquals("10:05", map.getStringExtra("FlightArrivalTime"));
		assertTrue(map.getBooleanExtra("IsFlatRate", false));
	}

	@Test
	public void helpListsTheAirportsCompaniesAndOpensACompanysPage() throws Exception {
		Activity_FlatRate flat = Robolectric.buildActivity(Activity_FlatRate.class).setup().get();
		flat.findViewById(R.id.FlatRate_LinkText).performClick();
		Activity_FlatRateHelp help = Robolectric.buildActivity(Activity_FlatRateHelp.class, shadowOf(flat).getNextStartedActivity()).setup().get();
		Host.settle(1500);
		ListView airports = help.findViewById(R.id.FlatRateHelp_AirportListView);
		airports.performItemClick(null, 0, 0);
		Host.settle(1500);
		ListView companies = help.findViewById(R.id.FlatRateHelp_CompanyListView);
		assertEquals(2, companies.getAdapter().getCount());
		String row = texts(companies.getAdapter().getView(0, null, companies));
		assertTrue(row, row.contains("スタンドイン交通"));
		companies.performItemClick(null, 0, 0);
		Activity_FlatRateCompany company = Robolectric.buildActivity(Activity_FlatRateCompany.class, shadowOf(help).getNextStartedActivity()).setup().get();
		Host.settle(1000);
		assertTrue(texts(company.findViewById(R.id.FlatRateCompany_CompanyLayout)).contains("スタンドイン交通"));
		assertTrue(((android.widget.ImageView) company.findViewById(R.id.FlatRateCompanyItem_LogoImage)).getDrawable() != null);
	}
}
