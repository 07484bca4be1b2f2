/*
 * Pairs a drawable resource name with a mutable selected flag; the sticker pages look stickers up
 * by name and flip the flag on taps.
 */
package com.garvotec.djsoundphotoframe.Sticker;

/**
 * A sticker of the sticker panel: its drawable's name and whether it is selected.
 */
public class StickerData {
    private final String name;
    private boolean selected;

    public StickerData(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
