/*
 * Runs the map screen's ordering flows against the stub server: picking the pickup, destination,
 * car type, wait minutes, booked time and payment, sending the order, and what the screen shows
 * while it waits. map prepares a returning user who has passed the launcher's ping and guest
 * registration, then opens Activity_BaseMap. openOrderSheet presses the order button, fixes the
 * pin and presses again; a third press of the button it returns sends the order. Tests then poll
 * with until, either for the Complete screen through completeOpened or for the server's order map
 * to fill, and read back the fields the server received. spin, tap and chooseWaitMinutes turn
 * wheels, touch views and pick list items as a user would.
 */
package jp.co.fenbevo.taxicall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import jp.co.fenbevo.taxicall.fragments.Fragment_PopupNotification;
import jp.co.fenbevo.taxicall.network.Http_Coupon;
import jp.co.fenbevo.taxicall.network.Http_Guest;
import jp.co.fenbevo.taxicall.network.Http_Ping;

import stubs.server.StubServer;

/** The map and ordering a taxi (Activity_BaseMap). */
@RunWith(RobolectricTestRunner.class)
public class OrderingJobsTest {

	@Before
	public void begin() {
		Host.begin();
	}

	/** The map after the launcher's ping, for a user who has set name and phone and agreed to the terms. */
	static Activity_BaseMap map(String name, String phone) throws Exception {
		// The device state is prepared before any setting is written.
		Host.device(RuntimeEnvironment.getApplication());
		Class_Global global = new Class_Global(RuntimeEnvironment.getApplication());
		global.setStartLanguage();
		// Both first-use flags are off, so the map opens as it does for a returning user, without
		// the first-run screens.
		global.setIsFirstUsed(false);
		global.setIsFirstV2(false);
		global.setClientName(name);
		global.setClientTelephone(phone);
		new Http_Ping(RuntimeEnvironment.getApplication()).checkHttpPing(); // as the launcher does before the map
		new Http_Guest(RuntimeEnvironment.getApplication()).postHttpGuest(); // and its guest registration
		// Agreement is set after the ping and the guest registration, just before the map is
		// built.
		global.setIsAgreement(true);
		Activity_BaseMap map = Robolectric.buildActivity(Activity_BaseMap.class).setup().get();
		// 4000 ms lets the map load its companies, cars and news before the test acts.
		Host.settle(4000);
		return map;
	}

	/** Waits until the accepted order opens the Complete screen; the intent that opens it. */
	static Intent completeOpened(Activity_BaseMap map) throws Exception {
		// Polls for up to 20 s for any started activity; on timeout the read below gives null and
		// the assertion fails with an exception.
		until(20000, () -> shadowOf(map).peekNextStartedActivity() != null);
		// Takes the intent off the queue, so later reads see only what comes after it.
		Intent next = shadowOf(map).getNextStartedActivity();
		assertEquals(Activity_Complete.class.getName(), next.getComponent().getClassName());
		return next;
	}

	/** Lets the app run until the condition holds or the time is up. */
	static void until(long millis, BooleanSupplier done) throws Exception {
		// Steps of 100 ms, so until(20000, …) runs at most 200 rounds; it returns quietly on
		// timeout and leaves the failure to the caller's assertion.
		for (long t = 0; t < millis && !done.getAsBoolean(); t += 100) {
			Host.settle(100);
		}
	}

	/** "Call here", a touch on the map to fix the pin, "call here" again: the order sheet opens with its companies. */
	static View openOrderSheet(Activity_BaseMap map) throws Exception {
		View button = map.findViewById(R.id.orderfooter_selectbutton_button);
		Host.press(button);
		// 1500 ms lets the map enter the pin-adjusting state before the touch.
		Host.settle(1500);
		// A single down event at (10, 10) on the adjust layout is the touch that fixes the pin.
		map.findViewById(R.id.BaseMap_AdjustTouch_Layout).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		Host.press(button);
		// 3000 ms lets the sheet load the companies for the fixed pickup.
		Host.settle(3000);
		return button;
	}

