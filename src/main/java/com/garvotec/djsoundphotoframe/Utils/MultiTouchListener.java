/*
 * Drags a view with one finger and pinches it to scale and rotate with two, through the view's
 * translation, scale and rotation properties. Pointer positions are first mapped out of the view's
 * own transform; each gesture phase records start values, and every move applies the change since
 * that start rather than since the last event. Lifting one of two fingers restarts the drag from
 * the finger that stays.
 */
package com.garvotec.djsoundphotoframe.Utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger, and scales and rotates it with two.
 */
public class MultiTouchListener implements View.OnTouchListener {
    /**
     * Start points as x0, y0, x1, y1; a drag uses only the first pair.
     */
    private final float[] start = new float[4];
    private float startTranslationX, startTranslationY, startScale, startRotation;
    private boolean pinching;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float[] points = pointsInParent(view, event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pinching = false;
                startDrag(view, points[0], points[1]);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    pinching = true;
                    // Both fingers' start positions; scale and angle are later compared against
                    // these.
                    System.arraycopy(points, 0, start, 0, 4);
                    startScale = view.getScaleX();
                    startRotation = view.getRotation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The length check keeps a move with a single pointer from reading past the array
                // while still pinching.
                if (pinching && points.length >= 4) {
                    // Scale is relative to the starting spread: fingers going from 100 to 200 px
                    // apart double whatever scale the view had.
                    float scale = startScale * distance(points) / distance(start);
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    // Adds the change in the fingers' angle; turning the line between them from 0
                    // to 30 degrees rotates the view 30 degrees past its start.
                    view.setRotation(startRotation + angle(points) - angle(start));
                } else if (!pinching) {
                    view.setTranslationX(startTranslationX + points[0] - start[0]);
                    view.setTranslationY(startTranslationY + points[1] - start[1]);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays carries on the drag from where it is.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                pinching = false;
                startDrag(view, points[2 * stays], points[2 * stays + 1]);
                break;
        }
        return true;
    }

    private void startDrag(View view, float x, float y) {
        start[0] = x;
        start[1] = y;
        startTranslationX = view.getTranslationX();
        startTranslationY = view.getTranslationY();
    }

    /** The pointers in the parent's frame, where the view's own scale and rotation don't skew them. */
    private static float[] pointsInParent(View view, MotionEvent event) {
        float[] points = new float[event.getPointerCount() * 2];
        for (int i = 0; i < event.getPointerCount(); i++) {
            points[2 * i] = event.getX(i);
            points[2 * i + 1] = event.getY(i);
        }
        // The view's matrix holds its own translation, scale and rotation, so this undoes their
        // skew; the fixed left and top offset that remains cancels out in the differences taken
        // above.
        view.getMatrix().mapPoints(points);
        return points;
    }

    private static float distance(float[] p) {
        return (float) Math.hypot(p[2] - p[0], p[3] - p[1]);
    }

    private static float angle(float[] p) {
        return (float) Math.toDegrees(Math.atan2(p[3] - p[1], p[2] - p[0]));
    }
}
