/*
 * Cools a photo on the GPU through a fixed colour matrix at full intensity; mid grey 0.5 becomes
 * red 0.525, green 0.575 and blue 0.7.
 */
package com.garvotec.djsoundphotoframe.Filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/** Walden: cool and washed out. */
public class IFWaldenFilter extends GPUImageColorMatrixFilter {

    public IFWaldenFilter(Context context) {
        super(1.0f, new float[]{
                0.95f, 0.05f, 0.05f, 0f,
                0.05f, 1.05f, 0.05f, 0f,
                0.05f, 0.2f, 1.15f, 0f,
                0f, 0f, 0f, 1f});
    }
}
