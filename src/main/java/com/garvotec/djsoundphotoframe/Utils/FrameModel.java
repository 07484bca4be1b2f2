/*
 * Pairs two drawable resource ids: the thumbnail shown in the frame strip and the full frame drawn
 * over the photo.
 */
package com.garvotec.djsoundphotoframe.Utils;

/**
 * A frame: the thumbnail shown in the frame strip and the frame drawn over the photo.
 */
public class FrameModel {
    private final int thumbId;
    private final int frmId;

    public FrameModel(int thumbId, int frmId) {
        this.thumbId = thumbId;
        this.frmId = frmId;
    }

    public int getThumbId() {
        return thumbId;
    }

    public int getFrmId() {
        return frmId;
    }
}
