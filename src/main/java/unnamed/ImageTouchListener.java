/*
 * Moves and scales the touched view from values recorded when each gesture starts. ACTION_DOWN
 * records the finger's raw position and the view's translation. A second finger records the finger
 * span and the current scale, and later moves scale by the ratio of the spans.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets a finger drag the view and two fingers pinch-zoom it.
 */
public class ImageTouchListener implements View.OnTouchListener {
    private float startRawX, startRawY, startTranslationX, startTranslationY;
    private float startSpan, startScale;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are used because the view moves under the finger, which would
                // shift view-relative ones.
                startRawX = event.getRawX();
                startRawY = event.getRawY();
                startTranslationX = view.getTranslationX();
                startTranslationY = view.getTranslationY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpan = span(event);
                startScale = view.getScaleX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1 && startSpan > 0) {
                    // A span growing from 50 to 100 at scale 1 gives scale 2; the 0.1 floor keeps
                    // the view from vanishing.
                    float scale = Math.max(0.1f, startScale * span(event) / startSpan);
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                } else if (event.getPointerCount() == 1) {
                    view.setTranslationX(startTranslationX + event.getRawX() - startRawX);
                    view.setTranslationY(startTranslationY + event.getRawY() - startRawY);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // A zero span stops scaling until a new second finger sets it again.
                startSpan = 0;
                break;
            default:
                break;
        }
        // The clickable view still takes every later event, and its own click runs on a tap.
        return false;
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
