/*
 * Robolectric tests that drive the favourites, one-touch, company, area and coupon screens by
 * pressing views and feeding activity results back by hand. They then check what the Data_*
 * classes stored, what the screens show and what reached StubServer. Helpers start each activity
 * from the intent the previous one started, fill the newest input dialog, and find views by their
 * text. texts flattens every TextView under a view into one string joined by "|", which most
 * assertions search.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.StubServer;

/** Favourites and one-touch places, companies and areas, coupons. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteJobsTest {

	/**
	 * Runs before every test, so each starts with Host.begin called and the start language set.
	 */
	@Before
	public void begin() {
		Host.begin();
		new Class_Global(RuntimeEnvironment.getApplication()).setStartLanguage();
	}

	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Takes the intent that from last started, checks that it targets the expected class, and
	 * starts that class with it, so the extras pass along as in the app.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return start(type, intent);
	}

	/**
	 * The default field is the popup input dialog's EditText.
	 */
	private static void type(String text) {
		type(R.id.PopupInputDialog_EditText, text);
	}

	/**
	 * Acts on the newest AlertDialog only: it writes the text into the given field and confirms
	 * with the positive button.
	 */
	private static void type(int field, String text) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(field)).setText(text);
		Host.press(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
	}

	/**
	 * Goes depth first, and each TextView adds its text and "|"; a one-tap row gives, for example,
	 * "会社|千代田区丸の内2丁目4|". Views that are neither TextViews nor groups add nothing.
	 */
	private static String texts(View view) {
		if (view instanceof TextView) return ((TextView) view).getText() + "|";
		StringBuilder sb = new StringBuilder();
		if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
		return sb.toString();
	}

	/** The list's add button, and the new place's label typed. */
	private static Activity_FavoriteDetail newPlace(String label) {
		Activity_Favorite list = start(Activity_Favorite.class, null);
		Host.press(list.findViewById(R.id.Favorite_AddButtonLayout));
		Activity_FavoriteDetail detail = next(list, Activity_FavoriteDetail.class);
		Host.press(detail.findViewById(R.id.FavoriteDetail_LabelLayout));
		type(label);
		return detail;
	}

	@Test
	public void addAOneTouchPlaceWithIconAndCompanyThenDeleteIt() throws Exception {
		Activity_FavoriteDetail detail = newPlace("会社");
		Host.press(detail.findViewById(R.id.FavoriteDetail_IconLayout));
		// The icon picker is started for a result, so its intent is used both to start it and to
		// hand its result back.
		Intent iconIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
		Activity_FavoriteIcon icons = start(Activity_FavoriteIcon.class, iconIntent);
		// This icon must be stored as ico_location_building2, as asserted below.
		Host.press(icons.findViewById(R.id.FavoriteIcon_IconImage1_3));
		shadowOf(detail).receiveResult(iconIntent, Activity.RESULT_OK, shadowOf(icons).getResultIntent());
		Host.press(detail.findViewById(R.id.FavoriteDetail_PlaceLayout));
		Intent mapIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
		assertEquals("favorite", mapIntent.getStringExtra("MapMode"));
		// Delivers what the map picker returns: the point and its address parts as extras.
		shadowOf(detail).receiveResult(mapIntent, Activity.RESULT_OK, new Intent().putExtra("GlobalLat", 35.68151)
				.putExtra("GlobalLng", 139.76397).putExtra("Prefecture", "東京都").putExtra("City", "千代田区")
				.putExtra("Town", "丸の内").putExtra("Choume", "2丁目").putExtra("Banchi", "4"));
		Host.press(detail.findViewById(R.id.FavoriteDetail_BuildingNameLayout));
		type("丸の内ビル");
		// After the toggle and the settle, the drop-off company layout must list the expected
		// company.
		Host.press(detail.findViewById(R.id.FavoriteDetail_ToggleButton));
		Host.settle(2000);
		String companies = texts(detail.findViewById(R.id.FavoriteDetail_Getoff_CompanyLayout));
		assertTrue(companies, companies.contains("まるのうち交通"));
		// The menu's first positive item saves the place and closes the screen.
		detail.onOptionsItemSelected(new RoboMenuItem(R.id.Base_PositiveButton1));
		assertTrue(detail.isFinishing());

		Data_OneTouch saved = new Data_OneTouch(RuntimeEnvironment.getApplication());
		saved.selectAll();
		assertEquals(1, saved.getDataCount());
		saved = saved.getDataList().get(0);
		assertEquals("会社", saved.getLabel());
		assertEquals("ico_location_building2", saved.getImageName());
		assertEquals("丸の内ビル", saved.getPickupBuilding());
		assertEquals(1, saved.getCompanyId());

		Activity_Favorite list = start(Activity_Favorite.class, null);
		Host.press(list.findViewById(R.id.Favorite_OneTapRadioButton));
		LinearLayout oneTap = list.findViewById(R.id.Favorite_ScrollLayout_OneTap);
		// The row shows the label, then city, town, choume and banchi joined with no spaces.
		assertTrue(texts(oneTap), texts(oneTap).contains("会社|千代田区丸の内2丁目4|"));
		Host.press(oneTap.getChildAt(0));
		detail = next(list, Activity_FavoriteDetail.class);
		Host.settle(1000);
		// Deleting from the reopened detail removes the row, which the re-read of the same
		// Data_OneTouch checks.
		Host.press(detail.findViewById(R.id.FavoriteDetail_DeleteTextView));
		saved.selectAll();
		assertEquals(0, saved.getDataCount());
	}

	@Test
	public void favouritePlaceIsSavedWithItsGou() throws Exception {
		Activity_FavoriteDetail detail = newPlace("駅");
		Host.press(detail.findViewById(R.id.FavoriteDetail_PlaceLayout));
		Intent mapIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
		// This time the result carries a Gou, which must be saved beside the banchi.
		shadowOf(detail).receiveResult(mapIntent, Activity.RESULT_OK, new Intent().putExtra("GlobalLat", 35.68124)
				.putExtra("GlobalLng", 139.76712).putExtra("Prefecture", "東京都").putExtra("City", "千代田区")
				.putExtra("Town", "丸の内").putExtra("Choume", "1丁目").putExtra("Banchi", "9").putExtra("Gou", "1"));
		Host.press(detail.findViewById(R.id.FavoriteDetail_BuildingNameLayout));
		type("東京駅");
		Host.settle(500);
		detail.onOptionsItemSelected(new RoboMenuItem(R.id.Base_PositiveButton1));
		assertTrue(detail.isFinishing());
		Data_Favorite saved = new Data_Favorite(RuntimeEnvironment.getApplication());
		saved.selectAll();
		assertEquals("9", saved.getDataList().get(0).getBanchi());
		assertEquals("1", saved.getDataList().get(0).getGou());
	}

	@Test
	public void draggedOrderIsSavedAndShownInTheList() throws Exception {
		// Two favourites with sort orders 1 and 2, so 自宅 comes first before the drag.
		for (String label : new String[] {"自宅", "駅"}) {
			Data_Favorite favorite = new Data_Favorite(RuntimeEnvironment.getApplication());
			favorite.setLabel(label);
			favorite.setGlobalLat("35.68");
			favorite.setGlobalLng("139.76");
			favorite.setSortOrder(label.equals("自宅") ? 1 : 2);
			assertTrue(favorite.insert());
		}
		Activity_Favorite list = start(Activity_Favorite.class, null);
		RoboMenu menu = new RoboMenu(list);
		list.onCreateOptionsMenu(menu);
		assertTrue(menu.findItem(R.id.Base_PositiveButton1).isEnabled());
		list.onOptionsItemSelected(menu.findItem(R.id.Base_PositiveButton1));
		Activity_FavoriteSort sort = next(list, Activity_FavoriteSort.class);
		com.mobeta.android.dslv.DragSortListView view = sort.findViewById(R.id.FavoriteSort_SortableListView);
		// The DropListener sits in a private field, so reflection fetches it; drop(0, 1) then
		// moves the first row below the second, as a finished drag would.
		java.lang.reflect.Field drop = view.getClass().getDeclaredField("mDropListener");
		drop.setAccessible(true);
		((com.mobeta.android.dslv.DragSortListView.DropListener) drop.get(view)).drop(0, 1);
		Host.press(sort.findViewById(R.id.FavoriteSort_SaveButton));
		assertTrue(sort.isFinishing());
		list = start(Activity_Favorite.class, null);
		// After saving, 駅 must lead the reopened list.
		assertTrue(texts(list.findViewById(R.id.Favorite_ScrollLayout_All)).startsWith("駅|"));
		// The map's favourites tab lists them in the saved order too.
		Activity_BaseMap map = OrderingJobsTest.map("", "");
		OrderingJobsTest.tap(map.findViewById(R.id.BaseSerchSheetTab_ImageView));
		Host.settle(500);
		Host.press(map.findViewById(R.id.SelectPlaceItem_TabLayout1));
		Host.settle(1000);
		ListView onMap = map.findViewById(R.id.SelectPlaceItem_ListView1);
		// The map's list adapter holds Data_FavoriteOnetap items, and its first must be 駅 as well.
		assertEquals("駅", ((Data_FavoriteOnetap) onMap.getAdapter().getItem(0)).getLabel());
	}

	static View withText(View view, String text) {
		// strip trims leading and trailing whitespace, so padded labels still match; the first
		// depth-first match wins, and null means there is none.
		if (view instanceof TextView && ((TextView) view).getText().toString().strip().equals(text)) return view;
		if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
			View found = withText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) return found;
		}
		return null;
	}

	/** The row of a view inside a list or layout: the ancestor just below the given container. */
	private static View row(View container, String text) {
		// The text must be under the container; otherwise v is null or the walk climbs past the
		// root, and the loop throws.
		View v = withText(container, text);
		while (v.getParent() != container) v = (View) v.getParent();
		return v;
	}

	@Test
	public void allCompaniesThenOneCompanysDetailDialsAndOpensItsSite() throws Exception {
		Activity_Company companies = start(Activity_Company.class, null);
		Host.settle(2000);
		ListView list = companies.findViewById(R.id.Company_ListView1);
		// Four companies must be listed; pressing position 1 opens the second one's detail.
		assertEquals(4, list.getCount());
		Host.pressItem(list, 1);
		Host.settle(1000);
		Activity_CompanyDetail detail = next(companies, Activity_CompanyDetail.class);
		Host.settle(1000);
		String shown = texts(detail.getWindow().getDecorView());
		// The detail must show the company name followed by 50 and 4.0, and the payment methods
		// followed by the pick-up fee.
		assertTrue(shown, shown.contains("まるのうち交通|50|4.0|") && shown.contains("現金,クレジットカード|迎車料金 420円|"));
		assertTrue(((ImageView) detail.findViewById(R.id.CompanyDetail_CompanyIconImageView)).getDrawable() != null);
		Host.press(detail.findViewById(R.id.CompanyDetail_TelephoneLayout));
		Intent dial = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The phone row opens the dialer with a tel: URI rather than placing the call.
		assertEquals("tel:03-0000-0002", dial.getDataString());
		Host.press(detail.findViewById(R.id.CompanyDetail_HomepageLayout));
		assertEquals("http://app.stand-in.test/page/company.html", shadowOf(detail).getNextStartedActivity().getDataString());
	}

	@Test
	public void areaAndPrefectureListTheCompaniesOfThatPrefecture() throws Exception {
		Activity_Area area = start(Activity_Area.class, null);
		View scroll = area.findViewById(R.id.ScrollLayout);
		// Pressing the region row opens it; the prefecture text's parent is the row that starts
		// the company list.
		Host.press(row(scroll, "関東"));
		Host.press(((View) withText(scroll, "神奈川県").getParent()));
		// Activity_Company is started with the intent the area screen sent, and the list that
		// follows must hold exactly one company.
		Activity_Company companies = start(Activity_Company.class, shadowOf(area).getNextStartedActivity());
		Host.settle(2000);
		ListView list = companies.findViewById(R.id.Company_ListView1);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("みなと横浜タクシー", ((Data_Companies) list.getAdapter().getItem(0)).getName());
	}

	/**
	 * Signs in through Class_Global, starts the coupon screen in the given Mode, then waits for
	 * its server calls.
	 */
	private static Activity_Coupon coupons(String mode) throws Exception {
		Class_Global global = new Class_Global(RuntimeEnvironment.getApplication());
		global.setIsSignin(true);
		global.setMemberName("member1");
		global.setMemberPassword("secret");
		Activity_Coupon coupon = start(Activity_Coupon.class, new Intent().putExtra("Mode", mode));
		Host.settle(1500);
		return coupon;
	}

	private static void addCode(Activity_Coupon coupon, String code) throws Exception {
		((EditText) coupon.findViewById(R.id.Coupon_Add_Edit)).setText(code);
		Host.press(coupon.findViewById(R.id.Coupon_Add_Button));
		Host.settle(1500);
	}

	@Test
	public void couponCodeIsAddedToTheListAndItsPageOpens() throws Exception {
		Activity_Coupon coupon = coupons("ADD");
		addCode(coupon, "WRONG1");
		// An unknown code must raise the error dialog with this message.
		assertEquals("クーポンコードが正しくありません。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		addCode(coupon, "WELCOME500");
		ViewGroup valid = coupon.findViewById(R.id.Coupon_Valid_IncludeArea_Layout);
		// Only the valid code adds a row, and its text must include the amount 500.
		assertEquals(1, valid.getChildCount());
		assertTrue(texts(valid), texts(valid).contains("500"));
		Host.press(valid.getChildAt(0));
		Intent web = shadowOf(coupon).getNextStartedActivity();
		assertEquals(Activity_Web.class.getName(), web.getComponent().getClassName());
		// The coupon's page opens in Activity_Web, with its address in the Url extra.
		assertEquals("http://app.stand-in.test/page/coupon1.html", web.getStringExtra("Url"));
	}

	@Test
	public void couponChosenOnTheOrderSheetIsSentWithTheOrder() throws Exception {
		addCode(coupons("ADD"), "WELCOME500");
		// member1 is a NetPay member with one card, paying by card by default.
		StubServer.accounts.put("member1", new HashMap<>(Map.of("UserName", "member1", "Password", "secret", "ConfirmNo", "12345")));
		// The card's ExpirationID E1 matches the default card ID set below, and ca is the card
		// payment method.
		StubServer.cards.put("member1", new ArrayList<>(List.of(Map.of("CardNumber", "4111111111111111", "ExpirationID", "E1", "TimeLimit", "2030/12"))));
		Class_Global global = new Class_Global(RuntimeEnvironment.getApplication());
		global.setDefaultNetPayCardID("E1");
		global.setDefaultNetPayMethod("ca");
		Activity_BaseMap map = OrderingJobsTest.map("タクシー タロウ", "0312345678");
		StubServer.acceptAfterPolls = 1;
		View button = OrderingJobsTest.openOrderSheet(map);
		// The sheet comes with the coupon already on it: the user clears it, then chooses it in the coupon list.
		View row = map.findViewById(R.id.ItemOrder_NetpayCoupon_Layout);
		TextView value = map.findViewById(R.id.ItemOrderNetpayCoupon_ValueText);
		Host.press(row);
		// Item 1 of the coupon dialog clears the coupon, as the none value shown afterwards
		// proves.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(map.getString(R.string.activity_order_detail_coupon_value_none), value.getText().toString());
		Host.press(row);
		Intent choose = shadowOf(map).getNextStartedActivityForResult().intent;
		// Pausing and resuming the map around the coupon screen matches the lifecycle of leaving
		// and returning, and the result is delivered in between.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(map);
		Activity_Coupon coupon = start(Activity_Coupon.class, choose);
		Host.settle(1500);
		Host.press(((ViewGroup) coupon.findViewById(R.id.Coupon_Valid_IncludeArea_Layout)).getChildAt(0));
		// The coupon screen's result code and intent go back to the map under the same request
		// intent.
		shadowOf(map).receiveResult(choose, shadowOf(coupon).getResultCode(), shadowOf(coupon).getResultIntent());
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(map);
		Host.settle(500);
		assertTrue(value.getText().toString(), value.getText().toString().contains("500"));
		Host.press(button);
		// Paying by card asks for the security code in its own dialog field.
		type(R.id.PopupSecurityDialog_EditText, "123"); // the card's security code
		// Waits up to 20 seconds for an order to reach StubServer.
		OrderingJobsTest.until(20000, () -> !StubServer.orders.isEmpty());
		// The order must carry the chosen coupon's id.
		assertEquals("C001", StubServer.orders.values().iterator().next().get("CouponID"));
	}
}
