/*
 * Drives the airport flat-rate booking screens under Robolectric as a user would. Views are
 * pressed only through Host, which requires them to be shown and enabled, and time passes through
 * Host.settle or until. Each screen's started intent is taken and used to build the next activity:
 * Activity_FlatRate or Activity_FlatRateFlight, then Activity_LightMap, Activity_FlatRateSpot and
 * Activity_BaseMap. The finished order lands in StubServer.orders, whose fields the tests check.
 * Dates and times are chosen on wheel dialogs through turn and arriveAt.
 */
package jp.co.fenbevo.taxicall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.StubServer;


/** Airport flat-rate booking. */
@RunWith(RobolectricTestRunner.class)
public class FlatRateJobsTest {

	/**
	 * Runs before each test, so every test starts with StubServer reset, frames paused, the device
	 * located and the start language set.
	 */
	@Before
	public void begin() {
		Host.begin();
		Host.device(RuntimeEnvironment.getApplication());
		// The language is set before any activity is built, because the assertions compare against
		// the exact texts the screens show.
		new Class_Global(RuntimeEnvironment.getApplication()).setStartLanguage();
	}

	/**
	 * Flattens the visible text of a view tree into one string, depth first, with each TextView's
	 * text followed by "|". A view that is not VISIBLE contributes "" along with all its
	 * descendants. Example: visible TextViews "到着 10:05" and "JAL502" give "到着 10:05|JAL502|", so
	 * a contains check can match neighbouring fields in their order.
	 */
	private static String texts(View view) {
		if (view.getVisibility() != View.VISIBLE) return "";
		// A TextView ends the walk, so children of any TextView subclass are not visited.
		if (view instanceof TextView) return ((TextView) view).getText() + "|";
		StringBuilder sb = new StringBuilder();
		// Only ViewGroups recurse; other views add nothing.
		if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
		return sb.toString();
	}

	/** Turns a wheel picker to an item as a drag that settles there does. */
	@SuppressWarnings("unchecked")
	private static void turn(Addin_WheelView wheel, int item) throws Exception {
		// setCurrentItem only moves the wheel. Each registered scrolling listener is then told
		// that a scroll started and then finished, which is the order a settled drag produces.
		wheel.setCurrentItem(item);
		// The private list is read by its field name, so renaming scrollingListeners in
		// Addin_WheelView makes this throw NoSuchFieldException.
		java.lang.reflect.Field f = Addin_WheelView.class.getDeclaredField("scrollingListeners");
		f.setAccessible(true);
		for (Addin_OnWheelScrollListener l : (java.util.List<Addin_OnWheelScrollListener>) f.get(wheel)) {
			l.onScrollingStarted(wheel);
			l.onScrollingFinished(wheel);
		}
	}

	/** Turns the time dialog's wheels to the day, hour and minute items and confirms it. */
	private static void arriveAt(int day, int hour, int minute) throws Exception {
		// The latest alert dialog is taken, so the time dialog must be the last one opened. The
		// arguments are wheel item indices, not clock values.
		AlertDialog when = ShadowAlertDialog.getLatestAlertDialog();
		turn(when.findViewById(R.id.mustarrival_date), day);
		turn(when.findViewById(R.id.mustarrival_hour), hour);
		turn(when.findViewById(R.id.mustarrival_minute), minute);
		Host.press(when.getButton(DialogInterface.BUTTON_POSITIVE));
	}

	/** Lets the app run until the user can see that it is done (at most 15 s). */
	private static void until(java.util.function.BooleanSupplier done) throws Exception {
		// The t == 0 term forces at least one 100 ms settle even when done is already true, so the
		// check never passes on state from before the last action. It then settles until done
		// holds or 15000 ms have passed. It does not fail on timeout; the next press or assertion
		// reports it.
		for (int t = 0; t == 0 || t < 15000 && !done.getAsBoolean(); t += 100) Host.settle(100);
	}

