/*
 * Advances one level on click unless a level change is already running, with the shared
 * addingPieces flag as the guard. On the last level it clears the flag and does nothing. Otherwise
 * it hides the word image, increments levelIndex, calls loadLevel, and shows the home image and
 * brings it to the front.
 */
package com.calbevan.PuzzleAnak_Hewan;

import android.view.View;

class NextButtonClickListener implements View.OnClickListener {
    final MainActivity activity;

    NextButtonClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.addingPieces) {
            // This method clears addingPieces again only on its early-exit paths, and after
            // loadLevel the flag stays set.
            activity.addingPieces = true;
            if (activity.levelIndex == activity.levels.size() - 1) {
                activity.addingPieces = false;
                return;
            }
            if (activity.wordImage != null) {
                activity.wordImage.setVisibility(View.GONE);
            }
            if (activity.levelIndex < activity.levels.size() - 1) {
                activity.nextButton.setVisibility(View.VISIBLE);
                activity.levelIndex++;
                activity.loadLevel();
            } else {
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
