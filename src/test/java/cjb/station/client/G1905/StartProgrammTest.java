/*
 * Drives the StartProgramm login screen in Robolectric against test servers. A good live login
 * must start MainFrame, close the screen and remember the fields, and a demo login keeps only the
 * user. Empty fields, an unknown account, a wrong password, and unreachable or failing servers
 * each show their dialog and leave the button enabled again. Sockets on freed ports and a small
 * answering server model managers and trade servers that fail in set ways. A default exception
 * handler catches a login thread that dies.
 */
package cjb.station.client.G1905;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import jedi.v7.CSTS.manager.comm.request.Response010;
import jedi.v7.CSTS.manager.comm.structs.NetIpPortNode;
import jedi.v7.CSTS3.comm.ipop.IP_BASE;
import jedi.v7.CSTS3.comm.ipop.OP_RESULT;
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

	/**
	 * Returns the intent the poll last saw, or null if none was started.
	 */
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
		final StartProgramm activity = open();
		login(activity, "1001", "pass1001", true);
		Intent started = waitForStart(activity);
		assertEquals(MainFrame.class.getName(), started.getComponent().getClassName());
		// the login thread finishes the screen right after it starts MainFrame
		assertTrue(TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		}));

		// A fresh screen reads back what the remember box saved.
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
		// The demo user comes back upper-cased, and with remember off the password is not kept.
		assertEquals("D-2002", ((EditText) again.findViewById(R.id.username)).getText().toString());
		assertEquals("", ((EditText) again.findViewById(R.id.password)).getText().toString());
		assertFalse(((CheckBox) again.findViewById(R.id.savePwd)).isChecked());
	}

	@Test
	public void emptyFieldsAreAskedFor() throws Exception {
		StartProgramm activity = open();
		// A user made of only a space counts as empty.
		login(activity, " ", "x", false);
		assertDialog(activity.getString(R.string.start_please_input_username));
		login(activity, "1001", "", false);
		assertDialog(activity.getString(R.string.start_please_input_password));
	}

	@Test
	public void unknownAccountAndWrongPasswordAreShown() throws Exception {
		StartProgramm activity = open();
		login(activity, "9999", "pass", false);
		// The dialog adds the login's result code in brackets after the message: -1 for no such
		// account, -2 for a wrong password.
		assertDialog(activity.getString(R.string.login_account_isNotExits) + "(-1)");
		login(activity, "1001", "wrong", false);
		assertDialog(activity.getString(R.string.login_pwd_isError) + "(-2)");
		// A failed login must leave the button usable for another try.
		assertTrue(activity.findViewById(R.id.regButton).isEnabled());
	}

	/**
	 * A server on 127.0.0.1 that answers a manager's query with the address, and a login with
	 * success, then hangs up: a trade server that drops the connection after the login.
	 */
	private static java.net.ServerSocket answering(final int cstsPort) throws Exception {
		final java.net.ServerSocket server = new java.net.ServerSocket(0, 5, java.net.InetAddress.getByName("127.0.0.1"));
		new Thread(new Runnable() {
			public void run() {
				while (!server.isClosed()) {
					// Each connection gets one answer and is then closed by the try, which is how
					// the server hangs up after the login.
					try (java.net.Socket s = server.accept()) {
						// The output stream is made and flushed before reading because each side's
						// ObjectInputStream constructor waits for the other's stream header;
						// reading first would hang both ends.
						java.io.ObjectOutputStream oos = new java.io.ObjectOutputStream(s.getOutputStream());
						oos.flush();
						Object request = new java.io.ObjectInputStream(s.getInputStream()).readObject();
						Response010 res = new Response010();
						// A negative cstsPort makes the server name itself as the trade server, so
						// the same socket then takes the login.
						res.getIpPortList().add(new NetIpPortNode("127.0.0.1", cstsPort < 0 ? server.getLocalPort() : cstsPort));
						res.setSucceed(true);
						// An IP_BASE request gets a success OP_RESULT with its own request ID;
						// anything else is taken as a manager query and gets the address list.
						oos.writeObject(request instanceof IP_BASE ? new OP_RESULT(((IP_BASE) request).getReqID(), 0, 0, null) : res);
						oos.flush();
					} catch (Exception e) {
						// a connect-time measurement, or the end
					}
				}
			}
		}).start();
		return server;
	}

	/** Logs in and waits for the net error; the login thread touches no view and shows it once. */
	private void loginShowsOneNetworkError(StartProgramm activity) throws Exception {
		// Records any uncaught exception of another thread during the login, to show that the
		// login thread did not die.
		final Throwable[] crash = new Throwable[1];
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread t, Throwable e) {
				crash[0] = e;
			}
		});
		// An old dialog is dismissed so that the wait below sees the new one.
		if (ShadowAlertDialog.getLatestAlertDialog() != null) {
			ShadowAlertDialog.getLatestAlertDialog().dismiss();
		}
		try {
			login(activity, "1001", "pass1001", false);
			assertDialog(activity.getString(R.string.login_intentError));
			// The pause and the looper run let any late second dialog or late view touch happen
			// before the checks.
			Thread.sleep(500);
			shadowOf(android.os.Looper.getMainLooper()).idle();
		} finally {
			// The old handler comes back even when the wait fails, so other tests keep it.
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
		assertNull("the login thread touched a view", crash[0]);
		assertEquals(activity.getString(R.string.login_intentError),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(activity.findViewById(R.id.regButton).isEnabled());
	}

	@Test
	public void aTradeServerThatFailsTheLoginShowsOneNetworkError() throws Exception {
		StartProgramm activity = open();
		// Bound and closed at once, leaving a port where nothing listens.
		java.net.ServerSocket free = new java.net.ServerSocket(0);
		int closedPort = free.getLocalPort();
		free.close();
		// the trade server named by the manager is not there
		java.net.ServerSocket manager = answering(closedPort);
		TestServer.pointConfigAt(manager.getLocalPort(), closedPort);
		loginShowsOneNetworkError(activity);
		manager.close();

		// it takes the login, then hangs up before the account's data
		java.net.ServerSocket both = answering(-1);
		TestServer.pointConfigAt(both.getLocalPort(), closedPort);
		loginShowsOneNetworkError(activity);
		both.close();
	}

	@Test
	public void unreachableManagerShowsTheNetworkError() throws Exception {
		StartProgramm activity = open();
		java.net.ServerSocket free = new java.net.ServerSocket(0);
		int closedPort = free.getLocalPort();
		free.close();
		// Both ports the configuration gets point at nothing, so even the manager query fails.
		TestServer.pointConfigAt(closedPort, closedPort);
		login(activity, "1001", "pass1001", false);
		assertDialog(activity.getString(R.string.login_intentError));
		assertTrue(activity.findViewById(R.id.regButton).isEnabled());
	}
}
