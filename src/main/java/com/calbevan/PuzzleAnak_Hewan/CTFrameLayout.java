/*
 * A FrameLayout that passes every touch event reaching its interception step to a
 * TouchInterceptListener, then falls back to the default interception result, so the listener
 * observes touches without taking them from child views.
 */
package com.calbevan.PuzzleAnak_Hewan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class CTFrameLayout extends FrameLayout {

	TouchInterceptListener interceptListener;
	

	public CTFrameLayout(Context context) {
		super(context);

	}

	public CTFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public CTFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent inmotion) {
		// interceptListener must be set through setOnInterceptTouchEvent before the first touch
		// arrives here.
		interceptListener.handleTouch(inmotion);
		return super.onInterceptTouchEvent(inmotion);
	}

	public void setOnInterceptTouchEvent(TouchInterceptListener listener) {
		interceptListener = listener;

	}

}
