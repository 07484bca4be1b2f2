/*
 * Pushes a photo towards red on the GPU through a fixed colour matrix at full intensity; mid grey
 * 0.5 becomes red 0.75, green 0.45, blue 0.375.
 */
package com.garvotec.djsoundphotoframe.Filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/** Toaster: hot red-orange. */
public class IFToasterFilter extends GPUImageColorMatrixFilter {

    public IFToasterFilter(Context context) {
        super(1.0f, new float[]{
                1.25f, 0.15f, 0.1f, 0f,
                0.05f, 0.8f, 0.05f, 0f,
                0.05f, 0.05f, 0.65f, 0f,
                0f, 0f, 0f, 1f});
    }
}
