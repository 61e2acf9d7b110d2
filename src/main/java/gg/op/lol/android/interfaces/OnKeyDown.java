/*
 * Single-method callback that takes a key code and its KeyEvent and returns a boolean.
 */
package gg.op.lol.android.interfaces;

import android.view.KeyEvent;

public interface OnKeyDown {
	public boolean onKeyDown(int keyCode, KeyEvent event);
}
