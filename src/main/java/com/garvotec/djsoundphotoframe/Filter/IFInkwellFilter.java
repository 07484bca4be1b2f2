/*
 * Turns a photo grey on the GPU: every output channel gets 0.299 red + 0.587 green + 0.114 blue,
 * so white stays white and pure red becomes grey 0.299.
 */
package com.garvotec.djsoundphotoframe.Filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/** Inkwell: black and white. */
public class IFInkwellFilter extends GPUImageColorMatrixFilter {

    public IFInkwellFilter(Context context) {
        super(1.0f, new float[]{
                0.299f, 0.587f, 0.114f, 0f,
                0.299f, 0.587f, 0.114f, 0f,
                0.299f, 0.587f, 0.114f, 0f,
                0f, 0f, 0f, 1f});
    }
}
