package com.seldezo.ui.camera.cropping;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.seldezo.databinding.CropImageViewBinding;
import com.seldezo.ui.ImageViewEx;

/**
 * Shows a bitmap under a crop window. The image pans and zooms behind the window and always
 * covers it; the window is moved and sized on the overlay, by touch or by the crop screen's
 * buttons. cropBitmap cuts out what the window shows, at most the largest result size.
 */
public class CropImageView extends FrameLayout {
    /** Read by the overlay's listener before each call, so the class is set up first. */
    public static int classInit;

    public final CropOverlayView overlayView;
    public final ImageViewEx imageView;
    public final CropImageMatrix photoController;

    /** True while a bitmap is shown. */
    public boolean active;

    private Bitmap bitmap;

    // The largest window in view pixels; 0 while unset.
    private int maxWindowWidth;
    private int maxWindowHeight;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        CropImageViewBinding binding = CropImageViewBinding.inflate(LayoutInflater.from(context), this);
        this.overlayView = binding.CropOverlayView;
        this.imageView = binding.ImageViewImage;
        this.photoController = new CropImageMatrix(this.imageView, false);
        CropWindowBridge bridge = new CropWindowBridge(this);
        this.photoController.cropWindowProvider = bridge;
        this.overlayView.setCropWindowChangeListener(bridge);
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.active = bitmap != null;
        this.imageView.setImageBitmap(bitmap);
        this.photoController.imageBounds = null;
        this.photoController.update();
        this.updateOverlayBounds();
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.overlayView.setAspectRatio(aspectRatioX, aspectRatioY);
    }

    public void setMaxCropResultSize(int width, int height) {
        this.overlayView.setMaxCropResultSize(width, height);
    }

    public void setGuidelines(GuidelinesMode guidelines) {
        this.overlayView.setGuidelines(guidelines);
    }

    /** A locked window keeps its place and size under touch; the image still pans and zooms. */
    public void setLocked(boolean locked) {
        this.overlayView.setLocked(locked);
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWindowWidth = maxWidth;
        this.overlayView.setMaxWindowSize(this.maxWindowWidth, this.maxWindowHeight);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxWindowHeight = maxHeight;
        this.overlayView.setMaxWindowSize(this.maxWindowWidth, this.maxWindowHeight);
    }

    /** Widens the window by delta view pixels, or narrows it when delta is negative. */
    public void adjustCropWidth(float delta) {
        this.overlayView.resizeBy(delta, 0.0F);
    }

    /** Heightens the window by delta view pixels, or shortens it when delta is negative. */
    public void adjustCropHeight(float delta) {
        this.overlayView.resizeBy(0.0F, delta);
    }

    /** Moves the window by dx and dy view pixels, as far as the image allows. */
    public void moveBy(float dx, float dy) {
        this.overlayView.moveBy(dx, dy);
    }

    /** Turns the shown bitmap clockwise by degrees; the window is placed again on the turned image. */
    public void rotateImage(int degrees) {
        Bitmap source = this.bitmap;
        if (source == null || degrees % 360 == 0) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        this.setImageBitmap(Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true));
        this.overlayView.initCropWindow();
    }

    /**
     * Called by the overlay on each change of the window. Once a gesture ends, the image is moved
     * back under the window, and the bitmap pixels per view pixel are taken again for the size
     * limits.
     */
    public void handleCropWindowChanged(boolean inProgress) {
        if (!inProgress) {
            this.photoController.checkAndDisplayMatrix();
        }
        this.updateScaleFactors();
    }

    /**
     * Cuts the part of source that view's crop window shows, scaled down to the largest result
     * size when it is bigger. Null when nothing is shown or the window covers no pixel.
     */
    public Bitmap cropBitmap(Bitmap source, CropImageView view) {
        if (source == null || view == null) {
            return null;
        }
        RectF display = view.photoController.getDisplayRect();
        if (display == null || display.width() <= 0.0F || display.height() <= 0.0F) {
            return null;
        }
        RectF window = view.overlayView.getCropWindowRect();
        float scaleX = source.getWidth() / display.width();
        float scaleY = source.getHeight() / display.height();
        int left = clamp(Math.round((window.left - display.left) * scaleX), source.getWidth());
        int top = clamp(Math.round((window.top - display.top) * scaleY), source.getHeight());
        int right = clamp(Math.round((window.right - display.left) * scaleX), source.getWidth());
        int bottom = clamp(Math.round((window.bottom - display.top) * scaleY), source.getHeight());
        if (right <= left || bottom <= top) {
            return null;
        }
        Bitmap cropped = Bitmap.createBitmap(source, left, top, right - left, bottom - top);
        CropWindowBounds limits = view.overlayView.cropWindowBounds;
        float ratio = Math.min(1.0F, Math.min(limits.maxResultWidth / cropped.getWidth(), limits.maxResultHeight / cropped.getHeight()));
        if (ratio < 1.0F) {
            int width = Math.max(1, Math.round(cropped.getWidth() * ratio));
            int height = Math.max(1, Math.round(cropped.getHeight() * ratio));
            Bitmap scaled = Bitmap.createScaledBitmap(cropped, width, height, true);
            if (scaled != cropped && cropped != source) {
                cropped.recycle();
            }
            cropped = scaled;
        }
        return cropped;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The image view refits the bitmap in its own layout pass, so the bounds follow after it.
        this.post(this::updateOverlayBounds);
    }

    /** The window stays on the fitted image, inside the view. */
    private void updateOverlayBounds() {
        if (this.bitmap == null || this.getWidth() == 0 || this.getHeight() == 0) {
            return;
        }
        RectF display = this.photoController.getDisplayRect(this.photoController.getDrawMatrix());
        if (display == null) {
            return;
        }
        RectF area = new RectF(display);
        if (!area.intersect(0.0F, 0.0F, this.getWidth(), this.getHeight())) {
            return;
        }
        this.updateScaleFactors();
        this.overlayView.setBounds(area);
    }

    private void updateScaleFactors() {
        Bitmap shown = this.bitmap;
        RectF display = shown == null ? null : this.photoController.getDisplayRect(this.photoController.getDrawMatrix());
        if (display != null && display.width() > 0.0F && display.height() > 0.0F) {
            this.overlayView.cropWindowBounds.setScaleFactors(shown.getWidth() / display.width(), shown.getHeight() / display.height());
        }
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, max));
    }
}
