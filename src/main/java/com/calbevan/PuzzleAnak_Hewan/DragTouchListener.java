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
            // Case 0 is ACTION_DOWN. It computes scale and offsets once per gesture, before any
            // moves.
            case 0:
                activity.dragging = true;
                Configuration configuration = activity.getResources().getConfiguration();
                int n = 1;
                // screen size class, read from Configuration.screenLayout
                try {
                    // If reflection fails, n stays 1, which falls into the first size class.
                    n = configuration.getClass().getDeclaredField("screenLayout").getInt(configuration);
                } catch (Exception exception) {
                }
                // The low four bits are the screen size class, 1 to 4. Any other value leaves
                // scale unchanged. Example: a fixImage height of 640 on class 2 gives 2.0.
                if ((n & 0xF) == 1) {
                    activity.scale = (double) activity.fixImage.getHeight() / 320.0;
                } else if ((n & 0xF) == 2) {
                    activity.scale = (double) activity.fixImage.getHeight() / 320.0;
                } else if ((n & 0xF) == 3) {
                    activity.scale = (double) activity.fixImage.getHeight() / 520.0;
                } else if ((n & 0xF) == 4) {
                    activity.scale = (double) activity.fixImage.getHeight() / 520.0;
                }
                activity.offsetX = activity.offsetXBetween(activity.fixImage, activity.rootView);
                activity.offsetY = activity.offsetYBetween(activity.fixImage, activity.rootView);
                Log.d("PuzzleLog", "--move = ");
                break;
            // Case 2 is ACTION_MOVE. The raw finger position goes to targetPoint before clamping.
            case 2:
                n = (int) motionEvent.getX();
                int n2 = (int) motionEvent.getY();
                if (!activity.locked || !activity.dragging) break;
                if (activity.dragPiece == null) break;
                activity.extraCount = n;
                activity.touchY = n2;
                activity.targetPoint.setX(activity.extraCount);
                activity.targetPoint.setY(activity.touchY);
                // The piece's centre is clamped so that it stays fully on screen. Example: width
                // 100, screenWidth 480, x 20 gives centre 50, so left 0 and right 100.
                if (n < activity.dragPiece.getWidth() / 2) {
                    n = activity.dragPiece.getWidth() / 2;
                } else if (n > activity.screenWidth - activity.dragPiece.getWidth() / 2) {
                    n = activity.screenWidth - activity.dragPiece.getWidth() / 2;
                }
                n2 = n2 < activity.dragPiece.getHeight() / 2 ? activity.dragPiece.getHeight() / 2 : (n2 > activity.screenHeight - activity.dragPiece.getHeight() / 2 ? activity.screenHeight - activity.dragPiece.getHeight() / 2 : n2);
                n -= activity.dragPiece.getWidth() / 2;
                int n3 = n2 - activity.dragPiece.getHeight() / 2;
                int n4 = n + activity.dragPiece.getWidth();
                n2 = n3 + activity.dragPiece.getHeight();
                // layout() moves the piece at once, and its margins keep it there when the frame
                // is laid out again.
                activity.dragPiece.layout(n, n3, n4, n2);
                ((FrameLayout.LayoutParams) activity.dragPiece.getLayoutParams()).setMargins(n, n3, 0, 0);
                activity.dragPiece.invalidate();
                MainActivity.placePiece(activity, activity.dragPiece.getId());
                break;
            // Case 1 is ACTION_UP. It clears locked only; dragging stays set.
            case 1:
                activity.locked = false;
        }
    }
}
