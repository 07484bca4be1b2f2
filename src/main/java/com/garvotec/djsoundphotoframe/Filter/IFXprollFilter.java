/*
 * Shifts a photo towards green-yellow on the GPU through a fixed colour matrix with negative blue
 * cross-weights; mid grey 0.5 becomes red 0.55, green 0.575, blue 0.375.
 */
package com.garvotec.djsoundphotoframe.Filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/** Xproll: cross-processed green-yellow. */
public class IFXprollFilter extends GPUImageColorMatrixFilter {

    public IFXprollFilter(Context context) {
        super(1.0f, new float[]{
                1.1f, 0.1f, -0.1f, 0f,
                0f, 1.25f, -0.1f, 0f,
                -0.1f, 0f, 0.85f, 0f,
                0f, 0f, 0f, 1f});
    }
}
