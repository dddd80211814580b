/*
 * Animation listener for the settings panel's hide slide: when it ends, the panel is removed from
 * layout and FisrtScreen's clickLocked is cleared so menu taps are accepted again.
 */
package com.calbevan.PuzzleAnak_Hewan;

import android.view.View;
import android.view.animation.Animation;

class SettingsHideListener implements Animation.AnimationListener {

	final FisrtScreen screen;
	
	SettingsHideListener(FisrtScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		screen.settingsLayout.setVisibility(View.GONE);
		screen.clickLocked = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

}
