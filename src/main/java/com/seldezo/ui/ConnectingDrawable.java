/*
 * Draws a wrapped drawable turned by a stepped angle, and advances one step per tick scheduled
 * through the drawable callback. start sets running, and ticking begins at the first draw, or at
 * once if a draw has already happened. Each tick invalidates, adds rotationStep and schedules the
 * next tick frameDuration later. In reverse mode the angle wraps and repeats until stopped.
 * Otherwise ticking ends after frameCount steps, landing exactly on toAngle and calling the
 * listener's onAction, as stop also does.
 */
package com.seldezo.ui;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;

import com.seldezo.ui.camera.CameraCaptureActivity;

import org.xmlpull.v1.XmlPullParser;

public final class ConnectingDrawable extends AnimationDrawable implements Drawable.Callback, Runnable {

    /**
     * The wrapped drawable that is drawn rotated; if it is null at a tick, the animation stops.
     */
    public Drawable drawable;
    /**
     * Alpha is applied to the wrapped drawable only while it is drawn; 255 is opaque.
     */
    public int alpha;
    public boolean mutated;
    public int frameCount;
    public int frame;
    public CameraCaptureActivity listener;
    public float fromAngle;
    public boolean reverse;
    public float toAngle;
    public float rotation;
    /**
     * Degrees added per tick: (toAngle - fromAngle) / frameCount.
     */
    public float rotationStep;
    public boolean running;
    public boolean started;
    /**
     * Milliseconds between ticks; zero or less counts as finished at every tick.
     */
    public long frameDuration;

    public ConnectingDrawable() {
    }

    public ConnectingDrawable(Drawable drawable, float fromAngle, float toAngle, int frameCount,
                              long duration) {
        this.alpha = 255;
        this.drawable = drawable;
        this.fromAngle = fromAngle;
        this.toAngle = toAngle;
        this.frameCount = frameCount;
        // This is integer division, e.g. 1000 ms over 3 frames gives 333 ms per frame; zero frames
        // gives 0.
        this.frameDuration = frameCount > 0 ? duration / frameCount : 0L;
        resetRotation();
    }

    public ConnectingDrawable(Drawable drawable) {
        this.alpha = 255;
        this.drawable = drawable;
        this.fromAngle = 0f;
        this.toAngle = 360f;
        this.frameCount = 40;
        // Turns 0 to 360 degrees in 40 frames of 50 ms, two seconds per turn, and loops because
        // reverse is set.
        this.frameDuration = 2000L / 40;
        this.reverse = true;
        resetRotation();
    }

