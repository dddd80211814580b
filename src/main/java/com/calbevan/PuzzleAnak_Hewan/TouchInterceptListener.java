/*
 * Callback that CTFrameLayout invokes with each touch event it intercepts.
 */
package com.calbevan.PuzzleAnak_Hewan;

import android.view.MotionEvent;

public interface TouchInterceptListener {

	void handleTouch(MotionEvent event);
}
