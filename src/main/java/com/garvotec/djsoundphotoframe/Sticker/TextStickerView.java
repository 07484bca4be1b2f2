/*
 * Draws a list of stickers over the layout's children and lets the user move them by touch. A down
 * on a sticker is intercepted and starts a drag of the topmost sticker hit; a second finger
 * switches to a zoom about the two fingers' midpoint. Every move rebuilds the sticker's matrix
 * from a copy saved at the gesture's start, so changes are not compounded event by event. On
 * release the listener hears of a finished drag, a finished zoom, a click or a double tap.
 */
package com.garvotec.djsoundphotoframe.Sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the photo and the frame as children and draws its stickers over them. One finger drags a
 * sticker, two zoom it, a tap without moving clicks it; touches that miss every sticker go to the
 * children.
 */
public class TextStickerView extends FrameLayout {

    /**
     * Receives the end of sticker gestures; every callback gets the sticker that was being
     * handled.
     */
    public interface OnStickerOperationListener {
        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);
    }

    /**
     * Gesture states: NONE between gestures, DRAG with one finger on a sticker, ZOOM once a second
     * finger lands.
     */
    private static final int NONE = 0, DRAG = 1, ZOOM = 2;

    /**
     * Drawing order; later entries draw on top and win hit tests.
     */
    private final List<Sticker> stickers = new ArrayList<>();
    /**
     * Copy of the handled sticker's matrix at the start of a drag or zoom; each move starts again
     * from it.
     */
    private final Matrix downMatrix = new Matrix();
    /**
     * Minimum travel in pixels, scaled for the screen, that makes a release a drag rather than a
     * click.
     */
    private final int touchSlop;
    /**
     * handlingSticker is the one that gestures and replace act on; lastClickedSticker with
     * lastClickTime detects a double tap.
     */
    private Sticker handlingSticker, lastClickedSticker;
    private OnStickerOperationListener onStickerOperationListener;
    /**
     * locked turns sticker gestures off; constrained keeps a moving sticker within the view.
     */
    private boolean locked, constrained;
    private int mode = NONE;
    /**
     * downX and downY hold the first finger at the down; startDistance, midX and midY hold the two
     * fingers' spread and centre when the zoom began.
     */
    private float downX, downY, startDistance, midX, midY;
    private long lastClickTime;

    public TextStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Puts the sticker in the middle of the view, on top, as the one being handled. */
    public void addSticker(Sticker sticker) {
        // Centres using the view's current size; before layout that size is 0, so a 200 by 100
        // sticker would be placed at (-100, -50).
        sticker.getMatrix().setTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        stickers.add(sticker);
        handlingSticker = sticker;
        invalidate();
    }

    /** Puts the sticker in the place of the one being handled. */
    public boolean replace(Sticker sticker) {
        // With nothing handled there is no place to take.
        if (handlingSticker == null) {
            return false;
        }
        // The new sticker takes over the old one's position and scale.
        sticker.getMatrix().set(handlingSticker.getMatrix());
        // Keeps the old one's drawing order; handlingSticker comes from the list in every path
        // that sets it, so the index is found.
        stickers.set(stickers.indexOf(handlingSticker), sticker);
        handlingSticker = sticker;
        invalidate();
        return true;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        onStickerOperationListener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children first, so stickers draw over the photo and the frame.
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes the gesture from the children only when a down lands on a sticker; every other
        // touch goes to the children.
        return !locked && ev.getActionMasked() == MotionEvent.ACTION_DOWN && findStickerAt(ev.getX(), ev.getY()) != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            // While locked the view handles touches like a plain FrameLayout.
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Sticker touched = findStickerAt(event.getX(), event.getY());
                if (touched == null) {
                    // Returning false on a down declines the whole gesture, so its later events
                    // are not delivered here.
                    return false;
                }
                handlingSticker = touched;
                mode = DRAG;
                downX = event.getX();
                downY = event.getY();
                // Saved so each move can rebuild the matrix from the drag's start.
                downMatrix.set(touched.getMatrix());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a zoom; further fingers are ignored.
                if (handlingSticker != null && event.getPointerCount() == 2) {
                    mode = ZOOM;
                    startDistance = distance(event);
                    // The zoom pivots on the midpoint from when the second finger landed; it does
                    // not follow the fingers afterwards.
                    midX = (event.getX(0) + event.getX(1)) / 2f;
                    midY = (event.getY(0) + event.getY(1)) / 2f;
                    downMatrix.set(handlingSticker.getMatrix());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // Reset, then shift by the total travel since the down; a finger 30 px right
                    // of its start puts the sticker 30 px right of where it began.
                    handlingSticker.getMatrix().set(downMatrix);
                    handlingSticker.getMatrix().postTranslate(event.getX() - downX, event.getY() - downY);
                } else if (mode == ZOOM && event.getPointerCount() >= 2) {
                    // Ratio to the starting spread: fingers going from 100 px to 150 px apart give
                    // scale 1.5 about the saved midpoint.
                    float scale = distance(event) / startDistance;
                    handlingSticker.getMatrix().set(downMatrix);
                    handlingSticker.getMatrix().postScale(scale, scale, midX, midY);
                }
                if (mode != NONE) {
                    // The clamp runs after every rebuild, because the rebuild throws away the
                    // previous clamp.
                    keepInside(handlingSticker);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either finger ends the zoom for good; the remaining finger does not
                // resume dragging, since the mode goes to NONE.
                if (mode == ZOOM && onStickerOperationListener != null) {
                    onStickerOperationListener.onStickerZoomFinished(handlingSticker);
                }
                mode = NONE;
                break;
            case MotionEvent.ACTION_UP:
                // Only a gesture still in DRAG reports on release; one that zoomed reported when
                // its finger lifted.
                if (mode == DRAG) {
                    stickerReleased(event);
                }
                mode = NONE;
                break;
        }
        return true;
    }

    private void stickerReleased(MotionEvent event) {
        if (onStickerOperationListener == null) {
            return;
        }
        // Travel is measured from the down point; at least touchSlop counts as a drag, anything
        // shorter as a click.
        if (Math.hypot(event.getX() - downX, event.getY() - downY) >= touchSlop) {
            onStickerOperationListener.onStickerDragFinished(handlingSticker);
            return;
        }
        onStickerOperationListener.onStickerClicked(handlingSticker);
        // A second click on the same sticker within the double-tap timeout also reports a double
        // tap, after the click.
        if (handlingSticker == lastClickedSticker
                && event.getEventTime() - lastClickTime < ViewConfiguration.getDoubleTapTimeout()) {
            onStickerOperationListener.onStickerDoubleTapped(handlingSticker);
        }
        // Recorded on every click, so a third quick tap counts as another double tap.
        lastClickedSticker = handlingSticker;
        lastClickTime = event.getEventTime();
    }

    /** The top sticker under the point, if any. */
    private Sticker findStickerAt(float x, float y) {
        // Searches from the end so the sticker drawn on top wins.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    /** When constrained, shifts the sticker back inside the view. */
    private void keepInside(Sticker sticker) {
        if (!constrained) {
            return;
        }
        RectF bounds = sticker.getMappedBounds();
        // Pushes in from whichever edge is crossed, checking left and top first: left at -20 gives
        // dx 20, right at 1090 in a 1080 view gives dx -10; a sticker wider than the view ends up
        // flush left.
        float dx = bounds.left < 0 ? -bounds.left : Math.min(0, getWidth() - bounds.right);
        float dy = bounds.top < 0 ? -bounds.top : Math.min(0, getHeight() - bounds.bottom);
        sticker.getMatrix().postTranslate(dx, dy);
    }

    private static float distance(MotionEvent event) {
        // Spread between the first two pointers only.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
