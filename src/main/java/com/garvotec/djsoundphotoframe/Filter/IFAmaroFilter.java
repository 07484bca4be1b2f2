/*
 * Brightens a photo on the GPU through a fixed colour matrix at full intensity that scales red by
 * 1.15 and green by 1.1, and dims blue to 0.95.
 */
package com.garvotec.djsoundphotoframe.Filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/** Amaro: bright and a little warm. */
public class IFAmaroFilter extends GPUImageColorMatrixFilter {

    public IFAmaroFilter(Context context) {
        super(1.0f, new float[]{
                1.15f, 0f, 0f, 0f,
                0f, 1.1f, 0f, 0f,
                0f, 0f, 0.95f, 0f,
                0f, 0f, 0f, 1f});
    }
}
