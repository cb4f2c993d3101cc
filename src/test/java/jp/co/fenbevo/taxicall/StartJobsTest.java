package jp.co.fenbevo.taxicall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.fenbevo.taxicall.utils.Class_Utility;
import stubs.server.StubServer;

/** Start jobs: the launcher's start-up work, the URL-scheme entry, the tutorial and the terms. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

	@Test
	public void launcherWorkRegistersTheGuestAndOpensTheMap() throws Exception {
		Host.begin();
		Application app = RuntimeEnvironment.getApplication();
		SQLiteDatabase db = new Class_DatabaseHelper(app).getWritableDatabase();
		ContentValues row = new ContentValues();
		row.put("Label", "Home");
		db.insert("favorites", null, row);
		db.close();
		Intent intent = new Intent(app, Activity_Init.class).putExtra("boot", "url").putExtra("callappname", "Caller")
				.putExtra("pickuplat", "").putExtra("pickuplng", "").putExtra("getofflat", "").putExtra("getofflng", "");
		Activity_Init init = Robolectric.buildActivity(Activity_Init.class, intent).setup().get();
		init.new checkTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
		Host.settle(3000);
		Class_Global global = new Class_Global(app);
		assertEquals(StubServer.guests.get(0), global.getUserName());
		assertEquals("Caller", StubServer.referers.get(0).get("Referer"));
		assertEquals(app.getString(R.string.gcm_senderid) + ":" + app.getPackageName(), global.getGCMRegistrationId());
		assertEquals(Class_Utility.getAppVersionCode(app), global.getStoredAppVersion());
		assertTrue(StubServer.members.containsKey(global.getUserName()));
		Cursor c = new Class_DatabaseHelper(app).getReadableDatabase().rawQuery("SELECT ImageName FROM favorites", null);
		c.moveToFirst();
		assertEquals("ico_location_favorite", c.getString(0));
		c.close();
		assertEquals(Activity_BaseMap.class.getName(), shadowOf(init).getNextStartedActivity().getComponent().getClassName());
		assertTrue(init.isFinishing());
	}
}
