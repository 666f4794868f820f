/*
 * EditText carrying two extra strings fixed at construction: a parameter name and a uid. The
 * one-name constructor passes null for uid, so readers of getUid must handle null.
 */
package jedi.v7.P1.custom.control;

import android.content.Context;
import android.widget.EditText;

/**
 * An EditText of a guide parameter dialog, tagged with the parameter's name and the guide's uid.
 */
public class MYEditText extends EditText {

	private String name;
	private String uid;

	public MYEditText(Context context, String name) {
		this(context, name, null);
	}

	public MYEditText(Context context, String name, String uid) {
		super(context);
		this.name = name;
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public String getUid() {
		return uid;
	}
}
