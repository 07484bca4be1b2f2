/*
 * Darkens a photo on the GPU through a fixed colour matrix at full intensity; mid grey 0.5 becomes
 * red 0.45, green 0.4 and blue 0.475.
 */
package com.garvotec.djsoundphotoframe.Filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/** Sutro: dark and purple. */
public class IFSutroFilter extends GPUImageColorMatrixFilter {

    public IFSutroFilter(Context context) {
        super(1.0f, new float[]{
                0.7f, 0.1f, 0.1f, 0f,
                0.1f, 0.6f, 0.1f, 0f,
                0.15f, 0.1f, 0.7f, 0f,
                0f, 0f, 0f, 1f});
    }
}
