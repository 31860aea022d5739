/*
 * Draws a white circle over each detected camera face on top of the preview. Callers supply the
 * faces, orientation, mirroring and preview size. The matrix that maps face coordinates to view
 * pixels is rebuilt only when the view turns visible, so those settings must be in place before it
 * is shown. onDraw maps each face rect through that matrix and then shifts it by offsets that
 * centre the preview on the screen.
 */
package com.seldezo.ui.camera;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;

import com.seldezo.ui.UiHelpers;

import app.resources.Dimens;

public class FaceIndicatorView extends View {

    public FaceIndicatorView(Context context) {
        super(context);
        init();
    }
    public FaceIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public FaceIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Sets up an outline-only paint; faceRect and faceMatrix are created once here and reused on
     * every draw.
     */
    public final void init() {
        faceRect = new RectF();
        faceMatrix = new Matrix();

        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(UiHelpers.getDimensionSafe(getContext().getApplicationContext(), Dimens.touch_indicator_stroke_width));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (faces == null || faces.length <= 0) {
            return;
        }

        canvas.save();
        for (Camera.Face face : faces) {
            // Faces with a score below 50 are skipped; Camera.Face scores run from 1 to 100.
            if (face.score >= 50) {
                faceRect.set(face.rect);
                faceMatrix.mapRect(faceRect);
                // The radius is half the mapped width, so the circle spans the face box
                // horizontally.
                canvas.drawCircle(faceRect.centerX() + previewOffsetX, faceRect.centerY() + previewOffsetY, faceRect.width() / 2.0f, paint);
            }
        }
        canvas.restore();
    }

    public void setDisplayOrientation(int orientation) {
        displayOrientation = orientation;
        invalidate();
    }

    public void setFaces(Camera.Face[] faces) {
        this.faces = faces;
        invalidate();
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    /**
     * The offset centres the preview on the full display: a screen 2340 pixels tall with a
     * 2000-pixel preview gives previewOffsetY 170.
     */
    public void setPreviewViewHeight(int height) {
        previewHeight = height;
        previewOffsetY = (Resources.getSystem().getDisplayMetrics().heightPixels - previewHeight) / 2;
    }

    public void setPreviewViewWidth(int width) {
        previewWidth = width;
        previewOffsetX = (Resources.getSystem().getDisplayMetrics().widthPixels - previewWidth) / 2;
    }

    @Override
    public void setVisibility(int visibility) {
        // Rebuilds the matrix only on a change to VISIBLE. Face rects run from -1000 to 1000, so
        // with previewWidth 1080 an x of 1000 scales by 0.54 to 540, then shifts by 540 to 1080,
        // which is the right edge.
        if ((visibility == View.VISIBLE) && (visibility != getVisibility())) {
            faceMatrix.setScale(mirror ? -1.0f : 1.0f, 1.0f);
            faceMatrix.postRotate(displayOrientation);
            faceMatrix.postScale(previewWidth / 2000.0f, previewHeight / 2000.0f);
            faceMatrix.postTranslate(previewWidth / 2.0f, previewHeight / 2.0f);
        }
        super.setVisibility(visibility);
    }

    public Camera.Face[] faces;
    public int displayOrientation;
    public boolean mirror;
    public int previewWidth;
    public int previewHeight;
    public int previewOffsetX;
    public int previewOffsetY;
    public RectF faceRect;
    public Matrix faceMatrix;
    public Paint paint;
}
