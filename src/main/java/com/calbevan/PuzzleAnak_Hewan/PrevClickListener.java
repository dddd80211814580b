/*
 * Goes back one level on click, with addingPieces as a guard against overlapping changes. It hides
 * the word image, lowers levelIndex, calls loadLevel, and brings the home image to the front,
 * making it visible again if it was gone.
 */
package com.calbevan.PuzzleAnak_Hewan;

import android.view.View;

class PrevClickListener implements View.OnClickListener {
    final MainActivity activity;

    PrevClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.addingPieces) {
            activity.addingPieces = true;
            if (activity.levelIndex == 0) {
                activity.addingPieces = false;
                return;
            }
            if (activity.wordImage != null) {
                activity.wordImage.setVisibility(View.GONE);
            }
            // Since index 0 returned above, the else branch runs only for a negative index and
            // resets it to 0.
            if (activity.levelIndex > 0) {
                activity.levelIndex--;
                activity.loadLevel();
            } else {
                activity.levelIndex = 0;
                activity.addingPieces = false;
            }
            if (activity.homeImage != null) {
                if (activity.homeImage.getVisibility() == View.GONE) {
                    activity.homeImage.setVisibility(View.VISIBLE);
                    activity.homeImageAlt.setVisibility(View.GONE);
                }
                activity.homeImage.bringToFront();
            }
        }
    }
}
