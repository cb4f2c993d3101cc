/*
 * Checks the order-status screen (Activity_Complete) and the order history against the stub
 * server. Before each test, begin resets the server and prepares the device; order() then builds
 * one accepted order through the real network classes and writes its orders and replies rows
 * straight to the database, so the screens open on data shaped like a live order's. complete opens
 * the status screen for an order id, cancelConfirmed adds the cancel press and its confirmation,
 * and twoOrdersInTheHistoryBeingEdited prepares the history for the delete tests. To set up the
 * case it needs, a test edits those rows or the server's order map before opening a screen.
 */
package jp.co.fenbevo.taxicall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.SupportStreetViewPanoramaFragment;
import com.google.android.gms.maps.model.LatLng;

import jp.co.fenbevo.taxicall.network.Http_Newid;
import jp.co.fenbevo.taxicall.network.Http_Order;
import jp.co.fenbevo.taxicall.network.Http_Ping;
import jp.co.fenbevo.taxicall.network.Http_Reply;
import jp.co.fenbevo.taxicall.network.Http_Review;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.StubServer;

/** After an order: the status screen, cancel, call, favourites, rating and the history. */
@RunWith(RobolectricTestRunner.class)
public class OrderStatusJobsTest {

	/**
	 * Set in begin, so every test and helper uses the application of the current run.
	 */
	private Context app;

	@Before
	public void begin() {
		Host.begin();
		// Clears the server's orders, reviews and request log, so each assertion on them sees only
		// this test's calls.
		StubServer.reset();
		app = RuntimeEnvironment.getApplication();
		Host.device(app);
		new Class_Global(app).setStartLanguage();
	}

	@Test
	public void completeShowsTheCompanyTheCarAndItsMovings() throws Exception {
		Activity_Complete complete = complete(order(), null).get();
		Host.settle(3000);
		// The company name comes from the Company_Name column that order() writes.
		assertEquals("スタンドイン交通", text(complete, R.id.CompleteItem_CompanyNameText));
		// The car's radio number 101 ends the car text and also titles one map marker.
		assertTrue(text(complete, R.id.CompleteItem_TaxiInfoText1), text(complete, R.id.CompleteItem_TaxiInfoText1).endsWith("101"));
		GoogleMap map = ((SupportMapFragment) complete.getSupportFragmentManager().findFragmentById(R.id.item_map)).getMap();
		assertTrue(map.markers.stream().anyMatch(m -> "101".equals(m.getTitle())));
		// A moving request in the server log shows the screen fetched the car's positions, since
		// the row's Company_ShowMoving is "1".
		assertTrue(StubServer.requests.toString().contains("/moving/"));
	}

	@Test
	public void pickupPinIsDrawnOnceWhenTheUserComesBackToTheStatus() throws Exception {
		ActivityController<Activity_Complete> c = complete(order(), null);
		Host.settle(1000);
		// Leaving the screen and coming back runs onRestart, onStart and onResume again on the
		// same activity.
		c.pause().stop().restart().start().resume();
		Host.settle(1000);
		GoogleMap map = ((SupportMapFragment) c.get().getSupportFragmentManager().findFragmentById(R.id.item_map)).getMap();
		String pickup = c.get().getString(R.string.activity_complete_text31);
		// A count of 1 proves the return did not add a second pickup marker.
		assertEquals(1, map.markers.stream().filter(m -> pickup.equals(m.getTitle())).count());
	}

	@Test
	public void cancelOfADispatchedOrderReachesTheCompany() throws Exception {
		String id = order();
		Activity_Complete complete = cancelConfirmed(id);
		// 13000 ms covers the ten-second wait before the cancel is sent, with about 3 s to spare.
		Host.settle(13000);
		assertEquals(complete.getString(R.string.activity_complete_text12), text(complete, R.id.CompleteItem_NoticeText));
		// The server marks a cancelled order with the _Canceled key.
		assertTrue(StubServer.orders.get(id).containsKey("_Canceled"));
	}

