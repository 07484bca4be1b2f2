/*
 * Blends channels on the GPU through a fixed colour matrix at full intensity; mid grey 0.5 maps to
 * red 0.575, green 0.5 and blue 0.425.
 */
package com.garvotec.djsoundphotoframe.Filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/** Earlybird: soft sepia. */
public class IFEarlybirdFilter extends GPUImageColorMatrixFilter {

    public IFEarlybirdFilter(Context context) {
        super(1.0f, new float[]{
                0.5f, 0.5f, 0.15f, 0f,
                0.35f, 0.55f, 0.1f, 0f,
                0.25f, 0.35f, 0.25f, 0f,
                0f, 0f, 0f, 1f});
    }
}
