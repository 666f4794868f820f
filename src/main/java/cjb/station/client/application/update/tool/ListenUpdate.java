/*
 * A Runnable that fetches the newest version string from the configured update address and
 * compares it with the installed versionName. When the fetched version is newer, it shows a notice
 * dialog on the UI thread. It blocks on the network, so it belongs off the UI thread. Any failure,
 * including a non-numeric version part, is swallowed silently.
 */
package cjb.station.client.application.update.tool;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import android.app.Activity;

import cjb.station.client.G1905.R;
import cjb.station.client.config.InitConfig;
import cjb.station.client.util.DialogUitl;

/**
 * 版本更新检查: asks the update address for the newest version and tells the user when it is
 * newer than this app's. Without an address or an answer it stays silent.
 */
public class ListenUpdate implements Runnable {

	private Activity activity;

	public ListenUpdate(Activity activity) {
		this.activity = activity;
	}

	public void run() {
		String url = InitConfig.getInstance().getUpdateUrl();
		if (url == null || url.length() == 0) {
			return;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Allows up to 5 s to connect and 5 s per read, so the thread never waits on the
			// server without limit.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			// Only the first line counts. An empty body makes readLine return null, and the
			// resulting exception is caught below.
			final String newest = br.readLine().trim();
			br.close();
			String own = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
			if (isNewer(newest, own)) {
				// Dialogs must be shown from the UI thread, while this method runs on a worker
				// thread.
				activity.runOnUiThread(new Runnable() {
					public void run() {
						DialogUitl.showDialog(activity, activity.getString(R.string.update_newVersion, newest),
								activity.getString(R.string.CLEW), activity.getString(R.string.cjb_OK));
					}
				});
			}
		} catch (Exception e) {
			// no answer: stay silent
		}
	}

	/** Compares dotted numbers part by part: "1.10" is newer than "1.9". */
	static boolean isNewer(String version, String than) {
		// split takes a regex, hence the escaped dot.
		String[] a = version.split("\\.");
		String[] b = than.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			// A missing part counts as 0. For example, "1.2" against "1.2.0" compares equal and
			// gives false, while "1.10" against "1.9" stops at 10 > 9 and gives true.
			int x = i < a.length ? Integer.parseInt(a[i]) : 0;
			int y = i < b.length ? Integer.parseInt(b[i]) : 0;
			if (x != y) {
				return x > y;
			}
		}
		// Equal versions are not treated as newer.
		return false;
	}
}
