package com.calbevan.PuzzleAnak_Hewan;

import android.view.View;
import android.view.animation.Animation;

class AboutHideListener implements Animation.AnimationListener {

	final FisrtScreen cls;
	
	AboutHideListener(FisrtScreen instance) {
		cls = instance;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// The panel is hidden only after the out animation ends, so it stays visible while sliding
		// out. Then clicks are accepted again.
		cls.aboutLayout.setVisibility(View.GONE);
		cls.clickLocked = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

}
