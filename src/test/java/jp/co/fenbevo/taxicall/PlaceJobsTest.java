/*
 * Robolectric tests that drive Activity_LightMap in its favourite, flat-rate pickup, drop-off
 * search, airport and fare-simulation modes, and also drive Activity_NoTaxiesAvailable. Each
 * screen is launched with the extras its caller passes. Every test starts through begin(), so
 * StubServer's recorded requests and phone orders start empty for each test. Steps pair user
 * actions through Host.press and Host.pressItem with Host.settle calls that let the work started
 * by the previous action run before the next step. Outcomes are read from the activity's result or
 * next started intent, from values stored in Class_Global, from the map's polylines, or from what
 * StubServer recorded.
 */
package jp.co.fenbevo.taxicall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.StubServer;

/** Places: picking a point and the fare search on the light map, the no-taxi fallback with the local companies. */
@RunWith(RobolectricTestRunner.class)
public class PlaceJobsTest {

	@Test
	public void favouritePointPickedByMovingTheMap() throws Exception {
		Context app = begin();
		// As Activity_FavoriteDetail opens it for the place of a new favourite.
		Intent intent = new Intent(app, Activity_LightMap.class).putExtra("MapMode", "favorite").putExtra("IsFavorite", true)
				.putExtra("lat", 35.681236).putExtra("lng", 139.767125);
		// setup() takes the activity through create, start and resume, so its views and map
		// fragment exist before any findViewById call.
		Activity_LightMap map = Robolectric.buildActivity(Activity_LightMap.class, intent).setup().get();
		Host.settle(1000);
		Button select = map.findViewById(R.id.LightMapItem_SelectButton);
		// The select button is pressed once before the map is touched; only the second press,
		// after the drag, is followed by the result checks.
		Host.press(select);
		Host.settle(1000);
		// The user drags the map to the Marunouchi Building.
		map.findViewById(R.id.LightMap_SpotlightLayout).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// The ACTION_DOWN touch goes to the spotlight layout before the camera moves. The camera
		// then moves the map centre from the start point 35.681236, 139.767125 to 35.68151,
		// 139.76397.
		googleMap(map).moveCamera(CameraUpdateFactory.newLatLng(new LatLng(35.68151, 139.76397)));
		Host.settle(500);
		Host.press(select);
		Host.settle(2000);
		// The activity must finish with RESULT_OK and report the address of the new centre.
		assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
		Intent result = shadowOf(map).getResultIntent();
		assertEquals("丸の内", result.getStringExtra("Town"));
		assertEquals("2丁目", result.getStringExtra("Choume"));
		// Compared within 1e-6, so 35.68151 passes only if the moved centre is returned and not
		// the 35.681236 the screen opened at.
		assertEquals(35.68151, result.getDoubleExtra("GlobalLat", 0), 1e-6);
	}

	@Test
	public void flatRatePickupGoesToTheSettingsAndOnToTheSpots() throws Exception {
		Context app = begin();
		// As Activity_FlatRate opens it for the "to the airport" course.
		Intent intent = new Intent(app, Activity_LightMap.class).putExtra("MapMode", "pickup").putExtra("IsFlatRate", true)
				.putExtra("AirportCode", "HND").putExtra("AirportName", "羽田空港").putExtra("AirportUrl", "").putExtra("FlatRateCourse", "to");
		Activity_LightMap map = Robolectric.buildActivity(Activity_LightMap.class, intent).setup().get();
		Host.settle(1000);
		Button select = map.findViewById(R.id.LightMapItem_SelectButton);
		Host.press(select);
		Host.settle(1000);
		// Unlike the favourite case, there is no camera move after the touch, so the chosen point
		// is wherever the map opened without lat or lng extras.
		map.findViewById(R.id.LightMap_SpotlightLayout).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		Host.press(select);
		Host.settle(2000);
		// The pickup town is read back from Class_Global storage, not from a result intent.
		assertEquals("丸の内", new Class_Global(app).getPickupTown());
		// The spot screen is started for a result and carries the municipality of the chosen point
		// as City.
		Intent spots = shadowOf(map).getNextStartedActivityForResult().intent;
		assertEquals(Activity_FlatRateSpot.class.getName(), spots.getComponent().getClassName());
		assertEquals("千代田区", spots.getStringExtra("City"));
	}

