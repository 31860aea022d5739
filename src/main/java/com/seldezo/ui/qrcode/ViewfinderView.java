/*
 * Draws a scanning overlay: a mask around the frame, a 2-pixel border, a pulsing line through the
 * frame's middle, and dots for detected points. Nothing is drawn until setFrameMetrics supplies a
 * frame rect and a frame size whose sides are both at least 1. Each onDraw advances the line's
 * alpha step, draws the current points, then moves them into lastResultPoints, where they are
 * drawn smaller and fainter on the next frame, and clears the current list. It ends by scheduling
 * a redraw of the frame area 80 ms later, so the overlay keeps animating. Other threads that add
 * points must lock possibleResultPoints, because onDraw synchronizes on it while reading and
 * clearing.
 */
package com.seldezo.ui.qrcode;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import app.qr2.ResultPoint;
import app.ui.ResourceIds;

import java.util.ArrayList;

/**
 * Draws the viewfinder rectangle with a mask outside it, a blinking laser line and result points.
 */
public final class ViewfinderView extends View {
    /**
     * Eight steps rise from 0 to 255 and fall back again. One step is used per frame, so a full
     * pulse takes about 640 ms at the 80 ms redraw delay.
     */
    public static final int[] LASER_ALPHAS = { 0, 64, 128, 192, 255, 192, 128, 64 };
    public final Paint paint;
    public final int maskColor;
    public final int frameColor;
    public final int laserColor;
    public final int pointColor;
    public int laserIndex;
    public Rect frameRect;
    public Point frameSize;
    public float scale = 1.0f;
    /**
     * Holds ResultPoint objects and is cast on read.
     */
    public final ArrayList possibleResultPoints;
    public ArrayList lastResultPoints;
    public final DisplayMetrics displayMetrics;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        displayMetrics = context.getResources().getDisplayMetrics();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Resources resources = getResources();
        maskColor = resources.getColor(ResourceIds.viewfinder_mask);
        resources.getColor(ResourceIds.result_view);
        frameColor = resources.getColor(ResourceIds.viewfinder_frame);
        laserColor = resources.getColor(ResourceIds.viewfinder_laser);
        pointColor = resources.getColor(ResourceIds.possible_result_points);

        laserIndex = 0;
        possibleResultPoints = new ArrayList(10);
        lastResultPoints = null;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Rect frame = frameRect;
        Point frameSize = this.frameSize;
        if (frame == null || frameSize == null) {
            return;
        }
        // size is the short side of the frame size and lSize the long side.
        int size = Math.min(frameSize.x, frameSize.y), lSize = Math.max(frameSize.x, frameSize.y);
        if (lSize < 1 || size < 1) {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        int targetWidth, targetHeight;
        targetWidth = width;
        // The mask height comes from the canvas width and the aspect ratio, centred vertically; a
        // 1920x1080 size on a canvas 1080 wide and 2000 high gives targetHeight 1920 and topOffset
        // 40.
        targetHeight = (int)(targetWidth * ((float)lSize / size));
        int topOffset = (height - targetHeight) / 2;
        paint.setColor(maskColor);
        // Four bands cover the areas above, left of, right of and below the frame; the top and
        // bottom bands stop topOffset short of the canvas edges.
        canvas.drawRect(0, topOffset, targetWidth, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, targetWidth, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, targetWidth, height - topOffset - 1, paint);

        // draw corners
        paint.setColor(frameColor);
        // Border edges are 2 pixels thick, and the +1 on right and bottom includes the frame's
        // last row and column.
        canvas.drawRect(frame.left, frame.top, frame.right + 1, frame.top + 2, paint);
        canvas.drawRect(frame.left, frame.top + 2, frame.left + 2, frame.bottom - 1, paint);
        canvas.drawRect(frame.right - 1, frame.top, frame.right + 1, frame.bottom - 1, paint);
        canvas.drawRect(frame.left, frame.bottom - 1, frame.right + 1, frame.bottom + 1, paint);

        // draw laser
        paint.setColor(laserColor);
        // The alpha is read before the index advances, and the modulo wraps it from 7 back to 0.
        paint.setAlpha(LASER_ALPHAS[laserIndex]);
        laserIndex = (laserIndex + 1) % LASER_ALPHAS.length;
        // The line spans from 1 dp above the frame's vertical middle to 2 dp below it.
        int middle = frame.height() / 2 + frame.top;
        canvas.drawRect(frame.left + 2,
                middle - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, displayMetrics),
                frame.right - 1,
                middle + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, displayMetrics),
                paint);

        ArrayList currentResultPoints = possibleResultPoints,
                previousResultPoints = lastResultPoints;
        // Points are placed from the frame's top-right corner with axes swapped and scaled: point
        // (10, 20) at scale 2 with right 500 and top 100 lands at (460, 120).
        int x = frame.right, y = frame.top;
        if (currentResultPoints.isEmpty()) {
            // With no new points, the faded set is dropped for the next frame, though the previous
            // set captured above is still drawn this time.
            lastResultPoints = null;
        } else {
            paint.setColor(pointColor);
            paint.setAlpha(160);
            synchronized (currentResultPoints) {
                float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, displayMetrics);
                int size1 = currentResultPoints.size();
                for (int i = 0; i < size1; i++) {
                    ResultPoint point = (ResultPoint)currentResultPoints.get(i);
                    canvas.drawCircle(x - (int)(point.y * scale),
                            y + (int)(point.x * scale),
                            radius,
                            paint);
                }
                // The copy becomes next frame's faded set; clearing the shared list afterwards
                // keeps points from being drawn at full strength twice.
                lastResultPoints = new ArrayList(currentResultPoints);
                currentResultPoints.clear();
            }
        }
        if (previousResultPoints != null) {
            paint.setColor(pointColor);
            paint.setAlpha(80);
            synchronized (previousResultPoints) {
                float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, displayMetrics);
                int size1 = previousResultPoints.size();
                for (int i = 0; i < size1; i++) {
                    ResultPoint point = (ResultPoint)previousResultPoints.get(i);
                    canvas.drawCircle(x - (int)(point.y * scale),
                            y + (int)(point.x * scale),
                            radius,
                            paint);
                }
            }
        }
        int padding = 6;
        // Only the frame plus a 6-pixel margin is invalidated, so the mask outside is not redrawn
        // each tick.
        postInvalidateDelayed(80L,
                frame.left - padding,
                frame.top - padding,
                frame.right + padding,
                frame.bottom + padding);
    }

    /**
     * No invalidate is triggered here, so new metrics show on the next scheduled draw.
     */
    public void setFrameMetrics(Rect frameRect, float scale, Point frameSize) {
        this.frameRect = frameRect;
        this.scale = scale;
        this.frameSize = frameSize;
    }
}
