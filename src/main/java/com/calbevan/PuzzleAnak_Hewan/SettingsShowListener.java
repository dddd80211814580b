/*
 * Clears FisrtScreen's clickLocked when the settings panel's show slide ends; the panel was
 * already made visible before the slide began.
 */
package com.calbevan.PuzzleAnak_Hewan;

import android.view.animation.Animation;

class SettingsShowListener implements Animation.AnimationListener {

	final FisrtScreen screen;
	
	SettingsShowListener(FisrtScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		screen.clickLocked = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

}
