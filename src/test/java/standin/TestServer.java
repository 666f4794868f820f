package standin;

import java.io.InputStream;
import java.util.Scanner;

import org.robolectric.RuntimeEnvironment;

import android.os.Looper;

import static org.robolectric.Shadows.shadowOf;

import cjb.station.client.config.InitConfig;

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
