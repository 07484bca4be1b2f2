/*
 * Raises red and lowers blue through a fixed GPU colour matrix whose negative weights subtract the
 * other channels; mid grey 0.5 gives red 0.55, green 0.5, blue 0.4.
 */
package com.garvotec.djsoundphotoframe.Filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/** Hefe: warm and saturated. */
public class IFHefeFilter extends GPUImageColorMatrixFilter {

    public IFHefeFilter(Context context) {
        super(1.0f, new float[]{
                1.2f, -0.1f, 0f, 0f,
                -0.05f, 1.1f, -0.05f, 0f,
                0f, -0.1f, 0.9f, 0f,
                0f, 0f, 0f, 1f});
    }
}
