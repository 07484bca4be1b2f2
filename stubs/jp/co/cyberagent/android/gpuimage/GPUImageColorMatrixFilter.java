/*
 * Stand-in for GPUImage 1.x's colour-matrix filter (see GPUImage.java), drawn on the CPU. The 4x4
 * matrix is read as GPUImage does: each run of four gives one output channel (r, g, b, a) from the
 * input's r, g, b, a; intensity blends between the picture (0) and the filtered picture (1).
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Intensity and matrix are fixed when the filter is made, whereas GPUImage's filter also has a
 * no-argument constructor, setIntensity and setColorMatrix.
 */
public class GPUImageColorMatrixFilter extends GPUImageFilter {
    private final float intensity;
    private final float[] colorMatrix;

    public GPUImageColorMatrixFilter(float intensity, float[] colorMatrix) {
        this.intensity = intensity;
        this.colorMatrix = colorMatrix;
    }

    @Override
    Bitmap render(Bitmap source) {
        float[] android = new float[20];
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                float identity = row == col ? 1f : 0f;
                android[row * 5 + col] = intensity * colorMatrix[row * 4 + col] + (1f - intensity) * identity;
            }
        }
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(android));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }
}
