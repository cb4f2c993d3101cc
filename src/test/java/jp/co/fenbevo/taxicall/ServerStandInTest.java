/*
 * Drives the app's network classes directly against StubServer, with no activity on screen. Each
 * test calls Host.begin first, then asserts on the boolean each call returns and on what the
 * server recorded or the class parsed. The third test stops the server and starts it again in a
 * finally block, so it is running again whether the assertion passes or fails.
 */
package jp.co.fenbevo.taxicall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.fenbevo.taxicall.network.Http_Guest;
import jp.co.fenbevo.taxicall.network.Http_Newid;
import jp.co.fenbevo.taxicall.network.Http_Ping;
import jp.co.fenbevo.taxicall.network.Http_SpotInfo;
import stubs.server.StubServer;

/** The app's own network classes against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ServerStandInTest {

	@Test
	public void startUpCallsRegisterAGuestAndGiveCompaniesAndAnOrderId() {
		Host.begin();
		Context context = RuntimeEnvironment.getApplication();
		assertTrue(new Http_Ping(context).checkHttpPing());
		assertTrue(new Http_Guest(context).postHttpGuest());
		// The user name Class_Global holds after the guest post must be one that StubServer.guests
		// recorded, which ties the stored identity to the registration.
		String user = new Class_Global(context).getUserName();
		assertTrue(StubServer.guests.contains(user));
		Data_Companies companies = new Data_Companies(context);
		// The call's boolean only says the fetch worked, so the count check that follows proves
		// that at least one company was actually parsed.
		assertTrue(companies.getDataLite("JP", "東京都", "千代田区", "丸の内", "1", "12"));
		assertTrue(companies.getDataCount() > 0);
		Http_Newid newid = new Http_Newid(context);
		assertTrue(newid.getNewid());
		assertFalse(newid.getOrderId().isEmpty());
	}

	@Test
	public void reverseGeocodingNamesTheNearestPlace() {
		Host.begin();
		Http_SpotInfo spot = new Http_SpotInfo(RuntimeEnvironment.getApplication());
		// The three getters below are filled by this call, so they are read only after it returns
		// true.
		assertTrue(spot.getSpotInfo_Google(35.6812, 139.7671));
		assertEquals("東京都", spot.getPrefecture());
		assertEquals("千代田区", spot.getMunicipality());
		assertEquals("丸の内", spot.getTown());
	}

	@Test
	public void aServerThatIsNotRunningFailsTheCall() {
		Host.begin();
		StubServer.stop();
		try {
			assertFalse(new Http_Ping(RuntimeEnvironment.getApplication()).checkHttpPing());
		} finally {
			// Starting the static StubServer again here keeps later tests from finding it stopped,
			// even when the assertion above fails.
			StubServer.start();
		}
	}
}