	@Test
	public void orderIsSentAndTheAcceptedOrderOpensTheCompleteScreen() throws Exception {
		Activity_BaseMap map = map("タクシー タロウ", "0312345678");
		// Set before the order is sent, so the server accepts it and the Complete screen opens.
		StubServer.acceptAfterPolls = 1;
		View button = openOrderSheet(map);
		// The sheet shows the address found for the fixed pickup.
		assertEquals("千代田区丸の内1丁目9", ((TextView) map.findViewById(R.id.ItemOrderPickup_Address_Value)).getText().toString());
		Host.press(button);
		Intent next = completeOpened(map);
		Map<String, String> order = StubServer.orders.get(next.getStringExtra("OrderID"));
		// The order carries the name and phone that map() stored in Class_Global.
		assertEquals("タクシー タロウ", order.get("KanaName"));
		assertEquals("0312345678", order.get("PhoneNumber"));
		assertEquals("東京都", order.get("Prefecture"));
		// The Complete screen's call button dials the company's own cancel/inquiry number.
		Activity_Complete complete = Robolectric.buildActivity(Activity_Complete.class, next).setup().get();
		Host.settle(1000);
		Host.press(complete.findViewById(R.id.CompleteItem_InqiryLayout));
		assertEquals("tel:03-5000-0001", shadowOf(complete).getNextStartedActivity().getDataString());
	}

