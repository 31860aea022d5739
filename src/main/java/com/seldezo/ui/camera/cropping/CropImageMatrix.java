/*
 * Photo view controller that keeps an image covering a crop window. getVisibleCropRect supplies
 * that window. onDrag cancels moves that would expose the window's edges, and checkMatrixBounds
 * computes the translation that pulls the image back and posts a CropZoomRunnable when the scale
 * drops below minScale. scrollEdge, which checkMatrixBounds sets, tells onDrag when the parent may
 * take over the touch.
 */
package com.seldezo.ui.camera.cropping;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.ViewParent;
import android.widget.ImageView;

import com.seldezo.ui.photoview.FlingTask;
import com.seldezo.ui.photoview.PhotoViewController;
import com.seldezo.ui.photoview.gestures.GestureDetector2;

public final class CropImageMatrix extends PhotoViewController {
    /**
     * Returns an empty Rect when no image view is attached; otherwise it uses the provider's
     * window, or the whole view when there is no provider.
     */
    public final Rect getVisibleCropRect() {
        if (this.getImageView() == null) {
            return new Rect();
        } else {
            CropWindowBridge provider = this.cropWindowProvider;
            Rect rect;
            if (provider != null) {
                rect = provider.getCropWindowRect();
            } else {
                ImageView imageView = this.getImageView();
                rect = new Rect(0, 0, this.getImageViewWidth(imageView), this.getImageViewHeight(imageView));
            }

            return rect;
        }
    }

    /**
     * Stores the new task in currentFlingTask before posting it. The view width and height are
     * passed as start values, and the last velocities are truncated to int.
     */
    @Override
    public final void onFling(float velocityX, float velocityY, float velocityXLast, float velocityYLast) {
        ImageView imageView = this.getImageView();
        FlingTask flingTask;
        this.currentFlingTask = flingTask = new CropFlingListener(imageView.getContext(), this);
        int startX = this.getImageViewWidth(imageView);
        int startY = this.getImageViewHeight(imageView);
        int velocityXInt = (int)velocityXLast;
        int velocityYInt = (int)velocityYLast;
        flingTask.fling(startX, startY, velocityXInt, velocityYInt);
        imageView.post(this.currentFlingTask);
    }

    @Override
    public final void onDrag(float dx, float dy) {
        // Once a scale gesture has been seen, dragBlocked stays set and every later drag is
        // dropped; nothing in this method clears it.
        GestureDetector2 detector = this.gestureDetector;
        if (detector.isScaling()) {
            if (!this.dragBlocked) {
                this.dragBlocked = true;
            }

        } else if (!this.dragBlocked) {
            RectF displayRect = this.getDisplayRect(this.getDrawMatrix());
            if (displayRect != null) {
                android.graphics.Rect cropRect = this.getVisibleCropRect();
                float displayHeight = displayRect.height();
                float cropHeight = (float)cropRect.height();
                // When the image is no taller than the window, dy is cancelled if the window top
                // lies below the moved top, or the window bottom lies below bottom minus dy. With
                // display 200..500, window 100..500 and dy 10, 500 > 490, so dy becomes 0.
                if (displayHeight <= cropHeight) {
                    float diffTop = displayRect.top + dy;
                    float diffBottom = displayRect.bottom - dy;
                    if (cropRect.top > diffTop || cropRect.bottom > diffBottom) {
                        dy = 0.0F;
                    }
                }

                float displayWidth = displayRect.width();
                float cropWidth = (float)cropRect.width();
                // The same test is applied to dx on the horizontal axis.
                if (displayWidth <= cropWidth) {
                    float diffLeft = displayRect.left + dx;
                    float diffRight = displayRect.right - dx;
                    if (cropRect.left > diffLeft || cropRect.right > diffRight) {
                        dx = 0.0F;
                    }
                }

                ImageView view = this.getImageView();
                // The adjusted move goes into the supplementary matrix before
                // checkAndDisplayMatrix shows it.
                this.supplementaryMatrix.postTranslate(dx, dy);
                this.checkAndDisplayMatrix();
                ViewParent parent = view.getParent();
                // The parent is kept off the gesture unless edge interception is allowed, no scale
                // is in progress and nothing blocks it. It may then take over when both edges fit
                // inside the window (scrollEdge 2), at the left edge when dragging right by a
                // pixel or more (0), or at the right edge when dragging left (1).
                if (!this.allowParentInterceptOnEdge || detector.isScaling() || this.blockParentIntercept) {
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                } else if ((this.scrollEdge == 2 || this.scrollEdge == 0 && dx >= 1.0F || this.scrollEdge == 1 && dx <= -1.0F) && parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }

            }
        }
    }

