/*
 * Recolours a photo on the GPU through a fixed colour matrix at full intensity; each row of four
 * weights builds one output channel, so mid grey 0.5 becomes red 0.6, green 0.5, blue 0.45.
 */
package com.garvotec.djsoundphotoframe.Filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/** 1977: warm and rosy. */
public class IF1977Filter extends GPUImageColorMatrixFilter {

    public IF1977Filter(Context context) {
        super(1.0f, new float[]{
                1.1f, 0.1f, 0f, 0f,
                0f, 0.9f, 0.1f, 0f,
                0.05f, 0f, 0.85f, 0f,
                0f, 0f, 0f, 1f});
    }
}
