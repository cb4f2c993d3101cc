/*
 * Exercises the coupon movie screens and the empty-car test screens under Robolectric. Each test
 * calls Host.begin itself, so StubServer and frame state are reset per test. Members are set in
 * Class_Global, movies are stored with Data_BeaconMovie.setDataDB, and the player opens with a
 * beacon UUID, a coupon amount and an expiry. Results are checked against StubServer's requests
 * and coupons, the screens' texts and the VideoView's URI.
 */
package jp.co.fenbevo.taxicall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import stubs.server.StubServer;

/** The coupon movies and the empty-car test screens. */
@RunWith(RobolectricTestRunner.class)
public class MovieJobsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void adMovieShowsTheCouponToMembersAndTheSignInLinksToGuests() throws Exception {
		Host.begin();
		Class_Global global = new Class_Global(app);
		global.setStartLanguage();
		// Built before any sign-in is set, so it shows the guest footer.
		Activity_AdMovie guest = Robolectric.buildActivity(Activity_AdMovie.class).setup().get();
		Host.settle(500);
		Host.press(guest.findViewById(R.id.ItemAdMovieInfo_SigninLink_Text));
		assertEquals(Activity_NetPayGate.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
		// For a guest, Next starts registration in PREREGISTER mode.
		Host.press(guest.findViewById(R.id.ItemAdMovieInfo_NextButton));
		assertEquals("PREREGISTER", shadowOf(guest).getNextStartedActivity().getStringExtra("registerMode"));

		// The same Global is changed after the guest screen; a newly built activity reads the
		// signed-in member.
		global.setIsSignin(true);
		global.setMemberName("member-1");
		global.setMemberPassword("secret");
		Activity_AdMovie member = Robolectric.buildActivity(Activity_AdMovie.class).setup().get();
		Host.settle(2000);
		// A signed-in member's screen asks StubServer for coupons, and that request path must
		// contain "/coupon/".
		assertTrue(StubServer.requests.toString(), StubServer.requests.toString().contains("/coupon/"));
		assertEquals(View.VISIBLE, member.findViewById(R.id.AdMovie_Footer_Layout).getVisibility());
		// The exact text includes its leading spaces.
		assertEquals("  0", ((TextView) member.findViewById(R.id.ItemCoupon_TicketInfo_Value_Text)).getText().toString());
	}

	/** The member holds a coupon of 350 until the given time, as the movie screen showed, and opens beacon-1's player. */
	private Activity beacon1sPlayerWithTheCouponUntil(String expire) throws Exception {
		// StubServer's coupons are keyed by member name. The JSON uses single quotes and unquoted
		// keys, which JsonParser accepts.
		StubServer.coupons.put("member-1", new java.util.ArrayList<>(java.util.List.of(com.google.gson.JsonParser.parseString(
				"{CouponID:'M001',Amount:350,IsAddAuto:true,EndDate:'" + expire + "'}").getAsJsonObject())));
		Intent intent = new Intent(app, Activity_AdMoviePlayer.class).putExtra("BeaconUUID", "beacon-1")
				.putExtra("Amount", 350).putExtra("Expire", expire);
		Activity player = Robolectric.buildActivity(Activity_AdMoviePlayer.class, intent).setup().get();
		Host.settle(1000);
		return player;
	}

