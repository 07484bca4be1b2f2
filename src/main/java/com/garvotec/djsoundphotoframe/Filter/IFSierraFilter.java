/*
 * Mixes channels on the GPU through a fixed colour matrix at full intensity; mid grey 0.5 becomes
 * red 0.55, green 0.525 and blue 0.5.
 */
package com.garvotec.djsoundphotoframe.Filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/** Sierra: faded and warm. */
public class IFSierraFilter extends GPUImageColorMatrixFilter {

    public IFSierraFilter(Context context) {
        super(1.0f, new float[]{
                0.8f, 0.2f, 0.1f, 0f,
                0.15f, 0.8f, 0.1f, 0f,
                0.1f, 0.2f, 0.7f, 0f,
                0f, 0f, 0f, 1f});
    }
}