	@Test
	public void cancelAfterTheCarHasArrivedGivesTheNotCancelledAlert() throws Exception {
		String id = order();
		// The company accepted ten minutes ago: its car reached the pickup five minutes later.
		StubServer.orders.get(id).put("_RepliedAt", String.valueOf(System.currentTimeMillis() - 600000));
		Activity_Complete complete = cancelConfirmed(id);
		Host.settle(13000);
		assertEquals(complete.getString(R.string.activity_complete_text38),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// The order stays uncancelled on the server, so the alert came from the app's own check on
		// the time.
		assertFalse(StubServer.orders.get(id).containsKey("_Canceled"));
	}

	@Test
	public void cancelThatCannotReachTheServerGivesTheConnectionError() throws Exception {
		String id = order();
		Activity_Complete complete = cancelConfirmed(id);
		// The server goes down after the cancel is confirmed, so the screen opened normally.
		StubServer.stop();
		// The cancel waits ten seconds, then the request tries five times a second apart.
		Host.settle(18000);
		// Started again once the cancel has given up.
		StubServer.start();
		assertEquals(complete.getString(R.string.common_dialog_error_title_connect_server),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void companyCallDialsAndPickupBecomesAFavourite() throws Exception {
		Activity_Complete complete = complete(order(), null).get();
		Host.settle(1000);
		Host.press(complete.findViewById(R.id.CompleteItem_InqiryLayout));
		Intent dial = shadowOf(complete).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The number dialled is the Company_PhoneNumber that order() wrote to the orders row.
		assertEquals("tel:03-5000-0001", dial.getDataString());
		Host.press(complete.findViewById(R.id.CompleteItem_PickupFavoriteLayout));
		// The first item of the favourite dialog saves the pickup.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Data_Favorite favourites = new Data_Favorite(app);
		assertTrue(favourites.selectAll());
		favourites.setRowIndex(0);
		// The label joins the row's City and Town, 千代田区 and 丸の内.
		assertEquals("千代田区丸の内", favourites.getLabel());
	}

	@Test
	public void pickupStreetViewShowsThePickupPoint() throws Exception {
		Activity_Complete complete = complete(order(), null).get();
		Host.settle(1000);
		Host.press(complete.findViewById(R.id.BaseTabClickView2)); // the pickup tab
		Host.press(complete.findViewById(R.id.CompleteItem_PickupStreetViewLayout));
		Activity_StreetView view = Robolectric.buildActivity(Activity_StreetView.class,
				shadowOf(complete).getNextStartedActivity()).setup().get();
		// Robolectric's setup does not send a window-focus change, so the test sends it.
		view.onWindowFocusChanged(true);
		SupportStreetViewPanoramaFragment fragment = (SupportStreetViewPanoramaFragment)
				view.getSupportFragmentManager().findFragmentById(R.id.streetviewpanorama);
		// The panorama stands at the pickup latitude of the order, 35.681236.
		assertEquals(35.681236, fragment.getStreetViewPanorama().position.latitude, 1e-6);
	}

	@Test
	public void ratingWithQuestionsAndCommentIsSavedAndPosted() throws Exception {
		String id = order();
		// The car has arrived: its arrival time is a minute ago.
		SQLiteDatabase db = new Class_DatabaseHelper(app).getWritableDatabase();
		// The arrival time, in the same yyyy-MM-dd'T'HH:mm:ss form, is set 60000 ms before now, so
		// the arrival has passed and the rating popup shows.
		db.execSQL("update replies set ArrivalTime = ? where OrderID = ?", new Object[] {
				new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(System.currentTimeMillis() - 60000)), id});
		db.close();
		Activity_Complete complete = complete(id, null).get();
		Host.settle(4000);
		assertEquals(View.VISIBLE, complete.findViewById(R.id.Complete_RatingPopupLayout).getVisibility());
		((RatingBar) complete.findViewById(R.id.CompleteItem_RatingBar)).setRating(4);
		Host.press(complete.findViewById(R.id.CompleteItem_MoreRateButton));
		Activity_Rating rating = Robolectric.buildActivity(Activity_Rating.class,
				shadowOf(complete).getNextStartedActivity()).setup().get();
		SeekBar question = rating.findViewById(R.id.Rating_QuestionLayout1).findViewById(R.id.Item_Rating_SeekBar);
		question.setProgress(0);
		// setProgress alone does not call the stop-tracking callback, so the test calls it as a
		// released drag would.
		shadowOf(question).getOnSeekBarChangeListener().onStopTrackingTouch(question);
		((EditText) rating.findViewById(R.id.Rating_CommentEditText)).setText("丁寧でした");
		// The menu's positive item asks for confirmation, and the positive dialog button then
		// posts the review and finishes the screen.
		shadowOf(rating).clickMenuItem(R.id.Base_PositiveButton1);
		Host.press(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		Host.settle(4000);
		assertTrue(rating.isFinishing());
		Map<String, String> review = StubServer.reviews.get(0);
		assertEquals(review.toString(), "4", review.get("Rating"));
		assertEquals("丁寧でした", review.get("Comment"));
		// The first question's slider at progress 0 is posted as Item1 "1".
		assertEquals("1", review.get("Item1"));
		Data_Orders row = new Data_Orders(app);
		row.getData(id);
		// The rating is also written to the order's local row, which order() left with an empty
		// Rating.
		assertEquals("4", row.getRating());
	}

	@Test
	public void ratingCommentWithAMailAddressIsPostedAsWritten() throws Exception {
		String comment = "忘れ物の連絡は taro@mail.example へ";
		// Posts the review straight through Http_Review; the server must receive the comment
		// unchanged.
		assertTrue(new Http_Review(app).postReview(order(), 1, 4, comment, "", 3, 3, 3, 3, 3, 3));
		assertEquals(comment, StubServer.reviews.get(0).get("Comment"));
	}

	@Test
	public void historyOrderOpensInHistoryModeAndReOrdersOnTheMap() throws Exception {
		String id = order();
		SQLiteDatabase db = new Class_DatabaseHelper(app).getWritableDatabase();
		// Moves the stored pickup, so the re-order can be told apart from the original pickup
		// point.
		db.execSQL("update orders set GlobalLat = ?, GlobalLng = ?, Town = ? where OrderID = ?",
				new Object[] {"35.68469", "139.76625", "大手町", id});
		db.close();
		Class_Global global = new Class_Global(app);
		global.setIsFirstUsed(false);
		global.setIsFirstV2(false);
		new Http_Ping(app).checkHttpPing(); // as the launcher does before the map
		global.setIsAgreement(true);
		ActivityController<Activity_BaseMap> base = Robolectric.buildActivity(Activity_BaseMap.class).setup();
		Activity_BaseMap map = base.get();
		Host.settle(4000);
		Host.press(map.findViewById(R.id.orderfooter_menubutton_button));
		Host.settle(500);
		Host.press(map.findViewById(R.id.Item_SideMenu_ItemLayout2));
		// The map starts the history for a result, and that result later carries the re-order back
		// to it.
		Intent toHistory = shadowOf(map).getNextStartedActivityForResult().intent;
		// The map is paused and stopped, as it would be while the history covers it.
		base.pause().stop();
		global.setIsSignin(true); // a member: the history offers the NetPay history
		Activity_History history = Robolectric.buildActivity(Activity_History.class, toHistory).setup().get();
		Host.settle(1000);
		ListView list = history.findViewById(R.id.History_ListView);
		Host.pressItem(list, 0);
		// Opening a history row starts Activity_Complete for a result, in the history open mode.
		Intent open = shadowOf(history).getNextStartedActivityForResult().intent;
		assertEquals("history", open.getStringExtra("OpenMode"));
		Activity_Complete complete = Robolectric.buildActivity(Activity_Complete.class, open).setup().get();
		Host.settle(1000);
		// In history mode the menu's positive item ends the screen with RESULT_OK.
		shadowOf(complete).clickMenuItem(R.id.Base_PositiveButton1);
		assertEquals(Activity.RESULT_OK, shadowOf(complete).getResultCode());
		// The signed-in member gets the NetPay history button, which starts
		// Activity_NetPayHistory.
		Host.press(history.findViewById(R.id.History_NetpayButtonLayout));
		assertEquals(Activity_NetPayHistory.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
		// Results are handed on by hand, innermost first: the history gets the status screen's
		// result, then the map gets the history's.
		shadowOf(history).receiveResult(open, Activity.RESULT_OK, shadowOf(complete).getResultIntent());
		// The map gets the history's result before it starts again, as on the Android the app targets (22).
		shadowOf(map).receiveResult(toHistory, shadowOf(history).getResultCode(), shadowOf(history).getResultIntent());
		base.restart().resume();
		Host.settle(3000);
		GoogleMap google = ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.item_map)).getMap();
		// The PICKUP marker must stand on the moved coordinates written into the row, not on the
		// order's original point.
		LatLng pin = google.markers.stream().filter(m -> "PICKUP".equals(m.getTitle())).findFirst().get().getPosition();
		assertEquals(35.68469, pin.latitude, 1e-6);
		assertEquals(139.76625, pin.longitude, 1e-6);
		assertEquals("千代田区大手町1丁目6", text(map, R.id.ItemOrderPickup_Address_Value));
	}

	@Test
	public void historyDeletesTheCheckedOrderThenAll() throws Exception {
		Activity_History history = twoOrdersInTheHistoryBeingEdited();
		ListView list = history.findViewById(R.id.History_ListView);
		// Checks the first row; the delete then removes only that order, leaving one.
		Host.press(list.getChildAt(0).findViewById(R.id.History_CheckBox1));
		Host.press(history.findViewById(R.id.History_DeleteButtonLayout));
		Host.settle(1000);
		assertEquals(1, list.getAdapter().getCount());
		// Edit mode is entered again through menu item 100 before the second delete.
		shadowOf(history).clickMenuItem(100);
		Host.press(history.findViewById(R.id.History_DeleteButtonLayout));
		// With no row checked, deleting asks for confirmation; after it the list is empty and the
		// empty text shows.
		Host.press(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		Host.settle(1000);
		assertEquals(View.VISIBLE, history.findViewById(R.id.History_EmptyText).getVisibility());
	}

	@Test
	public void aCheckedRowsViewReusedForAnotherRowIsCheckedAnewThere() throws Exception {
		Activity_History history = twoOrdersInTheHistoryBeingEdited();
		ListView list = history.findViewById(R.id.History_ListView);
		Host.press(list.getChildAt(0).findViewById(R.id.History_CheckBox1));
		// Scrolled: the first row's view now shows the second row.
		View reused = list.getAdapter().getView(1, list.getChildAt(0), list);
		// Pressing the box in the reused view must check the second row, while the first row keeps
		// its own check.
		Host.press(reused.findViewById(R.id.History_CheckBox1));
		Host.press(history.findViewById(R.id.History_DeleteButtonLayout));
		Host.settle(1000);
		// The empty text shows only when both rows were deleted, each row keeping the check made
		// on it.
		assertEquals(View.VISIBLE, history.findViewById(R.id.History_EmptyText).getVisibility());
	}

	/** The history of two orders, in its edit mode (menu item 100), with its rows shown. */
	private Activity_History twoOrdersInTheHistoryBeingEdited() throws Exception {
		// Each call gets a new order id from the server, so the history lists two orders.
		order();
		order();
		Activity_History history = Robolectric.buildActivity(Activity_History.class).setup().get();
		Host.settle(1000);
		shadowOf(history).clickMenuItem(100);
		Host.settle(1000);
		// populateItems creates the row views, so getChildAt finds them in the list.
		shadowOf((ListView) history.findViewById(R.id.History_ListView)).populateItems();
		return history;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}


	/** The order's status screen, where the user presses cancel and confirms it. */
	private Activity_Complete cancelConfirmed(String id) throws Exception {
		Activity_Complete complete = complete(id, null).get();
		Host.settle(1000);
		Host.press(complete.findViewById(R.id.CompleteItem_CancelLayout));
		// The positive button confirms the cancel; the sending and the alerts come later, so
		// callers settle for as long as their case needs.
		Host.press(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		return complete;
	}

	private ActivityController<Activity_Complete> complete(String id, String mode) {
		Intent intent = new Intent(app, Activity_Complete.class).putExtra("OrderID", id);
		// A null mode leaves out the OpenMode extra, which opens the screen for a live order.
		if (mode != null) intent.putExtra("OpenMode", mode);
		ActivityController<Activity_Complete> c = Robolectric.buildActivity(Activity_Complete.class, intent).setup();
		// The focus event is sent after setup, since setup does not send it.
		c.get().onWindowFocusChanged(true);
		return c;
	}

	/** An order as Activity_BaseMap's OrderTask and OrderReplyTask leave it: posted, accepted, its row and replies stored. */
	private String order() throws Exception {
		// Set before the reply request, which the assertTrue below needs to succeed on its first
		// call.
		StubServer.acceptAfterPolls = 1;
		Http_Newid newid = new Http_Newid(app);
		// The server hands out the new order id that the order is posted under.
		assertTrue(newid.getNewid());
		Data_Orders o = new Data_Orders(app);
		o.setOrderID(newid.getOrderId());
		o.setGlobalLat(35.681236);
		o.setGlobalLng(139.767125);
		o.setPrefecture("東京都");
		o.setCity("千代田区");
		o.setTown("丸の内");
		o.setCars("1");
		o.setCompanyID(1);
		Http_Order post = new Http_Order(app);
		post.setDataOrders(o);
		assertTrue(post.setOrder());
		Http_Reply reply = new Http_Reply(app);
		assertTrue(reply.getReply(o.getOrderID()));
		Data_Replies r = new Data_Replies(app);
		// The first reply is the one stored and shown on the status screen.
		r.setDataList(reply.getDataReplies());
		r.setRowIndex(0);
		SQLiteDatabase db = new Class_DatabaseHelper(app).getWritableDatabase();
		ContentValues v = new ContentValues();
		v.put("OrderID", o.getOrderID());
		v.put("ReplyID", r.getReplyID());
		v.put("IsFail", r.getIsFail());
		v.put("RadioNumber", r.getRadioNumber());
		v.put("ArrivalTime", r.getArrivalTime());
		v.put("CarImage", r.getCarImage());
		v.put("IsFound", r.getIsFound());
		// The replies row copies the reply's fields, so the status screen reads the same car the
		// server returned.
		db.insert("replies", null, v);
		v = new ContentValues();
		// The orders row holds the order as the map stores it; FoundCars comes from the reply, and
		// an empty Rating means the order is not yet rated.
		for (String[] kv : new String[][] {{"OrderID", o.getOrderID()}, {"OrderDate", new Class_DatabaseHelper(app).getDateTime()},
				{"GlobalLat", "35.681236"}, {"GlobalLng", "139.767125"}, {"Prefecture", "東京都"}, {"City", "千代田区"},
				{"Town", "丸の内"}, {"DestPrefecture", "東京都"}, {"DestCity", "千代田区"}, {"DestTown", "有楽町"},
				{"DestGlobalLat", "35.67514"}, {"DestGlobalLng", "139.76310"}, {"Cars", "1"}, {"CompanyID", "1"},
				{"Company_Name", "スタンドイン交通"}, {"Company_LogoImage", "logo_1"}, {"Company_PhoneNumber", "03-5000-0001"},
				{"Company_ShowMoving", "1"}, {"CompanyShowImmediateCancel", "true"}, {"IsOrdered", "1"}, {"IsProcessing", "1"},
				{"IsReplied", "1"}, {"FoundCars", reply.getFoundCars()}, {"Rating", ""}}) {
			v.put(kv[0], kv[1]);
		}
		db.insert("orders", null, v);
		db.close();
		// The id keys both the server's order map and the stored rows.
		return o.getOrderID();
	}
}