    public final void resetRotation() {
        frame = 0;
        // With nothing to draw or no timing, the angle simply sits at toAngle.
        if (drawable == null || frameDuration <= 0 || frameCount <= 0) {
            rotation = toAngle;
            return;
        }

        rotationStep = frameCount > 0 ? (toAngle - fromAngle) / frameCount : 0;
        // In reverse mode the start is one step back, so the first tick draws fromAngle: 0 to 360
        // over 40 frames gives 9 degree steps starting at -9.
        rotation = reverse ? fromAngle - rotationStep : fromAngle;
        drawable.setFilterBitmap(true);
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).setAntiAlias(true);
        }
    }

    public final void stepRotation() {
        // Cancels any pending tick first, so a repeated call does not queue a second one.
        unscheduleSelf(this);
        // The 0.01 tolerance absorbs float drift from summing steps; in reverse, reaching toAngle
        // wraps to one step past fromAngle and keeps going.
        if (frameDuration <= 0 || (reverse ? rotation >= toAngle - 0.01f : frame >= frameCount)) {
            if (reverse) {
                rotation = fromAngle + rotationStep;
                scheduleSelf(this, SystemClock.uptimeMillis() + frameDuration);
                return;
            }
            // Snaps to the exact end angle rather than keeping the accumulated sum.
            rotation = toAngle;
            running = false;
            CameraCaptureActivity cameraCaptureActivity = listener;
            if (cameraCaptureActivity != null) {
                cameraCaptureActivity.onAction();
            }
            return;
        }
        rotation += rotationStep;
        if (!reverse) {
            frame++;
        }
        scheduleSelf(this, SystemClock.uptimeMillis() + frameDuration);
    }

    public final void setRange(float fromAngle, float toAngle, long duration, int numberOfFrames) {
        this.fromAngle = fromAngle;
        this.toAngle = toAngle;
        this.frameCount = numberOfFrames;
        this.frameDuration = numberOfFrames > 0 ? duration / numberOfFrames : 0;
        resetRotation();
    }

    @Override
    public void draw(Canvas canvas) {
        Drawable innerDrawable;
        Rect bounds;
        Rect drawableBounds;
        int saveCount;
        int boundsWidth;
        int boundsHeight;
        int drawableWidth;
        int drawableHeight;
        float newRotationCenterX;
        float newRotationCenterY;
        if (canvas != null && (innerDrawable = drawable) != null) {
            // The first draw while running starts the ticking.
            if (running && !started) {
                started = true;
                stepRotation();
            }
            bounds = getBounds();
            if (bounds != null &&
                    (boundsWidth = bounds.width()) > 0 &&
                    (boundsHeight = bounds.height()) > 0) {
                saveCount = canvas.save();
                if (innerDrawable != null && innerDrawable != this) {
                    drawableBounds = innerDrawable.getBounds();
                    if (drawableBounds != null) {
                        drawableWidth = drawableBounds.width();
                        drawableHeight = drawableBounds.height();
                        // Centres the wrapped drawable with integer division, e.g. bounds of 100
                        // by 100 and a drawable of 40 by 40 translate by 30, 30.
                        canvas.translate(
                                (float) ((boundsWidth - drawableWidth) / 2),
                                (float) ((boundsHeight - drawableHeight) / 2)
                        );
                        // The pivot is the wrapped drawable's own centre, offset by the left and
                        // top of its bounds.
                        newRotationCenterX = ((float) drawableWidth) * 0.5f + (float) drawableBounds.left;
                        newRotationCenterY = ((float) drawableHeight) * 0.5f + (float) drawableBounds.top;
                        canvas.rotate(
                                rotation,
                                newRotationCenterX,
                                newRotationCenterY
                        );
                        innerDrawable.setAlpha(alpha);
                        innerDrawable.draw(canvas);
                        // Alpha goes back to 255 after drawing, so the wrapped drawable does not
                        // keep this drawable's alpha.
                        innerDrawable.setAlpha(255);
                    }
                }
                // Restoring the save count undoes the translate and rotate for later drawing on
                // the canvas.
                canvas.restoreToCount(saveCount);
            }
        }
    }

    @Override
    public int getIntrinsicHeight() {
        Drawable d;
        if ((d = drawable) != null)
            return d.getIntrinsicHeight();
        return 0;
    }

    @Override
    public int getIntrinsicWidth() {
        Drawable d;
        if ((d = drawable) != null)
            return d.getIntrinsicWidth();
        return 0;
    }

    @Override
    public int getOpacity() {
        Drawable d;
        if ((d = drawable) != null) {
            return d.getOpacity();
        }
        return 0;
    }

    @Override
    public boolean getPadding(Rect rect) {
        Drawable d;
        if ((d = drawable) != null) {
            return d.getPadding(rect);
        }
        return false;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public boolean isStateful() {
        Drawable d;
        if ((d = drawable) != null) {
            return d.isStateful();
        }
        return false;
    }

    @Override
    public Drawable mutate() {
        Drawable d;
        if ((d = drawable) != null &&
                !mutated &&
                super.mutate() == this) {
            d.mutate();
            mutated = true;
        }
        return this;
    }

    @Override
    public void run() {
        // A tick redraws and then advances; with no drawable it stops, which also notifies the
        // listener.
        if (drawable != null) {
            invalidateSelf();
            stepRotation();
        } else {
            stop();
        }
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        // Schedules this drawable's own tick at the requested time, not the runnable passed in.
        scheduleSelf(this, when);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if (drawable != null) {
            drawable.setColorFilter(cf);
        }
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean visibilityChanged;
        visibilityChanged = super.setVisible(visible, restart);
        // Becoming visible or restarting resumes stepping while running. Hiding only cancels the
        // pending tick and leaves running set.
        if (visible) {
            if (running && (visibilityChanged || restart)) {
                stepRotation();
            }
        } else {
            unscheduleSelf(this);
        }
        return visibilityChanged;
    }

    @Override
    public void start() {
        // A second start while running does nothing; before the first draw only the flag is set.
        if (!running) {
            running = true;
            if (started) {
                stepRotation();
            }
        }
    }

    @Override
    public void stop() {
        // Notifies the listener on every call, even when the animation is not running.
        running = false;
        CameraCaptureActivity cameraCaptureActivity = listener;
        if (cameraCaptureActivity != null) {
            cameraCaptureActivity.onAction();
        }
        unscheduleSelf(this);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(this);
    }

    @Override
    public Drawable.ConstantState getConstantState() {
        return null;
    }

    @Override
    public void inflate(Resources res, XmlPullParser parser, AttributeSet attrs) {
    }

    @Override
    public void onBoundsChange(Rect bounds) {
    }
}
