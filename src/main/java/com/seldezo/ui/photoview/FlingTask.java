package com.seldezo.ui.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.widget.ImageView;
import android.widget.OverScroller;

import java.lang.ref.WeakReference;

/**
 * Moves the image of a PhotoViewController on after a fling, one animation frame per run, until
 * the scroller stops or the image reaches its edge.
 */
public class FlingTask implements Runnable {
    public final OverScroller scroller;
    public final WeakReference<PhotoViewController> controllerRef;
    // Scroll position of the image at the last frame, in pixels from its left and top edges.
    public int currentX;
    public int currentY;

    public FlingTask(Context context, PhotoViewController controller) {
        this.scroller = new OverScroller(context);
        this.controllerRef = new WeakReference<>(controller);
    }

    public void cancelFling() {
        scroller.forceFinished(true);
    }

    /**
     * Starts the fling for a view of viewWidth by viewHeight. An axis on which the image fits the
     * view does not move.
     */
    public void fling(int viewWidth, int viewHeight, int velocityX, int velocityY) {
        PhotoViewController controller = controllerRef.get();
        if (controller == null) {
            return;
        }
        RectF rect = controller.getDisplayRect();
        if (rect == null) {
            return;
        }
        int startX = Math.round(-rect.left);
        int startY = Math.round(-rect.top);
        int minX, maxX, minY, maxY;
        if (viewWidth < rect.width()) {
            minX = 0;
            maxX = Math.round(rect.width() - viewWidth);
        } else {
            minX = maxX = startX;
        }
        if (viewHeight < rect.height()) {
            minY = 0;
            maxY = Math.round(rect.height() - viewHeight);
        } else {
            minY = maxY = startY;
        }
        currentX = startX;
        currentY = startY;
        if (startX != maxX || startY != maxY) {
            scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
        }
    }

    @Override
    public void run() {
        if (scroller.isFinished()) {
            return;
        }
        PhotoViewController controller = controllerRef.get();
        if (controller == null) {
            return;
        }
        ImageView imageView = controller.getImageView();
        if (imageView != null && scroller.computeScrollOffset()) {
            int newX = scroller.getCurrX();
            int newY = scroller.getCurrY();
            // The scroll position grows as the image moves left or up, so the image moves by the
            // negated change.
            controller.supplementaryMatrix.postTranslate(currentX - newX, currentY - newY);
            controller.setImageViewMatrix(controller.getDrawMatrix());
            currentX = newX;
            currentY = newY;
            imageView.postOnAnimation(this);
        }
    }
}