	@Test
	public void defaultCarTypeIsOnTheSheetAndTheWheelsTypeAndCountAreOrdered() throws Exception {
		new Class_Global(RuntimeEnvironment.getApplication()).setStartLanguage();
		Activity_DefaultCarType defaults = Robolectric.buildActivity(Activity_DefaultCarType.class).setup().get();
		// Picks the second choice on the default car type screen, before the map reads it.
		Host.press(((android.view.ViewGroup) defaults.findViewById(R.id.DefaultCartype_PickupArea_Layout)).getChildAt(1));
		Activity_BaseMap map = map("タクシー タロウ", "0312345678");
		StubServer.acceptAfterPolls = 1;
		View button = openOrderSheet(map);
		// The sheet opens with the default chosen above.
		assertEquals("黒タク優先", ((TextView) map.findViewById(R.id.ItemOrderVehicleCarType_TextView)).getText().toString());
		Host.press(map.findViewById(R.id.ItemOrder_Vehicle_Layout));
		Host.settle(300);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// One item down the car-type wheel, then two down the car-count wheel.
		spin(dialog.findViewById(R.id.cartype), 1); // 黒タクのみ
		spin(dialog.findViewById(R.id.cars), 2); // the company takes up to 3 cars
		Host.press(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		Host.settle(500);
		assertEquals("黒タクのみ", ((TextView) map.findViewById(R.id.ItemOrderVehicleCarType_TextView)).getText().toString());
		Host.press(button);
		until(20000, () -> !StubServer.orders.isEmpty());
		Map<String, String> order = StubServer.orders.values().iterator().next();
		assertEquals("黒タクのみ", order.get("CarType"));
		// Two items past the first count of 1 gives 3 cars.
		assertEquals("3", order.get("Cars"));
	}

	@Test
	public void vipWagonShowsItsFeeAndIsRefusedWithoutNetPay() throws Exception {
		Activity_BaseMap map = map("タクシー タロウ", "0312345678");
		View button = openOrderSheet(map);
		Host.press(map.findViewById(R.id.ItemOrder_Vehicle_Layout));
		Host.settle(300);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Three items down passes the company's three car types, so the wagon is the fourth entry.
		spin(dialog.findViewById(R.id.cartype), 3); // past the company's three types to the VIP wagon
		Host.press(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		Host.settle(1000);
		// Choosing the wagon shows its fee on the sheet.
		assertEquals("+2000円", ((TextView) map.findViewById(R.id.ItemOrderVehicleVipFee_TextView)).getText().toString());
		Host.press(button);
		Host.settle(2000);
		// Without NetPay the order is refused with error 011, and the server map stays empty.
		assertEquals(map.getString(R.string.dialog_order_error_011_title),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertTrue(StubServer.orders.isEmpty());
	}

	@Test
	public void noFreeCarGivesTheNotFoundDialog() throws Exception {
		Activity_BaseMap map = map("タクシー タロウ", "0312345678");
		StubServer.acceptAfterPolls = 1;
		// With no free car the server has nothing to give, so the not-found dialog follows.
		StubServer.freeCars = 0;
		Host.press(openOrderSheet(map));
		// Waits for the not-found dialog itself: the order's progress dialog is shown before it.
		until(20000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.PopupNotfoundDialog_Message_TextView) != null);
		TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.PopupNotfoundDialog_Message_TextView);
		assertEquals(map.getString(R.string.popupNotfoundDialog_Message01_value), message.getText().toString());
		// No screen was started: the order never reached the Complete screen.
		assertEquals(null, shadowOf(map).getNextStartedActivity());
	}

	@Test
	public void cancelWhileWaitingSendsNoOrder() throws Exception {
		Activity_BaseMap map = map("タクシー タロウ", "0312345678");
		Host.press(openOrderSheet(map));
		View waiting = map.findViewById(R.id.BaseReply_Layout);
		// Waits up to 5 s for the waiting panel, then presses its bottom text to cancel.
		until(5000, () -> waiting.getVisibility() == View.VISIBLE);
		Host.press(map.findViewById(R.id.BaseReply_Bottom_TextView));
		Host.settle(7000); // past the 5 s window in which the order could still be sent
		assertEquals(View.GONE, waiting.getVisibility());
		// No newid request, so the cancel came before the app asked the server for an order id.
		assertFalse(StubServer.requests.toString().contains("/newid/"));
		assertTrue(StubServer.orders.isEmpty());
	}

	@Test
	public void pickupWithoutACompanyGivesTheOutOfAreaDialog() throws Exception {
		Activity_BaseMap map = map("タクシー タロウ", "0312345678");
		// The user drags the map to Utsunomiya, where no company of the stand-in serves.
		((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.item_map)).getMap()
				.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(36.55905, 139.89842)));
		Host.settle(500);
		openOrderSheet(map);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The out-of-area dialog opens, and the sliding panel stays collapsed instead of opening
		// the sheet.
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("お迎え先は配車エリア外です"));
		assertTrue(((Class_SlidingUpPanelLayout) map.findViewById(R.id.sliding_layout)).isCollapsed());
		// The other taxi app is not installed: its store page opens.
		Host.press(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		Host.settle(200);
		// The positive button leads to a store page.
		assertTrue(shadowOf(map).getNextStartedActivity().getDataString().startsWith("market://details?id="));
	}

	@Test
	public void anEmptyNameOnTheOrderSheetGivesTheErrorAndSendsNothing() throws Exception {
		// An empty name with a valid phone must be caught on the sheet.
		Activity_BaseMap map = map("", "0312345678");
		Host.press(openOrderSheet(map));
		Host.settle(2000);
		assertEquals(map.getString(R.string.dialog_order_error_001_title),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertTrue(StubServer.orders.isEmpty());
		// The check runs before an order id is requested, so no request reached the server.
		assertFalse(StubServer.requests.toString().contains("/newid/"));
	}

	@Test
	public void mapCentresOnTheDeviceAndTheSwitchShowsTheVipCars() throws Exception {
		// No name or phone is needed, since this test never orders.
		Activity_BaseMap map = map("", "");
		GoogleMap google = ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.item_map)).getMap();
		LatLng centre = google.getCameraPosition().target;
		assertEquals(35.681236, centre.latitude, 1e-6);
		assertEquals(139.767125, centre.longitude, 1e-6);
		// Before the switch, the three taxis show and the wagon is hidden.
		assertEquals("[1.0, 1.0, 1.0, 0.0]", alphas(google, "201", "202", "203", "204"));
		// The user taps the VIP wagon in the car-group switch.
		Class_FlingView selector = (Class_FlingView) map.findViewById(R.id.fling_base);
		// Sends a down event to the child whose view number is 1, the wagon's group.
		for (int i = 0; i < selector.getChildCount(); i++) {
			if (((Class_FlingViewChild) selector.getChildAt(i)).getViewNo() == 1) {
				selector.getChildAt(i).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
			}
		}
		// The switch itself then gets a down and an up at the same point, which completes the tap.
		selector.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		selector.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		Host.settle(500);
		// After the tap the alphas swap: the taxis are hidden and the wagon shows.
		assertEquals("[0.0, 0.0, 0.0, 1.0]", alphas(google, "201", "202", "203", "204"));
	}

	@Test
	public void placeSheetMovesThePinToAStationAndToAPlaceFoundByName() throws Exception {
		Activity_BaseMap map = map("", "");
		GoogleMap google = ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.item_map)).getMap();
		View tab = map.findViewById(R.id.BaseSerchSheetTab_ImageView);
		// The place sheet tab needs a touch with both down and up, which tap sends.
		tap(tab);
		Host.settle(500);
		Host.press(map.findViewById(R.id.SelectPlaceItem_TabLayout3));
		Host.settle(1500);
		ListView stations = (ListView) map.findViewById(R.id.SelectPlaceItem_ListView3);
		// The second station in the list is the one picked.
		assertEquals("大手町駅", ((Data_Landmark) stations.getAdapter().getItem(1)).getName());
		Host.pressItem(stations, 1);
		Host.settle(1000);
		// The camera moves to the station's coordinates.
		assertEquals(35.68469, google.getCameraPosition().target.latitude, 1e-6);
		assertEquals(139.76625, google.getCameraPosition().target.longitude, 1e-6);
		tap(tab);
		Host.settle(500);
		EditText search = (EditText) map.findViewById(R.id.SelectPlaceItem_SearchText);
		search.requestFocus();
		search.setText("国際フォーラム");
		// Enter in the search field starts the search by name.
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		Host.settle(1500);
		ListView found = (ListView) map.findViewById(R.id.SelectPlaceItem_ListView6);
		// Exactly one place matches, and picking it moves the camera there.
		assertEquals(1, found.getAdapter().getCount());
		Host.pressItem(found, 0);
		Host.settle(1000);
		assertEquals(35.67672, google.getCameraPosition().target.latitude, 1e-6);
		assertEquals(139.76390, google.getCameraPosition().target.longitude, 1e-6);
	}

	@Test
	public void destinationIsChosenOnTheLightMapAndShownInStreetView() throws Exception {
		Activity_BaseMap map = map("", "");
		openOrderSheet(map);
		Host.press(map.findViewById(R.id.BaseTabClickView3)); // the destination tab
		Host.settle(300);
		// This row starts Activity_LightMap in getoff mode, built below from that intent.
		Host.press(map.findViewById(R.id.OrderSheetContents_Getoff));
		Intent pick = shadowOf(map).getNextStartedActivity();
		assertEquals("getoff", pick.getStringExtra("MapMode"));
		Activity_LightMap light = Robolectric.buildActivity(Activity_LightMap.class, pick).setup().get();
		Host.settle(3000);
		// The select button is pressed once before the camera move and once after it; the second
		// press confirms the point.
		Host.press(light.findViewById(R.id.LightMapItem_SelectButton));
		Host.settle(1000);
		// The user drags the map to Yurakucho Station and confirms.
		((SupportMapFragment) light.getSupportFragmentManager().findFragmentById(R.id.LightMap_MapFragment)).getMap()
				.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(35.67514, 139.76310)));
		Host.settle(500);
		Host.press(light.findViewById(R.id.LightMapItem_SelectButton));
		Host.settle(3000);
		assertEquals(Activity.RESULT_OK, shadowOf(light).getResultCode());
		// Robolectric does not pass results between activities it built, so the light map's result
		// is handed to the map by hand.
		shadowOf(map).receiveResult(pick, shadowOf(light).getResultCode(), shadowOf(light).getResultIntent());
		Host.settle(2000);
		// The destination row shows the address found for the confirmed point.
		assertEquals("千代田区有楽町2丁目9", ((TextView) map.findViewById(R.id.ItemOrderGetoff_Address_Value)).getText().toString());
		Host.press(map.findViewById(R.id.ItemOrderGetoff_StreetView_Layout));
		Intent street = shadowOf(map).getNextStartedActivity();
		assertEquals(Activity_StreetView.class.getName(), street.getComponent().getClassName());
		// Street view opens at the confirmed destination.
		assertEquals(35.67514, street.getDoubleExtra("ViewLat", 0), 1e-6);
		// The street view screen keeps running with that intent, rather than finishing at once.
		assertFalse(Robolectric.buildActivity(Activity_StreetView.class, street).setup().get().isFinishing());
	}

	@Test
	public void oneTouchPlaceIsOrderedAtOnce() throws Exception {
		// A one-touch place as the favourites screen saves it: Yurakucho Station, company 1.
		Data_OneTouch place = new Data_OneTouch(RuntimeEnvironment.getApplication());
		place.setNo("1");
		place.setLabel("有楽町");
		place.setCompanyId(1);
		place.setPickupLat(35.67514);
		place.setPickupLng(139.76310);
		place.setPickupPrefecture("東京都");
		place.setPickupMunicipality("千代田区");
		place.setPickupTown("有楽町");
		place.setPickupVisit("お迎え先で待ち合わせ");
		// Stored before the map is built, so the map's one-touch panel lists it.
		place.insert();
		Activity_BaseMap map = map("タクシー タロウ", "0312345678");
		StubServer.acceptAfterPolls = 1;
		// Opens the one-touch panel; the place's label appears on its first slot.
		Host.press(map.findViewById(R.id.Base_OneTouch_OpenFrameImage_Layout));
		Host.settle(1000);
		assertEquals("有楽町", ((TextView) map.findViewById(R.id.OneTouch_OneTouch1_TitleText)).getText().toString());
		// A single tap on the slot sends the order without the sheet.
		Host.press(map.findViewById(R.id.OneTouch_OneTouch1_Image));
		Intent next = completeOpened(map);
		Map<String, String> order = StubServer.orders.get(next.getStringExtra("OrderID"));
		// The app writes its one-tap tag into Memo, and the pickup latitude comes from the stored
		// place.
		assertEquals("1タップ注文", order.get("Memo"));
		assertEquals("35.67514", order.get("GlobalLat"));
	}

	@Test
	public void sideMenuEntriesOpenTheirScreensAndShareBuildsTextAndLink() throws Exception {
		Activity_BaseMap map = map("", "");
		Host.press(map.findViewById(R.id.orderfooter_menubutton_button));
		Host.settle(500);
		// Entries and screens pair up by index: entry i must start screens[i].
		int[] entries = {R.id.Item_SideMenu_ItemLayout1, R.id.Item_SideMenu_ItemLayout2, R.id.Item_SideMenu_ItemLayout3,
				R.id.Item_SideMenu_ItemLayout5, R.id.Item_SideMenu_ItemLayout4, R.id.ItemSideMenu_Charge_ImageView,
				R.id.ItemSideMenu_Airport_ImageView};
		Class<?>[] screens = {Activity_PersonalSettings.class, Activity_History.class, Activity_Favorite.class,
				Activity_Coupon.class, Activity_Other.class, Activity_LightMap.class, Activity_FlatRate.class};
		for (int i = 0; i < entries.length; i++) {
			Host.press(map.findViewById(entries[i]));
			// Each press is checked at once, so a wrong or missing start fails on its own entry.
			assertEquals(screens[i].getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
		}
		// The shared text is the message, then "\n\r", then the share link built from authority
		// and path.
		String text = map.getString(R.string.Share_Message) + "\n\r" + map.getString(R.string.http_authority_nikko)
				+ map.getString(R.string.http_path_share);
		Host.press(map.findViewById(R.id.ItemSideMenu_Mail_ImageView));
		Intent mail = shadowOf(map).getNextStartedActivity();
		// Mail goes to an empty mailto: address with the text as its body.
		assertEquals("mailto:", mail.getDataString());
		assertEquals(text, mail.getStringExtra(Intent.EXTRA_TEXT));
		Host.press(map.findViewById(R.id.ItemSideMenu_Twitter_ImageView));
		Intent twitter = shadowOf(map).getNextStartedActivity();
		// This share is sent straight to one package with the same text.
		assertEquals("com.twitter.android", twitter.getPackage());
		assertEquals(text, twitter.getStringExtra(Intent.EXTRA_TEXT));
		Host.press(map.findViewById(R.id.ItemSideMenu_SMS_ImageView));
		Intent sms = shadowOf(map).getNextStartedActivity();
		assertEquals("smsto:", sms.getDataString());
		// SMS uses its own shorter message in sms_body.
		assertEquals(map.getString(R.string.Share_MessageSMS), sms.getStringExtra("sms_body"));
	}

	@Test
	public void newsBarOpensTheNewsAndMarksItRead() throws Exception {
		Activity_BaseMap map = map("", "");
		// The news bar shows the news loaded while the map started.
		assertEquals("お知らせ: テスト運用中です", ((TextView) map.findViewById(R.id.mapinfo_content_textview)).getText().toString());
		Host.press(map.findViewById(R.id.item_mapinfo_layout));
		Intent web = shadowOf(map).getNextStartedActivity();
		assertEquals(Activity_Web.class.getName(), web.getComponent().getClassName());
		// Pressing it opens the news page in Activity_Web.
		assertEquals("http://app.stand-in.test/page/news1.html", web.getStringExtra("Url"));
		Data_NewsInfo unread = new Data_NewsInfo(map);
		unread.getData(true);
		// Opening the page marked it read, so no unread news is left.
		assertEquals(0, unread.getDataCount());
	}

	@Test
	public void pushMessagePopsUpOverTheMapAndItsLinkOpensTheBrowser() throws Exception {
		Map<String, String> message = new HashMap<>();
		message.put("View_Title", "キャンペーン");
		message.put("View_Message", "今月は迎車料金が無料です");
		message.put("Open_URL_Title", "詳しく");
		message.put("Open_URL", "http://app.stand-in.test/page/campaign.html");
		// Registered before map() runs, so the guest registration returns this message.
		StubServer.pushMessages.put("guest0001", message); // the guest the launcher registers first
		Activity_BaseMap map = map("", "");
		// The popup is added as a fragment tagged "dialog".
		Fragment popup = map.getSupportFragmentManager().findFragmentByTag("dialog");
		assertTrue(popup instanceof Fragment_PopupNotification);
		assertEquals("今月は迎車料金が無料です", ((TextView) popup.getView().findViewById(R.id.message)).getText().toString());
		// The link text opens the URL in a browser with ACTION_VIEW.
		Host.press(popup.getView().findViewById(R.id.linkText));
		Intent browser = shadowOf(map).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://app.stand-in.test/page/campaign.html", browser.getDataString());
		Host.press(popup.getView().findViewById(R.id.buttonClose));
		Host.settle(300);
		// Closing removes the fragment, so the tag no longer finds it.
		assertEquals(null, map.getSupportFragmentManager().findFragmentByTag("dialog"));
	}

	/** With "now" chosen, a tap on the pickup time row lists the company's wait minutes; the item shown as given is picked. */
	private static void chooseWaitMinutes(Activity_BaseMap map, int item, String shown) throws Exception {
		Host.press(map.findViewById(R.id.ItemOrder_PickupTime_Layout));
		Host.settle(300);
		ListView minutes = ShadowAlertDialog.getLatestAlertDialog().getListView();
		// The label is checked before the press, so a changed list fails here instead of sending
		// other minutes.
		assertEquals(shown, minutes.getAdapter().getItem(item).toString());
		Host.pressItem(minutes, item);
		Host.settle(300);
	}

	@Test
	public void waitMinutesAndMeetingSpotSetOnTheSheetAreSentWithTheOrder() throws Exception {
		Activity_BaseMap map = map("タクシー タロウ", "0312345678");
		View button = openOrderSheet(map);
		// Item 1 is "10分", and the server must receive CanWaitMinutes "10".
		chooseWaitMinutes(map, 1, "10分");
		assertEquals("10分", ((TextView) map.findViewById(R.id.ItemOrderPickuptime_TextView)).getText().toString());
		Host.press(map.findViewById(R.id.BaseTabClickView2)); // the pickup tab
		Host.settle(300);
		Host.press(map.findViewById(R.id.ItemOrderPickup_MeetingSpot_Layout));
		Host.settle(300);
		AlertDialog spot = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) spot.findViewById(R.id.PopupInputDialog_EditText)).setText("北口改札前");
		Host.press(spot.getButton(DialogInterface.BUTTON_POSITIVE));
		Host.settle(300);
		Host.press(button);
		until(20000, () -> !StubServer.orders.isEmpty());
		Map<String, String> order = StubServer.orders.values().iterator().next();
		assertEquals("10", order.get("CanWaitMinutes"));
		assertEquals("北口改札前", order.get("MeetingSpot"));
		// Memo is empty, since the order uses neither a one-touch place nor another tag.
		assertEquals("", order.get("Memo")); // the sheet has no memo of the user's; the app writes its tags there
		// While the reply is awaited, one of the suggestions is shown.
		assertEquals(View.VISIBLE, map.findViewById(R.id.BaseReply_Suggest_Layout).getVisibility());
		String suggestion = ((TextView) map.findViewById(R.id.BaseReply_CenterMessageTitle_TextView)).getText().toString();
		// Either suggestion may show, so the test accepts both.
		assertTrue(suggestion, List.of("お気に入り登録", "予約注文").contains(suggestion));
	}

	@Test
	public void aRememberedCompanyNotServingThePickupLeavesTheFirstCompanysWaitMinutes() throws Exception {
		// The company of the last order in the area (Tokyo, 13), as the app keeps it: Haneda's company 3, which does
		// not serve Marunouchi (companies 1 and 2, each with its own wait minutes).
		android.database.sqlite.SQLiteDatabase db = new Class_DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		// The area code 13 row names company 3 as the last used company.
		db.execSQL("insert into priority (AreaCode, CompanyID) values ('13', 3)");
		db.close();
		Activity_BaseMap map = map("タクシー タロウ", "0312345678");
		View button = openOrderSheet(map);
		// Item 2 of the first company's list is "15分".
		chooseWaitMinutes(map, 2, "15分");
		Host.press(button);
		until(20000, () -> !StubServer.orders.isEmpty());
		Map<String, String> order = StubServer.orders.values().iterator().next();
		// Company 3 does not serve this pickup, so the order goes to company 1 with its own
		// minutes.
		assertEquals("1", order.get("CompanyID"));
		assertEquals("15", order.get("CanWaitMinutes"));
	}

	@Test
	public void bookedPickupTimeIsCheckedForFreeCarsAndOrdered() throws Exception {
		Activity_BaseMap map = map("タクシー タロウ", "0312345678");
		View button = openOrderSheet(map);
		// Expected date: today plus 30 minutes, then one more day; for example at 23:45 the 30
		// minutes already reach the next day, so the expected date is two days ahead.
		String day = LocalDateTime.now().plusMinutes(30).toLocalDate().plusDays(1).toString();
		Host.press(map.findViewById(R.id.ItemOrderPickuptime_ReserveButton));
		Host.settle(300);
		// The user turns the wheels to the next bookable day, 23 h and 55 min.
		AlertDialog time = ShadowAlertDialog.getLatestAlertDialog();
		// One step on the day wheel moves to the next bookable day.
		spin(time.findViewById(R.id.mustarrival_date), 1);
		spin(time.findViewById(R.id.mustarrival_hour), 24);
		spin(time.findViewById(R.id.mustarrival_minute), 12);
		Host.press(time.getButton(DialogInterface.BUTTON_POSITIVE));
		Host.settle(1000);
		// Confirming the time makes the app ask the server about usable supply for that time.
		assertTrue(StubServer.requests.toString().contains("POST app.stand-in.test/mob/customer/usablesupply/"));
		// The booking button stays checked afterwards, so the sheet keeps the booked time.
		assertTrue(((RadioButton) map.findViewById(R.id.ItemOrderPickuptime_ReserveButton)).isChecked());
		Host.press(button);
		until(20000, () -> !StubServer.orders.isEmpty());
		// The booked time is sent with the +09:00 offset.
		assertEquals(day + " 23:55+09:00", StubServer.orders.values().iterator().next().get("MustArrivalTime"));
	}

	@Test
	public void netPayOnTheSheetOfASignedInMemberSendsTheCardWithTheOrder() throws Exception {
		// A NetPay member with one card, signed in on this device with card payment as the default.
		Class_Global global = NetPayJobsTest.signedIn("np0300", "secret12");
		// Card payment by the given card is the default, so the sheet opens with NetPay on and
		// that card shown.
		global.setDefaultNetPayMethod("ca");
		global.setDefaultNetPayCardID("501");
		Activity_BaseMap map = map("ヤマダ タロウ", "0312345678");
		View button = openOrderSheet(map);
		assertTrue(((ToggleButton) map.findViewById(R.id.ItemOrderNetpay_ToggleButton)).isChecked());
		assertEquals("クレジットカード1", ((TextView) map.findViewById(R.id.ItemOrderNetpayInfo_ValueText)).getText().toString());
		Host.press(button);
		Host.settle(1000);
		// The card asks for its security code before the order is sent.
		AlertDialog code = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) code.findViewById(R.id.PopupSecurityDialog_EditText)).setText("123");
		// The code is confirmed, and only then is the order sent.
		Host.press(code.getButton(DialogInterface.BUTTON_POSITIVE));
		until(20000, () -> !StubServer.orders.isEmpty());
		Map<String, String> order = StubServer.orders.values().iterator().next();
		assertEquals("1", order.get("IsNetPay"));
		assertEquals("ca", order.get("NetPayType"));
		assertEquals("501", order.get("ExpirationID"));
		assertEquals("123", order.get("SecCode"));
		// The order carries the card, the code entered and the confirmation number.
		assertEquals("123456", order.get("ConfirmNo"));
	}

	@Test
	public void whileWaitingAMembersCouponShowsItsPage() throws Exception {
		NetPayJobsTest.signedIn("np0400", "secret12");
		// The coupon is posted before the map opens, so the waiting screen can show it.
		new Http_Coupon(RuntimeEnvironment.getApplication()).postCouponCode("WELCOME500"); // entered earlier on the coupon screen
		Activity_BaseMap map = map("ヤマダ タロウ", "0312345678");
		Host.press(openOrderSheet(map));
		until(20000, () -> !StubServer.orders.isEmpty());
		// 500 ms after the order reaches the server, the coupon panel must be showing.
		Host.settle(500);
		assertEquals(View.VISIBLE, map.findViewById(R.id.BaseReply_Coupon_Layout).getVisibility());
		// The coupon's page loads into the panel's web view.
		assertEquals("http://app.stand-in.test/page/coupon1.html",
				shadowOf((WebView) map.findViewById(R.id.BaseReply_ad_web_webView)).getLastLoadedUrl());
	}

	static void tap(View view) {
		// Down and up at (5, 5), both at time 0, form one tap.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	/** The user drags the wheel up, slowly, by a little more than the given number of items. */
	private static void spin(View wheel, int items) throws Exception {
		// Example: h = 100 and items = 2 give to = 100 − 200 − 20 = −120, a drag of 220 px that
		// passes two items by a fifth of one.
		int h = wheel.getHeight(), to = h - h * items - h / 5;
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, h, 0));
		// Moves 5 px every 100 ms; the example needs 45 moves, the last at t = 4500.
		for (int y = h, t = 100; y >= to; y -= 5, t += 100) {
			wheel.dispatchTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		// Up comes at 100 × (h − to) / 5 + 1000, so 5400 ms in the example, after the last move;
		// the slow pace leaves no fling.
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 100 * (h - to) / 5 + 1000, MotionEvent.ACTION_UP, 10, to, 0));
		// 1000 ms lets the wheel settle on its item.
		Host.settle(1000);
	}

	/** The alpha of each car marker, by radio number (the stand-in's taxis are 201-203, its VIP wagon 204). */
	private static String alphas(GoogleMap google, String... radioNumbers) {
		List<Float> l = new ArrayList<>();
		// Values follow the order of the names given, not the map's order; a missing marker drops
		// its entry and a duplicate adds one.
		for (String n : radioNumbers) {
			for (Marker m : google.markers) {
				if (m.getTitle().equals(n)) l.add(m.alpha);
			}
		}
		return l.toString();
	}
}
