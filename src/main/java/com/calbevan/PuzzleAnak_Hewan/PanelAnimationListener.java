/*
 * Restores the navigation panel when an animation ends. It plays the voice clip if enabled, makes
 * the previous and next buttons and layouts visible and raises them, and shows the home image in
 * place of its alternate. Start and repeat events do nothing.
 */
package com.calbevan.PuzzleAnak_Hewan;

import android.view.View;
import android.view.animation.Animation;

class PanelAnimationListener implements Animation.AnimationListener {
    final MainActivity activity;

    PanelAnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The voice plays only when enabled and a player exists.
        if (activity.voiceSetting == 1 && activity.player != null) {
            activity.player.start();
        }
        activity.prevButton.setVisibility(View.VISIBLE);
        activity.nextButton.setVisibility(View.VISIBLE);
        activity.prevLayout.setVisibility(View.VISIBLE);
        activity.nextLayout.setVisibility(View.VISIBLE);
        // bringToFront puts each control above its siblings, and nextLayout, raised last, ends up
        // on top.
        activity.prevButton.bringToFront();
        activity.nextButton.bringToFront();
        activity.prevLayout.bringToFront();
        activity.nextLayout.bringToFront();
        activity.homeImage.setVisibility(View.VISIBLE);
        activity.homeImageAlt.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
