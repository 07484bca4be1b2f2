/*
 * Draws a strip of equal colour cells along the view's longer or shorter side, as set by
 * orientation, and maps a finished tap back to the cell beneath it. The colours, orientation and
 * selected index come from XML attributes in the constructor or from setColors, and cellSize
 * divides the strip length evenly among them. onDraw and onTouchEvent share that cell size, so a
 * tap selects exactly the cell drawn under it. After each tap the view redraws and then tells the
 * listener.
 */
package uz.shift.colorpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A line of colour cells, horizontal or vertical. The selected cell is drawn across the whole
 * thickness of the line, the others narrower; a tap selects the cell under the finger.
 */
public class LineColorPicker extends View {
    /**
     * Drawing and touch code test only for equality with HORIZONTAL, so any other orientation
     * value lays the cells out vertically.
     */
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] colors = new int[0];
    private int orientation = HORIZONTAL;
    /**
     * Index into colors of the cell drawn across the full thickness; it is set from the attribute,
     * then by each tap.
     */
    private int selectedColorIndex;
    private OnColorChangedListener onColorChangedListener;

    public LineColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The TypedArray is recycled in the finally block, so it is released even if reading an
        // attribute throws.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LineColorPicker);
        try {
            int colorsId = a.getResourceId(R.styleable.LineColorPicker_colors, 0);
            // A resource id of 0 means the colors attribute is absent, and colors stays the empty
            // array.
            if (colorsId != 0) {
                colors = getResources().getIntArray(colorsId);
            }
            orientation = a.getInt(R.styleable.LineColorPicker_orientation, HORIZONTAL);
            selectedColorIndex = a.getInt(R.styleable.LineColorPicker_selectedColorIndex, 0);
        } finally {
            a.recycle();
        }
    }

    /**
     * The array is stored as given, and selectedColorIndex is left unchanged.
     */
    public void setColors(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        onColorChangedListener = listener;
    }

    /**
     * Length of one cell along the strip, for example a 400 px tall vertical strip with 4 colours
     * gives 100 px; with no colours the float division yields Infinity, but onDraw then draws
     * nothing and onTouchEvent returns before using it.
     */
    private float cellSize() {
        return (orientation == HORIZONTAL ? getWidth() : getHeight()) / (float) colors.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float thickness = orientation == HORIZONTAL ? getHeight() : getWidth();
        // Unselected cells leave one sixth of the thickness empty on each side: a 30 px wide
        // vertical strip has an inset of 5, so they cover x 5 to 25 and x 0 stays transparent.
        float inset = thickness / 6f;
        float cell = cellSize();
        for (int i = 0; i < colors.length; i++) {
            float start = i * cell;
            // A margin of 0 makes the selected cell span the whole thickness, which is how the
            // selection is shown.
            float margin = i == selectedColorIndex ? 0 : inset;
            paint.setColor(colors[i]);
            if (orientation == HORIZONTAL) {
                canvas.drawRect(start, margin, start + cell, thickness - margin, paint);
            } else {
                canvas.drawRect(margin, start, thickness - margin, start + cell, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (colors.length == 0) {
            // Returning false with no colours leaves the touch to other views, and cellSize is
            // never divided by zero here.
            return false;
        }
        // Only the finger lifting selects; returning true for ACTION_DOWN and the moves is what
        // keeps the rest of the gesture coming to this view.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float along = orientation == HORIZONTAL ? event.getX() : event.getY();
            // Cell under the finger, for example y 150 with 100 px cells gives index 1; the clamp
            // keeps touches before the start or past the end on the first or last cell.
            selectedColorIndex = Math.max(0, Math.min(colors.length - 1, (int) (along / cellSize())));
            // The redraw is requested before the listener runs, so the new selection shows even if
            // the listener does nothing visible.
            invalidate();
            if (onColorChangedListener != null) {
                onColorChangedListener.onColorChanged(colors[selectedColorIndex]);
            }
        }
        return true;
    }
}
