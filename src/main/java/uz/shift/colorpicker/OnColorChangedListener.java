/*
 * Callback that a LineColorPicker uses to report the colour value of the cell picked by a tap.
 */
package uz.shift.colorpicker;

/**
 * Told of the colour that a tap on a LineColorPicker selects.
 */
public interface OnColorChangedListener {
    void onColorChanged(int color);
}
