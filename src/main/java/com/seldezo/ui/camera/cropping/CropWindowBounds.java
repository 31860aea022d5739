package com.seldezo.ui.camera.cropping;

import android.graphics.RectF;

/**
 * The crop window in view pixels and the limits that it has to keep: the largest window that the
 * view allows, and the largest result, in bitmap pixels, which the scale factors turn into view
 * pixels.
 */
public final class CropWindowBounds {
    /** The smallest window side in view pixels. */
    public static final float MIN_SIZE = 48.0F;

    /** The crop window, in view pixels. */
    public final RectF rect = new RectF();

    public float maxWidth = Float.MAX_VALUE;
    public float maxHeight = Float.MAX_VALUE;

    /** The largest result, in bitmap pixels. */
    public float maxResultWidth = Float.MAX_VALUE;
    public float maxResultHeight = Float.MAX_VALUE;

    /** Bitmap pixels per view pixel. */
    public float scaleFactorWidth = 1.0F;
    public float scaleFactorHeight = 1.0F;

    /** A copy of the window, which the caller may change freely. */
    public RectF getRect() {
        return new RectF(this.rect);
    }

    public void setRect(RectF rect) {
        this.rect.set(rect);
    }

    /** The widest window that both the view limit and the result limit allow. */
    public float getMaxCropWidth() {
        return Math.min(this.maxWidth, this.maxResultWidth / this.scaleFactorWidth);
    }

    /** The tallest window that both the view limit and the result limit allow. */
    public float getMaxCropHeight() {
        return Math.min(this.maxHeight, this.maxResultHeight / this.scaleFactorHeight);
    }

    public void setMaxCropResultSize(int width, int height) {
        this.maxResultWidth = width;
        this.maxResultHeight = height;
    }

    public void setScaleFactors(float scaleFactorWidth, float scaleFactorHeight) {
        // A factor of zero or less would turn every limit into infinity or a negative size.
        this.scaleFactorWidth = scaleFactorWidth > 0.0F ? scaleFactorWidth : 1.0F;
        this.scaleFactorHeight = scaleFactorHeight > 0.0F ? scaleFactorHeight : 1.0F;
    }
}
