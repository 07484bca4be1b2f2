/*
 * Stand-in for GPUImage 1.x's base filter (see GPUImage.java): a plain filter leaves the picture as
 * it is.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageFilter {

    Bitmap render(Bitmap source) {
        return source.copy(Bitmap.Config.ARGB_8888, true);
    }
}