	@Test
	public void destinationFoundBySearchGoesToTheSettings() throws Exception {
		Context app = begin();
		// As Activity_BaseMap opens it for a new drop-off from the search button.
		Intent intent = new Intent(app, Activity_LightMap.class).putExtra("MapMode", "getoff").putExtra("lat", 35.681236)
				.putExtra("lng", 139.767125).putExtra("pickuplat", 35.681236).putExtra("pickuplng", 139.767125).putExtra("SearchMode", "search");
		Activity_LightMap map = Robolectric.buildActivity(Activity_LightMap.class, intent).setup().get();
		Host.settle(1000);
		EditText search = map.findViewById(R.id.SelectPlaceItem_SearchText);
		search.setText("有楽町");
		// An Enter key-down on the search field is what submits the query here.
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		Host.settle(2000);
		ListView found = map.findViewById(R.id.SelectPlaceItem_ListView6);
		// The first row of ListView6, the list the search fills, picks the place that the map then
		// centres on.
		Host.pressItem(found, 0);
		Host.settle(1000);
		Button select = map.findViewById(R.id.LightMapItem_SelectButton);
		Host.press(select);
		Host.settle(1000);
		Host.press(select);
		Host.settle(2000);
		assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
		Class_Global global = new Class_Global(app);
		assertEquals("有楽町", global.getGetoffTown());
		// 35.67514 differs from the start latitude 35.681236, so the stored drop-off latitude must
		// come from the picked search result.
		assertEquals(35.67514, global.getGetoffLat(), 1e-6);
	}

	/** The fare search: pickup where the map stands, drop-off at the given point. */
	private static Activity_LightMap fareTo(LatLng getoff) throws Exception {
		Activity_LightMap map = simulate(begin());
		// Pickup is taken at wherever the simulate-mode map first stands, before the camera moves
		// to the drop-off point.
		Host.press(map.findViewById(R.id.LightMapItem_PickupButtonLayout));
		googleMap(map).moveCamera(CameraUpdateFactory.newLatLng(getoff));
		Host.settle(200);
		Host.press(map.findViewById(R.id.LightMapItem_GetoffButtonLayout));
		// Each test calling this helper waits again or checks straight away, depending on what it
		// expects.
		Host.settle(1000);
		return map;
	}

	@Test
	public void fareSearchDrawsTheRouteAndShowsTheFare() throws Exception {
		Activity_LightMap map = fareTo(new LatLng(35.54872, 139.78509));
		Host.settle(1000);
		String fare = ((TextView) map.findViewById(R.id.LightMapItem_FareKmText)).getText().toString();
		// The text is passed as the failure message. A match looks like "12,340 円 / 18.5 km" or
		// "12,340 円 ～ 13,000 円 / 18.5 km". The first figure needs at least two characters and
		// cannot start with 0.
		assertTrue(fare, fare.matches("[1-9][0-9,]+ 円( ～ [0-9,]+ 円)? / [0-9.]+ km"));
		// Exactly one blue polyline must be drawn, so a route drawn twice fails as surely as none.
		assertEquals(1, googleMap(map).polylines.stream().filter(l -> l.color == Color.BLUE).count());
		// The fare is shown only after a request under /tariff/ reaches the stub server.
		assertTrue(StubServer.requests.toString().contains("/tariff/"));
	}

