/*
 * Warms a photo on the GPU through a fixed colour matrix at full intensity that halves blue; mid
 * grey 0.5 becomes red 0.7, green 0.55, blue 0.25.
 */
package com.garvotec.djsoundphotoframe.Filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/** LordKelvin: yellow-orange glow. */
public class IFLordKelvinFilter extends GPUImageColorMatrixFilter {

    public IFLordKelvinFilter(Context context) {
        super(1.0f, new float[]{
                1.2f, 0.2f, 0f, 0f,
                0.1f, 1f, 0f, 0f,
                0f, 0f, 0.5f, 0f,
                0f, 0f, 0f, 1f});
    }
}