    /**
     * Returns false when there is no view or display rect, or when a zoom back to minScale has
     * been posted; otherwise it returns true.
     */
    @Override
    public final boolean checkMatrixBounds() {
        boolean result = true;
        ImageView view = this.getImageView();
        if (null == view) {
            return false;
        } else {
            RectF displayRect = this.getDisplayRect(this.getDrawMatrix());
            if (null == displayRect) {
                return false;
            } else {
                float deltaX = 0.0F;
                float deltaY = deltaX;
                // deltaX is still 0 here, so imageBounds is captured from the first display rect
                // of non-zero size and kept after that.
                if (this.imageBounds == null && displayRect.height() != deltaX && displayRect.width() != deltaX) {
                    this.imageBounds = new RectF(displayRect);
                }

                android.graphics.Rect cropRect = this.getVisibleCropRect();
                float displayHeight = displayRect.height();
                float displayWidth = displayRect.width();
                float cropHeight = (float)cropRect.height();
                float cropWidth = (float)cropRect.width();
                float diff;
                // Vertical axis: a short image is aligned to the top for FIT_START or the bottom
                // for FIT_END, and otherwise pulled back toward the window. A tall image is pulled
                // until it covers the window; for example, top 150 against a window top of 100
                // gives deltaY -50.
                if (displayHeight <= cropHeight) {
                    switch(this.scaleType) {
                        case FIT_START:
                            deltaY = (displayRect.top * (float)-1);
                            break;
                        case FIT_END:
                            diff = cropHeight - displayHeight;
                            deltaY = diff - displayRect.top;
                            break;
                        default:
                            if (displayRect.top > (float)cropRect.top) {
                                diff = displayRect.top - (float)cropRect.top;
                                deltaY = (diff * (float)-1);
                            } else if ((float)cropRect.bottom > displayRect.bottom) {
                                deltaY = (float)cropRect.bottom - displayRect.bottom;
                            }
                    }
                } else if (displayRect.top > (float)cropRect.top) {
                    diff = displayRect.top - (float)cropRect.top;
                    deltaY = (diff * (float)-1);
                } else if (displayRect.bottom < (float)cropRect.bottom) {
                    deltaY = (float)cropRect.bottom - displayRect.bottom;
                }

                // The horizontal axis works the same way and also records scrollEdge: 2 when the
                // image is no wider than the window, 0 when its left edge is inside the window, 1
                // for the right edge, and -1 when it covers the window.
                if (displayWidth <= cropWidth) {
                    this.scrollEdge = 2;
                    switch(this.scaleType) {
                        case FIT_START:
                            deltaX = (displayRect.left * (float)-1);
                            break;
                        case FIT_END:
                            diff = cropWidth - displayWidth;
                            deltaX = diff - displayRect.left;
                            break;
                        default:
                            if (displayRect.right > (float)cropRect.right) {
                                diff = displayRect.right - (float)cropRect.right;
                                deltaX = diff * (float)-1;
                            } else if ((float)cropRect.left > displayRect.left) {
                                deltaX = (float)cropRect.left - displayRect.left;
                            }
                    }
                } else if (displayRect.left > (float)cropRect.left) {
                    this.scrollEdge = 0;
                    diff = displayRect.left - (float)cropRect.left;
                    deltaX = diff * (float)-1;
                } else if (displayRect.right < (float)cropRect.right) {
                    deltaX = (float)cropRect.right - displayRect.right;
                    this.scrollEdge = 1;
                } else {
                    this.scrollEdge = -1;
                }

                this.supplementaryMatrix.postTranslate(deltaX, deltaY);
                // The zoom is posted rather than run now, so it happens after this pass, with the
                // current display centre as focus.
                if (this.getScale() < this.minScale) {
                    view.post(new CropZoomRunnable(this, displayRect.centerX(), displayRect.centerY()));
                    result = false;
                }

                return result;
            }
        }
    }

    public CropImageMatrix(ImageView imageView, boolean allowParentInterceptOnEdge) {
        super(imageView, allowParentInterceptOnEdge);
    }

    /**
     * Image size as first displayed; CropZoomRunnable compares it with the crop window.
     */
    public RectF imageBounds;
    /**
     * When this is null, the whole image view counts as the crop window.
     */
    public CropWindowBridge cropWindowProvider;
}
