package com.calbevan.PuzzleAnak_Hewan;

import android.view.View;

/**
 * Starts playback only when the voice is enabled and a player exists.
 */
class MediaStartClickListener implements View.OnClickListener {
    final MainActivity activity;

    MediaStartClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.voiceSetting == 1 && activity.player != null) {
            activity.player.start();
        }
    }
}
