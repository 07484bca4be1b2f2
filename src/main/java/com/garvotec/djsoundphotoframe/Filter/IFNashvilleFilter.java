/*
 * Tints a photo on the GPU through a fixed colour matrix at full intensity; mid grey 0.5 becomes
 * red 0.575, green 0.475 and blue 0.575, a pinkish cast.
 */
package com.garvotec.djsoundphotoframe.Filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/** Nashville: pink with lifted blue. */
public class IFNashvilleFilter extends GPUImageColorMatrixFilter {

    public IFNashvilleFilter(Context context) {
        super(1.0f, new float[]{
                1.1f, 0f, 0.05f, 0f,
                0f, 0.9f, 0.05f, 0f,
                0.1f, 0.05f, 1f, 0f,
                0f, 0f, 0f, 1f});
    }
}
