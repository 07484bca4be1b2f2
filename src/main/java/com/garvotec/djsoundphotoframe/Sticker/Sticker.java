/*
 * Holds a drawable and the matrix that places it on a canvas; drawing, hit-testing and bounds all
 * pass through that one matrix. Subclasses add content over the drawable through drawContent,
 * which runs in the same transformed frame.
 */
package com.garvotec.djsoundphotoframe.Sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Something drawn over the photo: a drawable at its intrinsic size, placed on the canvas by a matrix.
 */
public abstract class Sticker {
    /**
     * Starts as identity, so a new sticker sits at the canvas origin until the matrix is changed;
     * callers edit it in place through getMatrix.
     */
    private final Matrix matrix = new Matrix();
    private Drawable drawable;

    public Drawable getDrawable() {
        return drawable;
    }

    public Sticker setDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    /**
     * Width and height come from the drawable, so a drawable must be set before size, bounds, hit
     * tests or drawing are asked for.
     */
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    /** Maps the sticker's own frame (0, 0, width, height) onto the canvas. */
    public Matrix getMatrix() {
        return matrix;
    }

    public RectF getMappedBounds() {
        RectF bounds = new RectF(0, 0, getWidth(), getHeight());
        // Maps the frame's corners and keeps their enclosing box, so a rotated sticker gives a
        // larger, axis-aligned rectangle.
        matrix.mapRect(bounds);
        return bounds;
    }

    /** Whether the canvas point (x, y) falls on the sticker. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix scaled to zero has no inverse; such a sticker is never hit.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        // Brings the point into the sticker's own frame, so the test is a plain range check
        // whatever the scale or position.
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }

    public void draw(Canvas canvas) {
        // Save and restore keep the sticker's matrix, and any translate done in drawContent, from
        // affecting what the canvas draws afterwards.
        canvas.save();
        canvas.concat(matrix);
        // Bounds are set on every draw so the drawable fills exactly the frame the matrix maps.
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        drawContent(canvas);
        canvas.restore();
    }

    /** Draws what lies over the drawable, in the sticker's own frame. */
    protected void drawContent(Canvas canvas) {
    }
}
