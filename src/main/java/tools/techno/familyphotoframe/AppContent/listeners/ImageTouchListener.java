/*
 * Touch listener for the editor's photo view. It moves the view by raw screen deltas and scales it
 * uniformly relative to the scale the view had when the second finger went down. It reaches the
 * rest of the editor only through ImageEditingActivity.editStateListener, which must be set before
 * the first touch.
 */
package tools.techno.familyphotoframe.AppContent.listeners;

import android.view.MotionEvent;
import android.view.View;

import tools.techno.familyphotoframe.AppContent.Activities.ImageEditingActivity;

// One finger drags the photo and two fingers pinch to scale it. A touch also deselects the
// current sticker, since the photo takes the touch from the editing area.
public class ImageTouchListener implements View.OnTouchListener {
    /**
     * lastX and lastY are raw screen coordinates, so changing the view's own translation under the
     * finger does not distort the drag.
     */
    private float lastX, lastY, startDistance, startScale;
    private boolean pinching;

    // Distance between the first two fingers on the screen; the view's own coordinates shrink as
    // it grows.
    private float distance(View view, MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)) * view.getScaleX();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                ImageEditingActivity.editStateListener.clearEditState();
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                pinching = true;
                startDistance = distance(view, event);
                startScale = view.getScaleX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Requiring startDistance above 0 avoids dividing by zero when both fingers land
                // on the same point.
                if (pinching && event.getPointerCount() > 1 && startDistance > 0) {
                    // The scale follows the finger spread; for example, a start scale of 1.5 with
                    // fingers moving from 200 to 300 apart gives 2.25.
                    float scale = startScale * distance(view, event) / startDistance;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                } else if (!pinching) {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting one finger does not end a pinch, because pointer-up is not handled.
                // Dragging resumes only after every finger has lifted and the next down has reset
                // lastX and lastY.
                pinching = false;
                break;
        }
        return true;
    }
}
