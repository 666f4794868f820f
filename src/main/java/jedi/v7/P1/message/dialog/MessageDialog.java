/*
 * Builds alert dialogs for a context; its init method sets nothing.
 */
package jedi.v7.P1.message.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class MessageDialog extends AlertDialog.Builder{
	public MessageDialog(Context context) {
		super(context);
		
	}
	
	public void init(){
		
	}
}
