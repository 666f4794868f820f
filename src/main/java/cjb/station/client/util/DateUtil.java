/*
 * Formats dates as a full timestamp, a date only or a time only, each through its own shared
 * SimpleDateFormat. Each method locks the formatter it uses, because SimpleDateFormat is not
 * thread-safe. The three locks are independent of each other.
 */
package cjb.station.client.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
	private static SimpleDateFormat forHourDate = new SimpleDateFormat("HH:mm:ss");

	public static String formatCurrent(Date date) {
		synchronized (sdf) {
			return sdf.format(date);
		}
	}
	
	public static String forHourDate(Date date) {
		synchronized (forHourDate) {
			return forHourDate.format(date);
		}
	}
	
	public static String formatDate(Date date) {
		synchronized (formatDate) {
			return formatDate.format(date);
		}
	}
}
