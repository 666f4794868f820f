/*
 * A LinearLayout that stacks its children vertically instead of side by side.
 */
package jedi.v7.P1.Layout;

import android.content.Context;
import android.widget.LinearLayout;

public class MainLayout extends LinearLayout {

	public MainLayout(Context context) {
		super(context);
		this.setOrientation(LinearLayout.VERTICAL); // 默认基础为水平排列
	}

}
