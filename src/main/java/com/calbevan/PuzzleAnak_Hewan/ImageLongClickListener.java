/*
 * On a long press, this makes the given image the piece being dragged and sets locked, so the
 * touch-move handling can reposition it. It also pulses the piece, may vibrate, and swaps the
 * visible home image for its alternate while hiding the previous and next controls.
 */
package com.calbevan.PuzzleAnak_Hewan;

import android.view.View;
import android.widget.ImageView;

class ImageLongClickListener implements View.OnLongClickListener {
    final MainActivity activity;
    private final ImageView image;

    ImageLongClickListener(MainActivity activity, ImageView imageView) {
        this.activity = activity;
        this.image = imageView;
    }

    @Override
    public boolean onLongClick(View view) {
        activity.pulsePiece(this.image);
        // Moves only reposition dragPiece while locked is true; lifting the finger clears it
        // again.
        activity.locked = true;
        activity.dragPiece = this.image;
        activity.dragPiece.bringToFront();
        // Vibrates for 50 ms only when the setting is 1, and any exception from the vibrator is
        // ignored.
        if (activity.dragVibrateSetting == 1) {
            try {
                activity.vibrator.vibrate(50L);
            } catch (Exception exception) {
            }
        }
        if (activity.homeImage != null && activity.homeImage.getVisibility() == View.VISIBLE) {
            activity.homeImage.setVisibility(View.GONE);
            activity.homeImageAlt.setVisibility(View.VISIBLE);
            activity.homeImageAlt.bringToFront();
            activity.prevButton.setVisibility(View.INVISIBLE);
            activity.nextButton.setVisibility(View.INVISIBLE);
            activity.prevLayout.setVisibility(View.INVISIBLE);
            activity.nextLayout.setVisibility(View.INVISIBLE);
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
