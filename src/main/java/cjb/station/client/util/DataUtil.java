/*
 * Formats a date as "yyyy-MM-dd HH:mm:ss". The single shared SimpleDateFormat is locked because it
 * is not thread-safe.
 */
package cjb.station.client.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DataUtil {
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public static String formatCurrent(Date date) {
		synchronized (sdf) {
			return sdf.format(date);
		}
	}
}
