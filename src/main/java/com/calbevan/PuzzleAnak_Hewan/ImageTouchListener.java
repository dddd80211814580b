/*
 * Starts a drag as soon as a finger goes down on a piece image. The piece pulses, becomes
 * dragPiece, is raised above its siblings and is locked for moving. The touch may vibrate, and if
 * the home image is showing it is swapped for its alternate while the navigation controls are
 * hidden. Other actions fall through unchanged, and the event is never consumed.
 */
package com.calbevan.PuzzleAnak_Hewan;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

class ImageTouchListener implements View.OnTouchListener {
    final MainActivity activity;
    private final ImageView image;

    ImageTouchListener(MainActivity activity, ImageView imageView) {
        this.activity = activity;
        this.image = imageView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false leaves the event unconsumed, so the view's long-click handling still
        // runs.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.d("PuzzleLog", "--Image Touch ---");
                activity.pulsePiece(this.image);
                // Move events are ignored unless both locked and dragPiece are set, so setting
                // them here lets this image follow the finger.
                activity.locked = true;
                activity.dragPiece = this.image;
                // bringToFront draws the dragged piece above the other children of its parent.
                activity.dragPiece.bringToFront();
                // Vibrates for 50 ms only when dragVibrateSetting is 1, and any exception from the
                // vibrator is swallowed.
                if (activity.dragVibrateSetting == 1) {
                    try {
                        activity.vibrator.vibrate(50L);
                    } catch (Exception e) {
                    }
                }
                // The home image is swapped for its alternate only while it is VISIBLE.
                if (activity.homeImage == null || activity.homeImage.getVisibility() != View.VISIBLE) break;
                activity.homeImage.setVisibility(View.GONE);
                activity.homeImageAlt.setVisibility(View.VISIBLE);
                activity.homeImageAlt.bringToFront();
                activity.prevButton.setVisibility(View.INVISIBLE);
                activity.nextButton.setVisibility(View.INVISIBLE);
                activity.prevLayout.setVisibility(View.INVISIBLE);
                activity.nextLayout.setVisibility(View.INVISIBLE);
        }
        return false;
    }
}
