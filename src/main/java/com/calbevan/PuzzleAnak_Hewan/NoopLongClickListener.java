/*
 * Long-press handler that ignores the press and returns false, so the event stays unconsumed.
 */
package com.calbevan.PuzzleAnak_Hewan;

import android.view.View;

class NoopLongClickListener implements View.OnLongClickListener {
    final MainActivity activity;

    NoopLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        return false;
    }
}