	@Test
	public void fareSearchOverTwoHundredKilometresShowsTheDialog() throws Exception {
		Activity_LightMap map = fareTo(new LatLng(34.78543, 135.43872));
		// The test name puts this drop-off beyond 200 km. In that case, the second dialog's
		// message appears instead of a fare.
		assertEquals(map.getString(R.string.activity_lightmap_dialog2_message),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// No blue route may remain drawn when the distance dialog is shown.
		assertTrue(googleMap(map).polylines.stream().noneMatch(l -> l.color == Color.BLUE));
	}

	@Test
	public void flatRateAirportAsDestinationOffersTheFlatRate() throws Exception {
		Context app = begin();
		Class_Global global = new Class_Global(app);
		// The pickup address is stored before launch, because the airport flow reads it from
		// Class_Global rather than from the intent.
		global.setPickupPrefecture("東京都");
		global.setPickupMunicipality("千代田区");
		global.setPickupTown("丸の内");
		// As Activity_BaseMap opens it for a new drop-off from the airport button.
		Intent intent = new Intent(app, Activity_LightMap.class).putExtra("MapMode", "getoff").putExtra("lat", 35.681236)
				.putExtra("lng", 139.767125).putExtra("pickuplat", 35.681236).putExtra("pickuplng", 139.767125).putExtra("SearchMode", "airport");
		Activity_LightMap map = Robolectric.buildActivity(Activity_LightMap.class, intent).setup().get();
		Host.settle(2000);
		ListView airports = map.findViewById(R.id.SelectPlaceItem_ListView4);
		Host.pressItem(airports, 0);
		Host.settle(1000);
		// The flat-rate offer is accepted through the dialog's positive button, which starts
		// Activity_FlatRate for a result.
		Host.press(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		Host.settle(100);
		Intent flatRate = shadowOf(map).getNextStartedActivityForResult().intent;
		assertEquals(Activity_FlatRate.class.getName(), flatRate.getComponent().getClassName());
		assertEquals("HND", flatRate.getStringExtra("AirportCode"));
		// Choosing the airport as a drop-off gives the "to" course.
		assertEquals("to", flatRate.getStringExtra("OrderCourse"));
	}

	@Test
	public void noTaxiScreenListsLocalCompaniesAndDialsOne() throws Exception {
		Context app = begin();
		Intent intent = new Intent(app, Activity_NoTaxiesAvailable.class).putExtra("Lat", 35.681236).putExtra("Lng", 139.767125)
				.putExtra("CountryCode", "JP").putExtra("Prefecture", "東京都").putExtra("Municipality", "千代田区").putExtra("Town", "丸の内");
		Activity_NoTaxiesAvailable screen = Robolectric.buildActivity(Activity_NoTaxiesAvailable.class, intent).setup().get();
		Host.settle(1000);
		LinearLayout list = screen.findViewById(R.id.NoTaxiesAvailable_PhonebookList);
		// The first child of the phonebook layout is the first local company listed for the
		// address in the extras.
		Host.press(list.getChildAt(0));
		Host.settle(1000);
		Intent dial = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// ACTION_DIAL with this tel: URI opens the dialer without placing the call.
		assertEquals("tel:03-0000-0001", dial.getDataString());
		// A single tap records exactly one phone order on the stub server.
		assertEquals(1, StubServer.phoneOrders.size());
	}

	private static Context begin() {
		Host.begin();
		StubServer.reset();
		Context app = RuntimeEnvironment.getApplication();
		// Sets the app language on Class_Global storage before any activity is built.
		new Class_Global(app).setStartLanguage();
		return app;
	}

	/** The fare search as Activity_BaseMap's fare button opens it. */
	private static Activity_LightMap simulate(Context app) throws InterruptedException {
		// Simulate mode gets no coordinate extras, so the map starts at the screen's own default
		// position.
		Activity_LightMap map = Robolectric.buildActivity(Activity_LightMap.class,
				new Intent(app, Activity_LightMap.class).putExtra("MapMode", "simulate")).setup().get();
		Host.settle(500);
		return map;
	}

	private static GoogleMap googleMap(FragmentActivity activity) {
		// The map is reached through the fragment id that the activity's layout gives it. Tests
		// move its camera and read its polylines.
		return ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.LightMap_MapFragment)).getMap();
	}

}
