/*
 * Boosts saturation on the GPU: each channel keeps a weight of about 1.3 and loses 0.15 of each
 * other channel, so grey 0.5 stays 0.5 in red and green.
 */
package com.garvotec.djsoundphotoframe.Filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/** Lomo: vivid colours. */
public class IFLomoFilter extends GPUImageColorMatrixFilter {

    public IFLomoFilter(Context context) {
        super(1.0f, new float[]{
                1.3f, -0.15f, -0.15f, 0f,
                -0.15f, 1.3f, -0.15f, 0f,
                -0.15f, -0.15f, 1.2f, 0f,
                0f, 0f, 0f, 1f});
    }
}
