/*
 * Warms a photo on the GPU through a fixed colour matrix at full intensity; mid grey 0.5 becomes
 * red 0.575, green 0.525 and blue 0.45.
 */
package com.garvotec.djsoundphotoframe.Filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/** Valencia: faded amber. */
public class IFValenciaFilter extends GPUImageColorMatrixFilter {

    public IFValenciaFilter(Context context) {
        super(1.0f, new float[]{
                1.05f, 0.1f, 0f, 0f,
                0.05f, 0.95f, 0.05f, 0f,
                0f, 0.1f, 0.8f, 0f,
                0f, 0f, 0f, 1f});
    }
}
