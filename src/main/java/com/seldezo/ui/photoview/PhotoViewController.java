/*
 * Touch events reach onTouch, which passes them to the gesture detector; its callbacks onDrag,
 * onScale and onFling change supplementaryMatrix, and checkAndDisplayMatrix moves it back into
 * bounds and gives the view base followed by supplementary. A layout change calls update, which
 * refits the base matrix and drops the user's changes. A fling runs as a FlingTask posted on the
 * view; each frame it adds to supplementaryMatrix and sets the view's matrix. The matrices and
 * displayRect are shared, reused objects, so each call overwrites what the last one returned.
 */
package com.seldezo.ui.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import com.seldezo.ui.photoview.gestures.GestureCallback;
import com.seldezo.ui.photoview.gestures.GestureDetector2;
import com.seldezo.ui.photoview.gestures.GestureDetectorFactory;

import java.lang.ref.WeakReference;

/**
 * Lets the user pan, pinch-zoom and fling the drawable of an ImageView. The view shows the base
 * matrix, which fits the drawable by scaleType, followed by the supplementary matrix of the
 * user's gestures. Subclasses may change how drags, flings and the bounds check behave.
 */
public class PhotoViewController implements GestureCallback, View.OnTouchListener, View.OnLayoutChangeListener {
    /**
     * A weak reference, so the controller does not keep the view alive; each method checks for
     * null before using it.
     */
    public final WeakReference<ImageView> imageViewRef;
    public final GestureDetector2 gestureDetector;
    public final Matrix baseMatrix = new Matrix();
    public final Matrix drawMatrix = new Matrix();
    /**
     * Holds only the user's zoom and pan, in view coordinates, applied after the fit.
     */
    public final Matrix supplementaryMatrix = new Matrix();
    /**
     * Reused by every getDisplayRect call; a caller that keeps a result must copy it before the
     * next call.
     */
    public final RectF displayRect = new RectF();
    public final float[] matrixValues = new float[9];
    public float minScale = 1.0F;
    public float maxScale = 3.0F;
    /**
     * When false, onDrag always asks the parent not to intercept.
     */
    public final boolean allowParentInterceptOnEdge;
    // Set by a subclass to keep the parent from taking the gesture over at an edge.
    public boolean blockParentIntercept;
    // Set once a drag has come in while scaling; drags are ignored until the next touch down.
    public boolean dragBlocked;
    // Which horizontal edge the image reaches: 0 left, 1 right, 2 both, -1 neither.
    public int scrollEdge = 2;
    /**
     * Used only by this class's own fitting in update and checkMatrixBounds; the view itself is
     * always set to MATRIX.
     */
    public ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    /**
     * The fling that is running, cancelled on the next touch down.
     */
    public FlingTask currentFlingTask;

    public PhotoViewController(ImageView imageView, boolean allowParentInterceptOnEdge) {
        this.imageViewRef = new WeakReference<>(imageView);
        this.allowParentInterceptOnEdge = allowParentInterceptOnEdge;
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        // MATRIX makes the view draw with the matrix set here instead of fitting the drawable
        // itself.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        this.gestureDetector = GestureDetectorFactory.create(imageView.getContext(), this);
        // Fits any drawable already present; before layout the sizes are 0, and onLayoutChange
        // refits when the bounds change.
        update();
    }

    public ImageView getImageView() {
        return imageViewRef.get();
    }

    public int getImageViewWidth(ImageView imageView) {
        // Content width inside the padding, e.g. width 1080 with 20 padding on each side gives
        // 1040.
        return imageView == null ? 0 : imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
    }

    public int getImageViewHeight(ImageView imageView) {
        return imageView == null ? 0 : imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
    }

    public Matrix getDrawMatrix() {
        // Base first, then supplementary, so gestures act in view coordinates on the already
        // fitted image.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(supplementaryMatrix);
        return drawMatrix;
    }

    /** The drawable's bounds as the view shows them now, or null without a drawable. */
    public RectF getDisplayRect() {
        // This may move supplementaryMatrix as a side effect, so the rect returned is the
        // corrected position.
        checkMatrixBounds();
        return getDisplayRect(getDrawMatrix());
    }

