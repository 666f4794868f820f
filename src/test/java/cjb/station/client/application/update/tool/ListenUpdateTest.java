/*
 * Checks that ListenUpdate shows an alert dialog naming a newer announced version, and shows none
 * when the installed version equals it. Each run is followed by idling the main looper so any
 * posted dialog appears before the check.
 */
package cjb.station.client.application.update.tool;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.os.Looper;

import standin.TestServer;

@RunWith(RobolectricTestRunner.class)
public class ListenUpdateTest {

	@Test
	public void newerVersionIsToldAndAnEqualOneIsNot() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TestServer.pointConfigAtServer();
		// the stand-in announces 1.1, the app is 1.0
		new ListenUpdate(activity).run();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("1.1"));

		// Clearing the recorded dialogs first means the null check sees only what the second run
		// shows.
		ShadowAlertDialog.reset();
		// Raises the installed version name to the announced one, so the second run compares two
		// equal versions.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "1.1";
		new ListenUpdate(activity).run();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
