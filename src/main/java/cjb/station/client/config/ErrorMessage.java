/*
 * Maps trade error codes to localized texts in a singleton. init must run with a Context first;
 * otherwise getMessage knows no codes and its general text is empty.
 */
package cjb.station.client.config;

import android.content.Context;
import android.util.SparseArray;

import cjb.station.client.G1905.R;
import jedi.v7.CSTS3.comm.ipop.OP_RESULT;

/**
 * 错误信息: the text shown for an error code of a trade request.
 */
public class ErrorMessage {

	private static ErrorMessage instance = new ErrorMessage();

	private SparseArray<String> texts = new SparseArray<String>();
	private String general = "";

	public static ErrorMessage getInstance() {
		return instance;
	}

	/** Loads the texts in the context's language. */
	public void init(Context context) {
		// Each call to init overwrites these entries, so calling it again with another Context
		// reloads the texts in that language.
		texts.put(OP_RESULT.ERR_UNKNOWN_ID, context.getString(R.string.closeAsEdit_position_notExtis));
		texts.put(OP_RESULT.ERR_MARGIN, context.getString(R.string.error_noMargin));
		texts.put(OP_RESULT.ERR_LOTS, context.getString(R.string.order_inputLot_error));
		texts.put(OP_RESULT.ERR_PRICE, context.getString(R.string.error_badPrice));
		general = context.getString(R.string.requestfailed);
	}

	/** The code's text, or the general one with the code for any other. */
	public static String getMessage(int errCode) {
		String text = instance.texts.get(errCode);
		// For an unmapped code such as 7, this gives the general text followed by "(7)".
		return text != null ? text : instance.general + "(" + errCode + ")";
	}
}
