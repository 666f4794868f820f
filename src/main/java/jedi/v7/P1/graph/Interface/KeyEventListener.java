/*
 * Contract for receiving key-down events together with the Android key code.
 */
package jedi.v7.P1.graph.Interface;

import android.view.KeyEvent;

public interface KeyEventListener {
	/**
	 * 按下事件
	 */
	boolean onKeyDown(int keyCode, KeyEvent event);
}