    public RectF getDisplayRect(Matrix matrix) {
        ImageView imageView = getImageView();
        Drawable drawable = imageView == null ? null : imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        // Maps the drawable's intrinsic bounds through the matrix to where the view draws them.
        displayRect.set(0.0F, 0.0F, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(displayRect);
        return displayRect;
    }

    /** The zoom of the user's gestures, 1 for the fitted image. */
    public float getScale() {
        supplementaryMatrix.getValues(matrixValues);
        float scaleX = matrixValues[Matrix.MSCALE_X];
        float skewY = matrixValues[Matrix.MSKEW_Y];
        // The length of the first column, which gives the zoom even under rotation; for a plain
        // zoom of 2 the values are 2 and 0, giving 2.
        return (float) Math.sqrt(scaleX * scaleX + skewY * skewY);
    }

    /** Zooms to scale about the centre of the view. */
    public void setScale(float scale) {
        ImageView imageView = getImageView();
        if (imageView == null) {
            return;
        }
        // The factor is relative: going from 1.5 to 3 posts a scale of 2.
        scaleBy(scale / getScale(), imageView.getRight() / 2.0F, imageView.getBottom() / 2.0F);
    }

    public void scaleBy(float factor, float focusX, float focusY) {
        // Posting scales around the focus point as seen on screen, so the point under the fingers
        // stays put.
        supplementaryMatrix.postScale(factor, factor, focusX, focusY);
        checkAndDisplayMatrix();
    }

    public void setImageViewMatrix(Matrix matrix) {
        ImageView imageView = getImageView();
        if (imageView != null) {
            imageView.setImageMatrix(matrix);
        }
    }

    public void checkAndDisplayMatrix() {
        // Nothing is shown when the check finds no view or drawable.
        if (checkMatrixBounds()) {
            setImageViewMatrix(getDrawMatrix());
        }
    }

    /**
     * Moves the image back so that it fills the view where it is bigger than the view, and places
     * it by scaleType where it is smaller. False when there is nothing to show.
     */
    public boolean checkMatrixBounds() {
        ImageView imageView = getImageView();
        RectF rect = imageView == null ? null : getDisplayRect(getDrawMatrix());
        if (rect == null) {
            return false;
        }
        // The deltas start at 0, so a side already in bounds does not move.
        float deltaX = 0.0F;
        float deltaY = 0.0F;
        int viewHeight = getImageViewHeight(imageView);
        // An image no taller than the view is placed by scaleType; e.g. view height 1000, image
        // 600 with top 100 under FIT_CENTER gives (1000 - 600) / 2 - 100 = 100.
        if (rect.height() <= viewHeight) {
            switch (scaleType) {
                case FIT_START:
                    deltaY = -rect.top;
                    break;
                case FIT_END:
                    deltaY = viewHeight - rect.height() - rect.top;
                    break;
                default:
                    deltaY = (viewHeight - rect.height()) / 2.0F - rect.top;
            }
        } else if (rect.top > 0.0F) {
            deltaY = -rect.top;
        } else if (rect.bottom < viewHeight) {
            deltaY = viewHeight - rect.bottom;
        }
        int viewWidth = getImageViewWidth(imageView);
        if (rect.width() <= viewWidth) {
            switch (scaleType) {
                case FIT_START:
                    deltaX = -rect.left;
                    break;
                case FIT_END:
                    deltaX = viewWidth - rect.width() - rect.left;
                    break;
                default:
                    deltaX = (viewWidth - rect.width()) / 2.0F - rect.left;
            }
            // scrollEdge feeds onDrag's choice of letting the parent take over the gesture.
            scrollEdge = 2;
        } else if (rect.left > 0.0F) {
            scrollEdge = 0;
            deltaX = -rect.left;
        } else if (rect.right < viewWidth) {
            deltaX = viewWidth - rect.right;
            scrollEdge = 1;
        } else {
            scrollEdge = -1;
        }
        // Only supplementaryMatrix moves; the base fit stays as update set it.
        supplementaryMatrix.postTranslate(deltaX, deltaY);
        return true;
    }

    /** Fits the drawable to the view by scaleType again and drops the user's zoom and pan. */
    public void update() {
        ImageView imageView = getImageView();
        Drawable drawable = imageView == null ? null : imageView.getDrawable();
        if (drawable == null) {
            return;
        }
        float viewWidth = getImageViewWidth(imageView);
        float viewHeight = getImageViewHeight(imageView);
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        baseMatrix.reset();
        // Scales from view to drawable size; e.g. view 1000 by 500 and drawable 500 by 500 give 2
        // and 1.
        float widthScale = viewWidth / drawableWidth;
        float heightScale = viewHeight / drawableHeight;
        switch (scaleType) {
            case CENTER:
                // CENTER does not scale, only centres the drawable at its intrinsic size.
                baseMatrix.postTranslate((viewWidth - drawableWidth) / 2.0F, (viewHeight - drawableHeight) / 2.0F);
                break;
            case CENTER_CROP: {
                // The larger scale covers the view: with 2 and 1 the drawable becomes 1000 by 1000
                // and moves by (0, -250).
                float scale = Math.max(widthScale, heightScale);
                baseMatrix.postScale(scale, scale);
                baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2.0F, (viewHeight - drawableHeight * scale) / 2.0F);
                break;
            }
            case CENTER_INSIDE: {
                // The cap at 1 means the drawable is shrunk to fit but never enlarged.
                float scale = Math.min(1.0F, Math.min(widthScale, heightScale));
                baseMatrix.postScale(scale, scale);
                baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2.0F, (viewHeight - drawableHeight * scale) / 2.0F);
                break;
            }
            // FIT_START, FIT_END, FIT_XY and all other types, FIT_CENTER and MATRIX among them,
            // use setRectToRect; the other types map to CENTER.
            default: {
                RectF source = new RectF(0.0F, 0.0F, drawableWidth, drawableHeight);
                RectF target = new RectF(0.0F, 0.0F, viewWidth, viewHeight);
                Matrix.ScaleToFit fit;
                switch (scaleType) {
                    case FIT_START:
                        fit = Matrix.ScaleToFit.START;
                        break;
                    case FIT_END:
                        fit = Matrix.ScaleToFit.END;
                        break;
                    case FIT_XY:
                        fit = Matrix.ScaleToFit.FILL;
                        break;
                    default:
                        fit = Matrix.ScaleToFit.CENTER;
                }
                baseMatrix.setRectToRect(source, target, fit);
            }
        }
        // Clearing the user's matrix drops any zoom or pan that was made for the previous size.
        supplementaryMatrix.reset();
        setImageViewMatrix(getDrawMatrix());
        // Recomputes scrollEdge for the new fit.
        checkMatrixBounds();
    }

    public void cancelFling() {
        if (currentFlingTask != null) {
            // Forcing the scroller to finish makes the task's next run return at once.
            currentFlingTask.cancelFling();
            currentFlingTask = null;
        }
    }

    @Override
    public void onDrag(float dx, float dy) {
        // A drag that arrives during a pinch is dropped, so the pinch's focus movement does not
        // also pan the image.
        if (gestureDetector.isScaling()) {
            return;
        }
        ImageView imageView = getImageView();
        supplementaryMatrix.postTranslate(dx, dy);
        checkAndDisplayMatrix();
        ViewParent parent = imageView == null ? null : imageView.getParent();
        if (parent == null) {
            return;
        }
        // At an edge that the drag moves away from, the parent may take the gesture over.
        if (allowParentInterceptOnEdge && !gestureDetector.isScaling() && !blockParentIntercept
                && (scrollEdge == 2 || scrollEdge == 0 && dx >= 1.0F || scrollEdge == 1 && dx <= -1.0F)) {
            parent.requestDisallowInterceptTouchEvent(false);
        } else {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        ImageView imageView = getImageView();
        if (imageView == null) {
            return;
        }
        // Velocities are truncated to whole pixels per second for the OverScroller.
        currentFlingTask = new FlingTask(imageView.getContext(), this);
        currentFlingTask.fling(getImageViewWidth(imageView), getImageViewHeight(imageView), (int) velocityX, (int) velocityY);
        // The first frame runs from the view's queue; later frames are posted by the task itself
        // until the scroller finishes.
        imageView.post(currentFlingTask);
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        // Zooming in stops at maxScale; zooming out goes on, and the bounds check takes it back.
        if (getScale() < maxScale || scaleFactor < 1.0F) {
            scaleBy(scaleFactor, focusX, focusY);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ImageView imageView = getImageView();
        // Returning false leaves the event to the view when there is nothing to move.
        if (imageView == null || imageView.getDrawable() == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            ViewParent parent = view.getParent();
            if (parent != null) {
                // The parent is stopped from intercepting at the start of each gesture; onDrag may
                // release it later.
                parent.requestDisallowInterceptTouchEvent(true);
            }
            // A new touch stops any running fling and lets drags through again.
            cancelFling();
            dragBlocked = false;
        }
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a real change of bounds refits, since update drops the user's zoom and pan.
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            update();
        }
    }
}
