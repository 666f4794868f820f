package standin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.Scanner;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import static org.robolectric.Shadows.shadowOf;

import cjb.station.client.config.ErrorMessage;
import cjb.station.client.config.InitConfig;
import cjb.station.client.doc.QuoteDocForChart;
import cjb.station.client.util.CommDataUtil;
import jedi.v7.client.station.api.ClientAPI;

/**
 * Test helper: one in-process stand-in on free ports, and login.obj.xml pointed at it.
 */
public class TestServer {

	/**
	 * Shared by every test in the process; login replaces it, and get creates it on first use.
	 */
	private static StandInServer server;

	public static synchronized StandInServer get() throws Exception {
		if (server == null) {
			server = StandInServer.start(0, 0);
		}
		return server;
	}

	/** Parses the shipped login.obj.xml with its two default ports replaced. */
	public static void pointConfigAt(int managerPort, int updatePort) throws Exception {
		InputStream in = RuntimeEnvironment.getApplication().getAssets().open("login.obj.xml");
		// The \A delimiter makes next return the whole stream as one token.
		String xml = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		// replace changes every occurrence: the quoted manager port 8610 and the update port in
		// ":8611/" forms.
		InitConfig.getInstance().initXml(
				xml.replace("\"8610\"", "\"" + managerPort + "\"").replace(":8611/", ":" + updatePort + "/"));
	}

	public static void pointConfigAtServer() throws Exception {
		pointConfigAt(get().getPort(), get().getUpdatePort());
	}

	/**
	 * Logs in through ClientAPI as the login screen does and loads the account's data, on a new
	 * stand-in with the data files' state.
	 */
	public static synchronized void login(String user, String pwd) throws Exception {
		if (server != null) {
			server.stop();
		}
		server = StandInServer.start(0, 0);
		// The config must point at the new ports before prepareCSTSList reads it.
		pointConfigAtServer();
		ClientAPI.getInstance().prepareCSTSList(CommDataUtil.isLive(user), user, pwd, false);
		ErrorMessage.getInstance().init(RuntimeEnvironment.getApplication());
		QuoteDocForChart.getInstance().init();
		// initDoc runs only when loginToBestAddress returns 0; either failure throws.
		if (ClientAPI.getInstance().loginToBestAddress() != 0 || !ClientAPI.getInstance().initDoc(Locale.ENGLISH, new String[0])) {
			throw new IllegalStateException("login failed");
		}
	}

	/** Runs the main looper until the condition holds, for up to 15 s. */
	public static boolean waitFor(Callable<Boolean> condition) throws Exception {
		// 300 rounds of 50 ms sleep make about 15 s, plus the time spent idling.
		for (int i = 0; i < 300; i++) {
			// Idling first runs the tasks posted to the main looper, so the condition sees their
			// effects.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}

	/** The first view of the type under root whose text is the given one (any text when null). */
	public static <T extends View> T find(View root, Class<T> type, String text) {
		for (T view : all(root, type)) {
			// Null text matches the first view of the type; otherwise only a TextView with exactly
			// that text matches.
			if (text == null || (view instanceof TextView && text.equals(((TextView) view).getText().toString()))) {
				return view;
			}
		}
		return null;
	}

	/** The views of the type under root, in layout order. */
	public static <T extends View> List<T> all(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		// The root itself is checked before its children, so the order is a depth-first preorder.
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(all(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return found;
	}

	public static View root(Activity activity) {
		return activity.getWindow().getDecorView();
	}

	/** Waits for a showing dialog whose message contains the text. */
	public static AlertDialog waitForDialog(final String text) throws Exception {
		// A one-element array lets the anonymous Callable hand the dialog back.
		final AlertDialog[] shown = new AlertDialog[1];
		boolean found = waitFor(new Callable<Boolean>() {
			public Boolean call() {
				shown[0] = ShadowAlertDialog.getLatestAlertDialog();
				return shown[0] != null && shown[0].isShowing()
						&& String.valueOf(shadowOf(shown[0]).getMessage()).contains(text);
			}
		});
		if (!found) {
			throw new AssertionError("no dialog with " + text);
		}
		return shown[0];
	}
}
