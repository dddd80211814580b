/*
 * Closes the activity on click by calling finish on the MainActivity passed to the constructor.
 */
package com.calbevan.PuzzleAnak_Hewan;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final MainActivity activity;

    ExitClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
