/*
 * Builds and shows an AlertDialog with title and message; its single button has no listener, so
 * pressing it only dismisses the dialog.
 */
package cjb.station.client.util;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 提示对话框: a message with one button that closes it.
 */
public class DialogUitl {

	public static void showDialog(Context context, String msg, String title, String button) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setPositiveButton(button, null).show();
	}
}
