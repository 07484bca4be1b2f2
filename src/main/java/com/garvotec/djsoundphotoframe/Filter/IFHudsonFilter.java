/*
 * Cools a photo on the GPU through a fixed colour matrix at full intensity; mid grey 0.5 becomes
 * red 0.45, green 0.525 and blue 0.65.
 */
package com.garvotec.djsoundphotoframe.Filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/** Hudson: cool and blue. */
public class IFHudsonFilter extends GPUImageColorMatrixFilter {

    public IFHudsonFilter(Context context) {
        super(1.0f, new float[]{
                0.9f, 0f, 0f, 0f,
                0f, 1f, 0.05f, 0f,
                0f, 0.1f, 1.2f, 0f,
                0f, 0f, 0f, 1f});
    }
}