	/** A user who has agreed to the terms and given a name and number, with the server reached. */
	/** The flat-rate screen listing the first airline's flights from the first airport, arriving on the 1st at 10:01. */
	private static Activity_FlatRate firstAirlinesFlightsFromTheFirstAirport() throws Exception {
		// The 1500 ms settle lets the airport list load before row 0 is pressed.
		Activity_FlatRate flat = Robolectric.buildActivity(Activity_FlatRate.class).setup().get();
		Host.settle(1500);
		Host.pressItem((ListView) flat.findViewById(R.id.FlatRate_AirportListView), 0);
		Host.press(flat.findViewById(R.id.FlatRate_FromAirportCourseLayout));
		Host.press(flat.findViewById(R.id.FlatRate_FlightDateTimeLayout));
		arriveAt(1, 10, 1);
		// The airline progress view becomes GONE once the airlines for the chosen arrival time
		// have loaded; the airline choice is pressed only after that.
		View loading = flat.findViewById(R.id.FlatRate_AirlineRightProgress);
		until(() -> loading.getVisibility() == View.GONE);
		Host.press(flat.findViewById(R.id.FlatRate_AirlineLayout));
		// The airline dialog's view is a ListView, and row 0 picks the first airline.
		Host.pressItem((ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView(), 0);
		// Gives the scheduled-flight list time to fill before the caller reads it.
		Host.settle(1500);
		return flat;
	}

	/**
	 * Returns the Global after setting agreement, name and phone, so a test can set further fields
	 * on the same object.
	 */
	private static Class_Global client() {
		// Fails here when the server's ping does not succeed, before any state is set.
		assertTrue(new jp.co.fenbevo.taxicall.network.Http_Ping(RuntimeEnvironment.getApplication()).checkHttpPing());
		Class_Global global = new Class_Global(RuntimeEnvironment.getApplication());
		global.setIsAgreement(true);
		global.setClientName("ヤマダ");
		global.setClientTelephone("09012345678");
		return global;
	}

	@Test
	public void fromTheAirportWithAScheduledFlightToTheMap() throws Exception {
		Activity_FlatRate flat = firstAirlinesFlightsFromTheFirstAirport();
		String shown = texts(flat.getWindow().getDecorView());
		// The airline, route, arrival and flight number must appear consecutively in this order.
		// The whole text serves as the failure message.
		assertTrue(shown, shown.contains("Japan Airlines(JAL)|New Chitose Airport → Tokyo International Airport|到着 10:05|JAL502|"));
		ListView flights = flat.findViewById(R.id.FlatRate_ScheduledFlightListView);
		Host.pressItem(flights, 0);
		Host.press(flat.findViewById(R.id.FlatRate_NextButton));
		// The map is started for a result; these extras are the ones the order test below passes
		// to Activity_LightMap by hand.
		Intent map = shadowOf(flat).getNextStartedActivityForResult().intent;
		assertEquals(Activity_LightMap.class.getName(), map.getComponent().getClassName());
		assertEquals("getoff", map.getStringExtra("MapMode"));
		assertEquals("from", map.getStringExtra("FlatRateCourse"));
		assertEquals("HND", map.getStringExtra("AirportCode"));
		assertEquals("JAL502", map.getStringExtra("FlightNumber"));
		assertEquals("10:05", map.getStringExtra("FlightArrivalTime"));
		assertTrue(map.getBooleanExtra("IsFlatRate", false));
	}

	/**
	 * A first tap on row 0 enables Next; a second tap on the same row disables it again.
	 */
	@Test
	public void aSecondTapOnTheChosenFlightDeselectsIt() throws Exception {
		Activity_FlatRate flat = firstAirlinesFlightsFromTheFirstAirport();
		ListView flights = flat.findViewById(R.id.FlatRate_ScheduledFlightListView);
		Host.pressItem(flights, 0);
		assertTrue(flat.findViewById(R.id.FlatRate_NextButton).isEnabled());
		Host.pressItem(flights, 0);
		assertFalse(flat.findViewById(R.id.FlatRate_NextButton).isEnabled());
	}

	@Test
	public void terminalMeetingSpotAndFixedFareGoIntoTheOrder() throws Exception {
		android.app.Application app = RuntimeEnvironment.getApplication();
		// The agreement, name and phone are needed before the order can be sent.
		Class_Global global = client();
		// What Activity_FlatRate stores and sends for the course "from" and flight JAL502 (test above)
		global.setFlatrateCourse("from");
		global.setMapMode("Getoff");
		global.setAirportCode("HND");
		global.setAirportName("羽田空港");
		global.setFlatRateType("1");
		// FlightArrivalTerminal "1" is what later makes the order carry the first terminal, with
		// no terminal row pressed on the spot screen.
		Intent map = new Intent(app, Activity_LightMap.class).putExtra("MapMode", "getoff").putExtra("IsFlatRate", true)
				.putExtra("AirportCode", "HND").putExtra("AirportName", "羽田空港").putExtra("FlatRateCourse", "from")
				.putExtra("FlightNumber", "JAL502").putExtra("FlightArrivalDate", "2026/12/17").putExtra("FlightArrivalTime", "10:05")
				.putExtra("FlightArrivalTerminal", "1");
		Activity_LightMap light = Robolectric.buildActivity(Activity_LightMap.class, map).setup().get();
		Host.settle(1000);
		// The select button is pressed once after the map is up, then the camera moves before the
		// choice that counts.
		Host.press(light.findViewById(R.id.LightMapItem_SelectButton));
		Host.settle(1000);
		// Yokohama first: no flat-rate company drives there from Haneda.
		GoogleMap google = ((SupportMapFragment) light.getSupportFragmentManager().findFragmentById(R.id.LightMap_MapFragment)).getMap();
		google.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(35.44378, 139.63629)));
		Host.settle(500);
		Host.press(light.findViewById(R.id.LightMapItem_SelectButton));
		// The search runs after the press, so the test waits for its dialog before reading it.
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("ご指定のエリアで、空港定額対応のタクシー会社が見つかりませんでした。",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The neutral button dismisses the dialog so the map can be used again.
		Host.press(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL));
		// Moves to the same point where Host.device puts the device.
		google.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(35.681236, 139.767125)));
		Host.settle(500);
		Host.press(light.findViewById(R.id.LightMapItem_SelectButton));
		// peekNextStartedActivity only looks, so the next line can still take the intent with
		// getNextStartedActivityForResult.
		until(() -> shadowOf(light).peekNextStartedActivity() != null);
		Activity_FlatRateSpot spot = Robolectric.buildActivity(Activity_FlatRateSpot.class, shadowOf(light).getNextStartedActivityForResult().intent).setup().get();
		View next = spot.findViewById(R.id.FlatRateSpot_NextButton);
		// No terminal row is pressed; Next becomes enabled once the spot screen has loaded.
		until(next::isEnabled);
		Host.press(next);
		Intent flatRateMap = shadowOf(spot).getNextStartedActivityForResult().intent;
		assertTrue(flatRateMap.getBooleanExtra("IsFlatRate", false));
		Activity_BaseMap base = Robolectric.buildActivity(Activity_BaseMap.class, flatRateMap).setup().get();
		com.sothree.slidinguppanel.SlidingUpPanelLayout sheet = base.findViewById(R.id.sliding_layout);
		// The panel must be anchored and show the flight line "10:05 JAL502|" before its rows can
		// be pressed.
		until(() -> sheet.isAnchored() && texts(sheet).contains("10:05 JAL502|"));
		Host.press(base.findViewById(R.id.ItemOrder_PickupTime_Layout));
		// The pickup time goes through the same wheel dialog, with minute index 0.
		arriveAt(1, 10, 0);
		// The shown fare has a thousands separator, "6,000円", while the order below carries
		// "6000".
		until(() -> texts(sheet).contains("6,000円|"));
		Host.press(base.findViewById(R.id.ItemOrder_FlatrateNameboard_Layout));
		AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
		((android.widget.EditText) board.findViewById(R.id.PopupInputDialog_EditText)).setText("ヤマダ様");
		Host.press(board.getButton(DialogInterface.BUTTON_POSITIVE));
		// Set before the order button is pressed, so it is in force when the app polls for this
		// order.
		StubServer.acceptAfterPolls = 1;
		until(() -> texts(sheet).contains("ヤマダ様|"));
		Host.press(base.findViewById(R.id.orderfooter_selectbutton_button));
		until(() -> !StubServer.orders.isEmpty());
		// StubServer was reset in begin, so the first stored order is this test's order.
		java.util.Map<String, String> order = StubServer.orders.values().iterator().next();
		assertEquals("第1ターミナル", order.get("Building"));
		assertEquals("到着ロビー 北口", order.get("MeetingSpot"));
		assertEquals("from", order.get("FlatRateCourse"));
		assertEquals("1", order.get("FlatRateType"));
		assertEquals("6000", order.get("FlatRateFare"));
		assertEquals("JAL502", order.get("FlightNumber"));
		assertEquals("10:05", order.get("FlightArrival"));
		// The nameboard text does not get its own field; it is appended to Memo with the
		// "[ネームボード]" prefix.
		assertTrue(order.get("Memo"), order.get("Memo").contains("[ネームボード] ヤマダ様"));
	}

	@Test
	public void toTheAirportFromTheMapsPickupToTheChosenTerminalWithoutAFlight() throws Exception {
		// Sets the location again, so the map and the order both start from the same known point.
		Host.device(RuntimeEnvironment.getApplication());
		client();
		Activity_FlatRate flat = Robolectric.buildActivity(Activity_FlatRate.class).setup().get();
		Host.settle(1500);
		Host.pressItem((ListView) flat.findViewById(R.id.FlatRate_AirportListView), 0);
		Host.press(flat.findViewById(R.id.FlatRate_ToAirportCourseLayout));
		// With the to-airport course, Next is pressed right away: no flight or arrival time is
		// required.
		Host.press(flat.findViewById(R.id.FlatRate_NextButton));
		Intent map = shadowOf(flat).getNextStartedActivityForResult().intent;
		assertEquals("pickup", map.getStringExtra("MapMode"));
		Activity_LightMap light = Robolectric.buildActivity(Activity_LightMap.class, map).setup().get();
		Host.settle(1000);
		Host.press(light.findViewById(R.id.LightMapItem_SelectButton));
		Host.settle(1000);
		// The pin is set by touching the map; the select button then confirms it.
		light.findViewById(R.id.LightMap_SpotlightLayout).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
		Host.press(light.findViewById(R.id.LightMapItem_SelectButton));
		// Waits until the spot screen has been started for a result, which happens only after the
		// pin is confirmed.
		until(() -> shadowOf(light).peekNextStartedActivityForResult() != null);
		Activity_FlatRateSpot spot = Robolectric.buildActivity(Activity_FlatRateSpot.class, shadowOf(light).getNextStartedActivityForResult().intent).setup().get();
		ListView terminals = spot.findViewById(R.id.FlatRateSpot_BuildingListView);
		until(() -> terminals.getAdapter() != null && terminals.isShown());
		// Row 1 is the second terminal, which the order carries as DestBuilding.
		Host.pressItem(terminals, 1);
		View next = spot.findViewById(R.id.FlatRateSpot_NextButton);
		until(next::isEnabled);
		Host.press(next);
		Activity_BaseMap base = Robolectric.buildActivity(Activity_BaseMap.class, shadowOf(spot).getNextStartedActivityForResult().intent).setup().get();
		com.sothree.slidinguppanel.SlidingUpPanelLayout sheet = base.findViewById(R.id.sliding_layout);
		View pickupTime = base.findViewById(R.id.ItemOrder_PickupTime_Layout);
		// The pickup time row is pressed only once the panel is anchored and the row is shown.
		until(() -> sheet.isAnchored() && pickupTime.isShown());
		Host.press(pickupTime);
		arriveAt(1, 10, 0);
		until(() -> texts(sheet).contains("6,000円|"));
		StubServer.acceptAfterPolls = 1;
		Host.press(base.findViewById(R.id.orderfooter_selectbutton_button));
		until(() -> !StubServer.orders.isEmpty());
		java.util.Map<String, String> order = StubServer.orders.values().iterator().next();
		assertEquals("to", order.get("FlatRateCourse"));
		assertEquals("第2ターミナル", order.get("DestBuilding"));
		assertEquals("出発ロビー 南口", order.get("DestMeetingSpot"));
		assertEquals("丸の内", order.get("Town"));
		// The order sends FlightNumber as an empty string, not as a missing field.
		assertEquals("", order.get("FlightNumber"));
	}

	@Test
	public void fromTheAirportWithoutAFlightTheSpotScreenAsksForIt() throws Exception {
		client();
		// Every flight extra is blank, so the spot screen itself has to ask for the flight number
		// and the arrival time.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_FlatRateSpot.class).putExtra("AirportCode", "HND")
				.putExtra("AirportName", "羽田空港").putExtra("FlatRateCourse", "from").putExtra("Prefecture", "東京都").putExtra("City", "千代田区")
				.putExtra("FlightNumber", "").putExtra("FlightArrivalDate", "").putExtra("FlightArrivalTime", "").putExtra("FlightArrivalTerminal", "");
		Activity_FlatRateSpot spot = Robolectric.buildActivity(Activity_FlatRateSpot.class, intent).setup().get();
		ListView terminals = spot.findViewById(R.id.FlatRateSpot_BuildingListView);
		until(() -> terminals.getAdapter() != null && terminals.isShown());
		Host.pressItem(terminals, 0);
		Host.settle(1500);
		Host.press(spot.findViewById(R.id.FlatRateSpotItem_FlightNoLayout));
		AlertDialog number = ShadowAlertDialog.getLatestAlertDialog();
		((android.widget.EditText) number.findViewById(R.id.PopupInputDialog_EditText)).setText("JAL502");
		Host.press(number.getButton(DialogInterface.BUTTON_POSITIVE));
		Host.press(spot.findViewById(R.id.FlatRateSpotItem_ArrivalTimeLayout));
		// The arrival time dialog is confirmed with its wheels left where they open.
		Host.press(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		View next = spot.findViewById(R.id.FlatRateSpot_NextButton);
		until(next::isEnabled);
		assertTrue(next.isEnabled());
	}

	/** The older flight screen, on which the user picks tomorrow for the pickup and the airports are listed. */
	private static Activity_FlatRateFlight olderFlightScreenWithTomorrowsAirports() throws Exception {
		// Only the date wheel turns, to index 1; the hour and minute wheels stay at their
		// defaults.
		Activity_FlatRateFlight flight = Robolectric.buildActivity(Activity_FlatRateFlight.class).setup().get();
		Host.press(flight.findViewById(R.id.FlatRateFlight_DateTimeLayout));
		AlertDialog when = ShadowAlertDialog.getLatestAlertDialog();
		turn(when.findViewById(R.id.mustarrival_date), 1);
		Host.press(when.getButton(DialogInterface.BUTTON_POSITIVE));
		// The flight list view holds the airports, and it has an adapter only once they have
		// loaded for the chosen time.
		until(() -> ((ListView) flight.findViewById(R.id.FlatRateFlight_FlightListView)).getAdapter() != null);
		return flight;
	}

	@Test
	public void olderFlightScreenListsTheAirportsForTheChosenTimeAndTheirCourses() throws Exception {
		Activity_FlatRateFlight flight = olderFlightScreenWithTomorrowsAirports();
		ListView airports = flight.findViewById(R.id.FlatRateFlight_FlightListView);
		assertTrue(flight.findViewById(R.id.FlatRateFlight_AirportLayout).isShown());
		// Row 0 is rendered through the adapter's getView rather than read from the screen's child
		// views.
		assertTrue(texts(airports.getAdapter().getView(0, null, airports)), texts(airports.getAdapter().getView(0, null, airports)).contains("羽田空港"));
		Host.pressItem(airports, 0);
		// Both course rows are shown for the first airport, so the user still has to choose one.
		assertTrue(flight.findViewById(R.id.FlatRateFlight_ToAirportCourseLayout).isShown());
		assertTrue(flight.findViewById(R.id.FlatRateFlight_FromAirportCourseLayout).isShown());
	}

	@Test
	public void olderFlightScreenGoesOnWithAnAirportThatHasOneCourse() throws Exception {
		Activity_FlatRateFlight flight = olderFlightScreenWithTomorrowsAirports();
		ListView airports = flight.findViewById(R.id.FlatRateFlight_FlightListView);
		// For row 1, Next is pressed without pressing a course, and the map still receives the
		// course "to".
		assertTrue(texts(airports.getAdapter().getView(1, null, airports)), texts(airports.getAdapter().getView(1, null, airports)).contains("成田空港"));
		Host.pressItem(airports, 1);
		Host.press(flight.findViewById(R.id.FlatRateFlight_NextButton));
		Intent map = shadowOf(flight).getNextStartedActivityForResult().intent;
		assertEquals(Activity_LightMap.class.getName(), map.getComponent().getClassName());
		assertEquals("NRT", map.getStringExtra("AirportCode"));
		assertEquals("to", map.getStringExtra("FlatRateCourse"));
	}

	@Test
	public void helpListsTheAirportsCompaniesAndOpensACompanysPage() throws Exception {
		Activity_FlatRate flat = Robolectric.buildActivity(Activity_FlatRate.class).setup().get();
		// The link starts the help screen with a plain startActivity, so getNextStartedActivity
		// (not ForResult) returns it.
		Host.press(flat.findViewById(R.id.FlatRate_LinkText));
		Activity_FlatRateHelp help = Robolectric.buildActivity(Activity_FlatRateHelp.class, shadowOf(flat).getNextStartedActivity()).setup().get();
		Host.settle(1500);
		ListView airports = help.findViewById(R.id.FlatRateHelp_AirportListView);
		Host.pressItem(airports, 0);
		Host.settle(1500);
		ListView companies = help.findViewById(R.id.FlatRateHelp_CompanyListView);
		// Pressing the first airport loads exactly two companies.
		assertEquals(2, companies.getAdapter().getCount());
		String row = texts(companies.getAdapter().getView(0, null, companies));
		assertTrue(row, row.contains("スタンドイン交通"));
		Host.pressItem(companies, 0);
		Activity_FlatRateCompany company = Robolectric.buildActivity(Activity_FlatRateCompany.class, shadowOf(help).getNextStartedActivity()).setup().get();
		Host.settle(1000);
		assertTrue(texts(company.findViewById(R.id.FlatRateCompany_CompanyLayout)).contains("スタンドイン交通"));
		assertTrue(((android.widget.ImageView) company.findViewById(R.id.FlatRateCompanyItem_LogoImage)).getDrawable() != null);
		// The fare page is checked through the URL the WebView was given, and Host.page fetches
		// its content.
		String fares = shadowOf((android.webkit.WebView) company.findViewById(R.id.FlatRateCompany_WebView)).getLastLoadedUrl();
		assertEquals("http://app.stand-in.test/fares/1.html", fares);
		assertTrue(Host.page(fares), Host.page(fares).contains("<td>昼間</td><td>6,000円</td>"));
	}
}
