package cjb.station.client.config;

import android.content.Context;

import cjb.station.client.G1905.R;

/**
 * 错误信息: the text shown for an error code of a trade request.
 */
public class ErrorMessage {

	private static ErrorMessage instance = new ErrorMessage();

	private String general = "";

	public static ErrorMessage getInstance() {
		return instance;
	}

	/** Loads the texts in the context's language. */
	public void init(Context context) {
		general = context.getString(R.string.requestfailed);
	}

	public static String getMessage(int errCode) {
		return instance.general + "(" + errCode + ")";
	}
}