	@Test
	public void playerPlaysTheStoredMoviesPostsEachWatchAndChainsTheNext() throws Exception {
		signedInMember();
		// The movies are stored in id order; movie 1 carries a reward of 30 and movie 2 a reward
		// of 50.
		for (int id = 1; id <= 2; id++) {
			Data_BeaconMovie movie = new Data_BeaconMovie(app);
			movie.setBeaconUUID("beacon-1");
			movie.setMovieID(id);
			movie.setTitle("動画" + id);
			movie.setUrl("http://app.stand-in.test/blob/movie" + id + ".mp4");
			movie.setPrice(id == 1 ? 30 : 50); // the movies' rewards
			movie.setPlayedDate("");
			movie.setDataDB();
		}
		Activity player = beacon1sPlayerWithTheCouponUntil("2099/12/31 23:59");
		ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.Item_AdMovie_VideoView));
		assertEquals("http://app.stand-in.test/blob/movie1.mp4", video.getVideoURIString());
		// Prepared and then completed is the order of a movie played to its end; the CouponNext
		// button is pressed after that.
		video.getOnPreparedListener().onPrepared(new MediaPlayer());
		video.getOnCompletionListener().onCompletion(null);
		Host.press(player.findViewById(R.id.Item_AdMovie_CouponNext_Button));
		Host.settle(3000);
		assertTrue(StubServer.requests.toString(), StubServer.requests.toString().contains("/beaconmovie"));
		// The coupon of 350 plus movie 1's reward of 30 gives 380.
		assertEquals("380", ((TextView) player.findViewById(R.id.ItemCoupon_TicketInfo_Value_Text)).getText().toString());
		assertEquals("http://app.stand-in.test/blob/movie2.mp4", video.getVideoURIString());
	}

	@Test
	public void playerChainsThisBeaconsNextMovieWhenAnotherBeaconsIsStoredLast() throws Exception {
		signedInMember();
		for (int id = 1; id <= 3; id++) {
			Data_BeaconMovie movie = new Data_BeaconMovie(app);
			// The third row belongs to beacon-2 and is stored after both beacon-1 movies.
			movie.setBeaconUUID(id < 3 ? "beacon-1" : "beacon-2"); // another cab's movie, the last row
			movie.setMovieID(id);
			movie.setUrl("http://app.stand-in.test/blob/movie" + id + ".mp4");
			movie.setPlayedDate("");
			movie.setDataDB();
		}
		// The coupon runs out at half past midnight.
		Activity player = beacon1sPlayerWithTheCouponUntil("2099/12/31 00:30");
		// The expiry "2099/12/31 00:30" is shown as month and day without the year, and the hour
		// without a leading zero.
		assertEquals("12月31日 0:30まで", ((TextView) player.findViewById(R.id.ItemCoupon_TicketInfo_Limit_Text)).getText().toString());
		ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.Item_AdMovie_VideoView));
		video.getOnPreparedListener().onPrepared(new MediaPlayer());
		video.getOnCompletionListener().onCompletion(null);
		Host.press(player.findViewById(R.id.Item_AdMovie_CouponNext_Button));
		Host.settle(3000);
		// The chained movie is beacon-1's movie 2, not movie 3, even though movie 3 was stored
		// last.
		assertEquals("http://app.stand-in.test/blob/movie2.mp4", video.getVideoURIString());
	}

	/** A fresh start with member-1 signed in. */
	private void signedInMember() {
		Host.begin();
		Class_Global global = new Class_Global(app);
		global.setStartLanguage();
		global.setIsSignin(true);
		global.setMemberName("member-1");
		global.setMemberPassword("secret");
	}

	@Test
	public void testScreensAnimateTheEmptyCarsAlongTheirRoutes() throws Exception {
		Host.begin();
		Host.device(app);
		new Class_Global(app).setStartLanguage();
		// Both test screens run the same checks one after the other within this single test.
		for (Class<? extends Activity> screen : java.util.List.of(Activity_TestMovingStateKusha.class, Activity_TestMovingStateKushaNew.class)) {
			Activity activity = Robolectric.buildActivity(screen).setup().get();
			Host.settle(3000);
			SupportMapFragment map = (SupportMapFragment) ((android.support.v4.app.FragmentActivity) activity)
					.getSupportFragmentManager().findFragmentById(R.id.test_fragment_map);
			// At least four markers must be on the map after 3000 ms.
			assertFalse(screen.getSimpleName(), map.getMap().markers.size() < 4);
			// The last marker's position is taken before a further 2000 ms; a different position
			// afterwards shows that the car moved along its route.
			LatLng before = map.getMap().markers.get(map.getMap().markers.size() - 1).getPosition();
			Host.settle(2000);
			assertNotEquals(screen.getSimpleName(), before, map.getMap().markers.get(map.getMap().markers.size() - 1).getPosition());
		}
		// The routes come from a request to the directions API path on StubServer.
		assertTrue(StubServer.requests.toString().contains("/maps/api/directions/"));
	}
}
