package standin;

import java.io.InputStream;
import java.util.Locale;
import java.util.Scanner;

import org.robolectric.RuntimeEnvironment;

import android.os.Looper;

import static org.robolectric.Shadows.shadowOf;

import cjb.station.client.config.InitConfig;
import cjb.station.client.util.CommDataUtil;
import jedi.v7.client.station.api.ClientAPI;

/**
 * Test helper: one in-process stand-in on free ports, and login.obj.xml pointed at it.
 */
public class TestServer {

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
		String xml = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		InitConfig.getInstance().initXml(
				xml.replace("\"8610\"", "\"" + managerPort + "\"").replace(":8611/", ":" + updatePort + "/"));
	}

	public static void pointConfigAtServer() throws Exception {
		pointConfigAt(get().getPort(), get().getUpdatePort());
	}

	/** Logs in through ClientAPI as the login screen does and loads the account's data. */
	public static void login(String user, String pwd) throws Exception {
		pointConfigAtServer();
		ClientAPI.getInstance().prepareCSTSList(CommDataUtil.isLive(user), user, pwd, false);
		if (ClientAPI.getInstance().loginToBestAddress() != 0 || !ClientAPI.getInstance().initDoc(Locale.ENGLISH, new String[0])) {
			throw new IllegalStateException("login failed");
		}
	}

	/** Runs the main looper until the condition holds, for up to 15 s. */
	public static boolean waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}
}
