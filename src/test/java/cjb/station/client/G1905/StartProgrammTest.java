package cjb.station.client.G1905;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import standin.TestServer;

@RunWith(RobolectricTestRunner.class)
public class StartProgrammTest {

	private StartProgramm open() throws Exception {
		StartProgramm activity = Robolectric.buildActivity(StartProgramm.class).setup().get();
		TestServer.pointConfigAtServer();
		return activity;
	}

	private void login(StartProgramm activity, String user, String pwd, boolean remember) {
		((EditText) activity.findViewById(R.id.username)).setText(user);
		((EditText) activity.findViewById(R.id.password)).setText(pwd);
		((CheckBox) activity.findViewById(R.id.savePwd)).setChecked(remember);
		activity.findViewById(R.id.regButton).performClick();
	}

	private Intent waitForStart(final StartProgramm activity) throws Exception {
		final Intent[] started = new Intent[1];
		TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				started[0] = shadowOf(activity).getNextStartedActivity();
				return started[0] != null;
			}
		});
		return started[0];
	}

	private void assertDialog(String text) throws Exception {
		TestServer.waitForDialog(text);
	}

	@Test
	public void goodLoginStartsMainFrameAndRemembersUserAndPassword() throws Exception {
		StartProgramm activity = open();
		login(activity, "1001", "pass1001", true);
		Intent started = waitForStart(activity);
		assertEquals(MainFrame.class.getName(), started.getComponent().getClassName());
		assertTrue(activity.isFinishing());

		StartProgramm again = open();
		assertEquals("1001", ((EditText) again.findViewById(R.id.username)).getText().toString());
		assertEquals("pass1001", ((EditText) again.findViewById(R.id.password)).getText().toString());
		assertTrue(((CheckBox) again.findViewById(R.id.savePwd)).isChecked());
	}

	@Test
	public void demoLoginWithoutRememberKeepsOnlyTheUser() throws Exception {
		StartProgramm activity = open();
		login(activity, "d-2002", "pass2002", false);
		assertEquals(MainFrame.class.getName(), waitForStart(activity).getComponent().getClassName());

		StartProgramm again = open();
		assertEquals("D-2002", ((EditText) again.findViewById(R.id.username)).getText().toString());
		assertEquals("", ((EditText) again.findViewById(R.id.password)).getText().toString());
		assertFalse(((CheckBox) again.findViewById(R.id.savePwd)).isChecked());
	}

	@Test
	public void emptyFieldsAreAskedFor() throws Exception {
		StartProgramm activity = open();
		login(activity, " ", "x", false);
		assertDialog(activity.getString(R.string.start_please_input_username));
		login(activity, "1001", "", false);
		assertDialog(activity.getString(R.string.start_please_input_password));
	}

	@Test
	public void unknownAccountAndWrongPasswordAreShown() throws Exception {
		StartProgramm activity = open();
		login(activity, "9999", "pass", false);
		assertDialog(activity.getString(R.string.login_account_isNotExits) + "(-1)");
		login(activity, "1001", "wrong", false);
		assertDialog(activity.getString(R.string.login_pwd_isError) + "(-2)");
		assertTrue(activity.findViewById(R.id.regButton).isEnabled());
	}

	@Test
	public void unreachableManagerShowsTheNetworkError() throws Exception {
		StartProgramm activity = open();
		java.net.ServerSocket free = new java.net.ServerSocket(0);
		int closedPort = free.getLocalPort();
		free.close();
		TestServer.pointConfigAt(closedPort, closedPort);
		login(activity, "1001", "pass1001", false);
		assertDialog(activity.getString(R.string.login_intentError));
		assertTrue(activity.findViewById(R.id.regButton).isEnabled());
	}
}
