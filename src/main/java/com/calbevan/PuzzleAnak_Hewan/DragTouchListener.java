package com.calbevan.PuzzleAnak_Hewan;

import android.content.res.Configuration;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Moves the dragged piece under the finger, keeping it fully on screen.
 */
class DragTouchListener implements TouchInterceptListener {
    final MainActivity activity;

    DragTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleTouch(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            // ACTION_DOWN computes scale and offsets once per gesture, before any moves.
            case MotionEvent.ACTION_DOWN:
                activity.dragging = true;
                Configuration configuration = activity.getResources().getConfiguration();
                int screenLayout = 1;
                // screen size class, read from Configuration.screenLayout
                try {
                    // If reflection fails, screenLayout stays 1, which falls into the small size
                    // class.
                    screenLayout = configuration.getClass().getDeclaredField("screenLayout").getInt(configuration);
                } catch (Exception exception) {
                }
                // The size bits are the screen size class, small to xlarge. Any other value leaves
                // scale unchanged. Example: a fixImage height of 640 on a normal screen gives 2.0.
                if ((screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
                    activity.scale = activity.fixImage.getHeight() / 320.0;
                } else if ((screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
                    activity.scale = activity.fixImage.getHeight() / 320.0;
                } else if ((screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                    activity.scale = activity.fixImage.getHeight() / 520.0;
                } else if ((screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                    activity.scale = activity.fixImage.getHeight() / 520.0;
                }
                activity.offsetX = activity.offsetXBetween(activity.fixImage, activity.rootView);
                activity.offsetY = activity.offsetYBetween(activity.fixImage, activity.rootView);
                Log.d("PuzzleLog", "--move = ");
                break;
            // On ACTION_MOVE the raw finger position goes to targetPoint before clamping.
            case MotionEvent.ACTION_MOVE:
                int x = (int) motionEvent.getX();
                int y = (int) motionEvent.getY();
                if (!activity.locked || !activity.dragging) break;
                if (activity.dragPiece == null) break;
                activity.touchX = x;
                activity.touchY = y;
                activity.targetPoint.setX(activity.touchX);
                activity.targetPoint.setY(activity.touchY);
                // The piece's centre is clamped so that it stays fully on screen. Example: width
                // 100, screenWidth 480, x 20 gives centre 50, so left 0 and right 100.
                if (x < activity.dragPiece.getWidth() / 2) {
                    x = activity.dragPiece.getWidth() / 2;
                } else if (x > activity.screenWidth - activity.dragPiece.getWidth() / 2) {
                    x = activity.screenWidth - activity.dragPiece.getWidth() / 2;
                }
                y = y < activity.dragPiece.getHeight() / 2 ? activity.dragPiece.getHeight() / 2 : (y > activity.screenHeight - activity.dragPiece.getHeight() / 2 ? activity.screenHeight - activity.dragPiece.getHeight() / 2 : y);
                int left = x - activity.dragPiece.getWidth() / 2;
                int top = y - activity.dragPiece.getHeight() / 2;
                int right = left + activity.dragPiece.getWidth();
                int bottom = top + activity.dragPiece.getHeight();
                // layout() moves the piece at once, and its margins keep it there when the frame
                // is laid out again.
                activity.dragPiece.layout(left, top, right, bottom);
                ((FrameLayout.LayoutParams) activity.dragPiece.getLayoutParams()).setMargins(left, top, 0, 0);
                activity.dragPiece.invalidate();
                MainActivity.placePiece(activity, activity.dragPiece.getId());
                break;
            // ACTION_UP clears locked only; dragging stays set.
            case MotionEvent.ACTION_UP:
                activity.locked = false;
        }
    }
}
