/*
 * Ends the activity by calling finish on the MainActivity passed in whenever a click arrives.
 */
package com.calbevan.PuzzleAnak_Hewan;

import android.view.View;

class QuitClickListener implements View.OnClickListener {
    final MainActivity activity;

    QuitClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
