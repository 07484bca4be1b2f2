/*
 * Warms a photo on the GPU through a fixed colour matrix at full intensity; mid grey 0.5 becomes
 * red 0.6, green 0.575 and blue 0.475.
 */
package com.garvotec.djsoundphotoframe.Filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/** Rise: soft golden light. */
public class IFRiseFilter extends GPUImageColorMatrixFilter {

    public IFRiseFilter(Context context) {
        super(1.0f, new float[]{
                1.1f, 0.05f, 0.05f, 0f,
                0.05f, 1.05f, 0.05f, 0f,
                0f, 0.05f, 0.9f, 0f,
                0f, 0f, 0f, 1f});
    }
}
