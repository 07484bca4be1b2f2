/*
 * Draws centred, wrapped text over the sticker's drawable, sized to fit the drawable's intrinsic
 * bounds. resizeText steps the paint's size down from 96 in steps of two until the text fits;
 * drawContent then lays the text out across the full width and centres it vertically, inside the
 * frame set up by Sticker.draw.
 */
package com.garvotec.djsoundphotoframe.Sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * A text drawn over its background drawable, in one colour, typeface and shadow.
 */
public class TextSticker extends Sticker {
    /**
     * Size range for resizeText: stepping by two from 96 ends at 8 at the smallest.
     */
    private static final float MAX_TEXT_SIZE = 96f;
    private static final float MIN_TEXT_SIZE = 8f;

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public TextSticker(Context context) {
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(MAX_TEXT_SIZE);
    }

    public TextSticker setText(String text) {
        // Changing the text leaves the size as it was; resizeText must run again to refit it.
        this.text = text;
        return this;
    }

    public String getText() {
        return text;
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        resizeText();
    }

    public void setTextShadowColor(int radius, int color) {
        textPaint.setShadowLayer(radius, 0, 0, color);
    }

    /** Takes the largest text size at which the whole text fits inside the sticker. */
    public void resizeText() {
        float size = MAX_TEXT_SIZE;
        textPaint.setTextSize(size);
        while (size > MIN_TEXT_SIZE && (layout().getHeight() > getHeight() || widestLine() > getWidth())) {
            size -= 2;
            textPaint.setTextSize(size);
        }
    }

    @Override
    protected void drawContent(Canvas canvas) {
        StaticLayout layout = layout();
        // Shifts down by half the spare height; a 200 px tall sticker with a 120 px layout starts
        // the text 40 px down.
        canvas.translate(0, (getHeight() - layout.getHeight()) / 2f);
        layout.draw(canvas);
    }

    private float widestLine() {
        float widest = 0;
        // Splits only on newlines, giving the width each explicit line needs before any wrapping.
        for (String line : text.split("\n")) {
            widest = Math.max(widest, textPaint.measureText(line));
        }
        return widest;
    }

    private StaticLayout layout() {
        // A fresh layout on each call, at the sticker's full width, centred, with normal line
        // spacing and no extra padding.
        return new StaticLayout(text, textPaint, getWidth(), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
    }
}
