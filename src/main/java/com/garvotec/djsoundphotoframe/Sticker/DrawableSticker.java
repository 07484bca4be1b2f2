/*
 * Turns a drawable into a sticker that draws nothing beyond the drawable itself.
 */
package com.garvotec.djsoundphotoframe.Sticker;

import android.graphics.drawable.Drawable;

/**
 * A sticker that is just its drawable.
 */
public class DrawableSticker extends Sticker {

    public DrawableSticker(Drawable drawable) {
        setDrawable(drawable);
    }
}
