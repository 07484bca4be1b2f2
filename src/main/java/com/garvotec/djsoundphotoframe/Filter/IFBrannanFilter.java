/*
 * Mixes channels on the GPU through a fixed colour matrix at full intensity; mid grey 0.5 becomes
 * red 0.575, green 0.5 and blue 0.45, a warm tint.
 */
package com.garvotec.djsoundphotoframe.Filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/** Brannan: muted, metallic sepia. */
public class IFBrannanFilter extends GPUImageColorMatrixFilter {

    public IFBrannanFilter(Context context) {
        super(1.0f, new float[]{
                0.6f, 0.45f, 0.1f, 0f,
                0.3f, 0.6f, 0.1f, 0f,
                0.2f, 0.3f, 0.4f, 0f,
                0f, 0f, 0f, 1f});
    }
}
