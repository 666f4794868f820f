/*
 * Forwards all four arguments unchanged to DialogUitl.showDialog, so both show the same one-button
 * dialog.
 */
package jedi.v7.P1.errorMessage.Dialog;

import cjb.station.client.util.DialogUitl;

import android.content.Context;

/**
 * The chart library's one-button message dialog.
 */
public class MyDialog {

	public static void showDialog(Context context, String msg, String title, String button) {
		DialogUitl.showDialog(context, msg, title, button);
	}
}
