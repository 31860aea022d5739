/*
 * Every change, from a pinch, drag, double tap, setScale or layout, goes through applyMatrix.
 * applyMatrix first moves suppMatrix back into bounds and then gives the view baseMatrix followed
 * by suppMatrix. The platform ScaleGestureDetector and GestureDetector both see every touch event,
 * and the scroll callback stands aside during a pinch. After cleanup, imageView is null, so touch,
 * layout and scale calls return early.
 */
package com.seldezo.ui.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Adds pinch zoom, panning and double-tap zoom to an ImageView. The image first fits the view
 * (the scale 1); pinching or double-tapping zooms between the minimum and maximum scale, and a
 * drag pans the zoomed image without moving its edges inside the view.
 */
public class ZoomAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    /** Hears the scale of the image change, and a pinch end. */
    public interface ScaleChangeListener {
        void onScaleChange(float scaleFactor, float focusX, float focusY);

        void onScaleEnd();
    }

    /** Hears a single tap on the view. */
    public interface ViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    /**
     * Null after cleanup, which every method checks.
     */
    private ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    /**
     * The user's zoom and pan on top of the fit; getScale reads its X scale.
     */
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final float[] values = new float[9];
    private final RectF displayRect = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private float minScale = 1.0f;
    /**
     * The setters below do not check that minimum, medium and maximum stay in order.
     */
    private float mediumScale = 1.75f;
    private float maxScale = 3.0f;
    private ScaleChangeListener scaleChangeListener;
    private ViewTapListener viewTapListener;

    public ZoomAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // A bad factor is rejected so it cannot corrupt the matrix.
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                float scale = getScale();
                // The factor is cut so the scale stays between the minimum and the maximum.
                if (scale * factor > maxScale) {
                    // e.g. scale 2.5 with factor 1.5 would give 3.75, so the factor becomes 3 /
                    // 2.5 = 1.2.
                    factor = maxScale / scale;
                } else if (scale * factor < minScale) {
                    factor = minScale / scale;
                }
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                if (scaleChangeListener != null) {
                    // The listener receives the factor after it has been cut, not the raw one.
                    scaleChangeListener.onScaleChange(factor, detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (scaleChangeListener != null) {
                    scaleChangeListener.onScaleEnd();
                }
            }
        });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true makes the down event count as handled, so onTouch returns true
                // and the view keeps receiving the gesture's moves.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                // The scroll distances are previous position minus current, so they are negated to
                // move the image with the finger.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (viewTapListener != null && ZoomAttacher.this.imageView != null) {
                    viewTapListener.onViewTap(ZoomAttacher.this.imageView, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Steps through the medium and maximum scale, then back to the minimum.
                float scale = getScale();
                float target;
                // e.g. scale 1 goes to 1.75, 2 goes to 3, and 3 returns to 1.
                if (scale < mediumScale) {
                    target = mediumScale;
                } else if (scale < maxScale) {
                    target = maxScale;
                } else {
                    target = minScale;
                }
                // Sets the scale rather than posting it, which also drops any pan before
                // keepInBounds places the image again.
                setScale(target, e.getX(), e.getY());
                if (scaleChangeListener != null) {
                    // A double tap reports only the end, not a scale change.
                    scaleChangeListener.onScaleEnd();
                }
                return true;
            }
        });
        // Fits the drawable at once; before layout the sizes are 0 and the base stays the identity
        // until onLayoutChange.
        updateBaseMatrix();
    }

    /** Whether the image is shown larger than at the minimum scale. */
    public boolean isZoomed() {
        // The 0.01 margin absorbs float rounding, so a scale of 1.004 still counts as not zoomed.
        return getScale() > minScale + 0.01f;
    }

    /** The scale of the image relative to its fitted size. */
    public float getScale() {
        suppMatrix.getValues(values);
        // Reads only the X scale, which is enough because this class never rotates or skews the
        // matrix.
        return values[Matrix.MSCALE_X];
    }

    public void setMinimumScale(float scale) {
        minScale = scale;
    }

    public void setMediumScale(float scale) {
        mediumScale = scale;
    }

    public void setMaximumScale(float scale) {
        maxScale = scale;
    }

    /** Zooms to the scale around the view's centre. */
    public void setScale(float scale) {
        if (imageView == null) {
            return;
        }
        // Uses local coordinates, so width and height halves are the view's centre.
        setScale(scale, imageView.getWidth() / 2f, imageView.getHeight() / 2f);
    }

    private void setScale(float scale, float focusX, float focusY) {
        // e.g. with limits 1 and 3, asking for 5 gives 3 and asking for 0.5 gives 1.
        float clamped = Math.max(minScale, Math.min(maxScale, scale));
        // setScale replaces the whole suppMatrix, pan included, and is not added to the existing
        // zoom.
        suppMatrix.setScale(clamped, clamped, focusX, focusY);
        applyMatrix();
    }

    public void setOnScaleChangeListener(ScaleChangeListener listener) {
        scaleChangeListener = listener;
    }

    public void setOnViewTapListener(ViewTapListener listener) {
        viewTapListener = listener;
    }

    /** Detaches from the view; the attacher does nothing afterwards. */
    public void cleanup() {
        if (imageView == null) {
            return;
        }
        // The listeners are removed and the references cleared, so the view and callbacks are no
        // longer held.
        imageView.setOnTouchListener(null);
        imageView.removeOnLayoutChangeListener(this);
        scaleChangeListener = null;
        viewTapListener = null;
        imageView = null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (imageView == null || imageView.getDrawable() == null) {
            return false;
        }
        // The scale detector sees each event first, so a pinch is known to be in progress before
        // the scroll callback checks it.
        boolean handled = scaleDetector.onTouchEvent(event);
        // The gesture detector's call sits left of the ||, so it runs even when the scale detector
        // already handled the event.
        handled = gestureDetector.onTouchEvent(event) || handled;
        // While zoomed, a parent pager may not take the drag away.
        if (v.getParent() != null) {
            // Once the image is back at the minimum scale and no pinch runs, the parent may
            // intercept again.
            v.getParent().requestDisallowInterceptTouchEvent(isZoomed() || scaleDetector.isInProgress());
        }
        return handled;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only the base fit is redone; the user's zoom is kept and moved back into bounds by
        // applyMatrix.
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            updateBaseMatrix();
        }
    }

    /** Fits the drawable into the view, centred, as FIT_CENTER does. */
    private void updateBaseMatrix() {
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        float viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        float viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        baseMatrix.reset();
        // A missing drawable, a view with no size, or a drawable with no intrinsic size leaves the
        // base as the identity.
        if (drawable != null && viewWidth > 0 && viewHeight > 0) {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            if (width > 0 && height > 0) {
                // e.g. a 2000 by 1000 drawable in a 1000 by 1000 view scales by 0.5 to 1000 by 500
                // and moves down by 250.
                baseMatrix.setRectToRect(new RectF(0, 0, width, height), new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
            }
        }
        applyMatrix();
    }

    private void applyMatrix() {
        if (imageView == null) {
            return;
        }
        // The bounds are corrected before the matrices are combined, so the view never shows an
        // out-of-bounds frame.
        keepInBounds();
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }

    /**
     * Moves the image so that no gap opens between its edges and the view's: a smaller side is
     * centred, a larger one may not leave the view's edge.
     */
    private void keepInBounds() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return;
        }
        // A fresh copy, so drawMatrix, which the view holds, is not changed while it is measured.
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(suppMatrix);
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(displayRect);
        float viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        float viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        float dx = 0;
        float dy = 0;
        // A side no larger than the view is always centred; e.g. width 600 at left 0 in a 1000
        // view moves by 200.
        if (displayRect.width() <= viewWidth) {
            dx = (viewWidth - displayRect.width()) / 2 - displayRect.left;
        } else if (displayRect.left > 0) {
            dx = -displayRect.left;
        } else if (displayRect.right < viewWidth) {
            dx = viewWidth - displayRect.right;
        }
        if (displayRect.height() <= viewHeight) {
            dy = (viewHeight - displayRect.height()) / 2 - displayRect.top;
        } else if (displayRect.top > 0) {
            dy = -displayRect.top;
        } else if (displayRect.bottom < viewHeight) {
            dy = viewHeight - displayRect.bottom;
        }
        suppMatrix.postTranslate(dx, dy);
    }
}
