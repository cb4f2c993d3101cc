/*
 * Robolectric tests of app start: the launch activity showing the trial-expired dialog, the map
 * opening its tutorial and requesting empty cars, and the empty-car data being read under an
 * English locale.
 */
package jp.co.fenbevo.taxicall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.StubServer;

/** The start: the launcher's trial check, and behind it the map with its tutorial and the empty cars. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void launcherShowsTheTrialDialogWhoseButtonClosesTheApp() throws Exception {
		Host.begin();
		StubServer.reset();
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("jp.co.fenbevo.taxicall");
		Activity_Init init = Robolectric.buildActivity(Activity_Init.class, launcher).setup().get();
		Host.settle(500);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("試用期限を過ぎました", shadowOf(dialog).getTitle().toString());
		// The request log must hold no ping call, so the trial dialog comes before any such
		// request; the log is also the assertion message.
		assertFalse(StubServer.requests.toString(), StubServer.requests.toString().contains("/ping/"));
		// Pressing the neutral button must finish the launch activity.
		Host.press(dialog.getButton(DialogInterface.BUTTON_NEUTRAL));
		Host.settle(100);
		assertTrue(init.isFinishing());
	}

	@Test
	public void mapOpensWithItsTutorialAndTheEmptyCars() throws Exception {
		Host.begin();
		Host.device(RuntimeEnvironment.getApplication());
		new Class_Global(RuntimeEnvironment.getApplication()).setStartLanguage();
		Activity_BaseMap map = Robolectric.buildActivity(Activity_BaseMap.class).setup().get();
		// Six seconds of settling gives the map's background work time to finish before the three
		// checks.
		Host.settle(6000);
		assertEquals(Activity_Tutorial.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
		assertTrue(StubServer.requests.toString().contains("/emptycar/"));
		SupportMapFragment fragment = (SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.item_map);
		// Markers on the map fragment show that the empty-car response was drawn.
		assertFalse(fragment.getMap().markers.isEmpty());
	}

	@Test
	@Config(qualifiers = "en-rUS")
	public void emptyCarsAreReadOnAnEnglishDeviceToo() throws Exception {
		Host.begin();
		Data_Emptycar cars = new Data_Emptycar(RuntimeEnvironment.getApplication());
		// getData must succeed for the given latitude and longitude and yield a positive count, so
		// reading the data does not depend on a Japanese locale.
		assertTrue(cars.getData(35.681236, 139.767125));
		assertTrue(cars.getDataCount() > 0);
	}
}
