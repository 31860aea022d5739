/*
 * Sizes two images from the layout of the view it listens to. The left image takes the view's
 * height, and the right image takes that height plus a quarter of the width.
 */
package com.seldezo.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class ImageSizeListener implements View.OnLayoutChangeListener {
    public final ImageView leftImage;
    public final ImageView rightImage;

    public ImageSizeListener(ImageView leftImage, ImageView rightImage) {
        this.leftImage = leftImage;
        this.rightImage = rightImage;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // For a 400 by 120 view, the left image becomes 120 high and the right one 100 wide by 120
        // high. Integer division drops remainders, so a width of 403 also gives 100. The left
        // image's width is left unchanged.
        int width = right - left;
        int height = bottom - top;
        ViewGroup.LayoutParams leftParams = this.leftImage.getLayoutParams();
        ViewGroup.LayoutParams rightParams = null;
        if (leftParams instanceof ViewGroup.LayoutParams) {
            rightParams = leftParams;
        }
        if (rightParams != null) {
            rightParams.height = height;
        }
        this.leftImage.setLayoutParams(rightParams);
        ViewGroup.LayoutParams rightLayoutParams = this.rightImage.getLayoutParams();
        if (rightLayoutParams instanceof ViewGroup.LayoutParams) {
            rightParams = rightLayoutParams;
        } else {
            rightParams = null;
        }
        if (rightParams != null) {
            rightParams.height = height;
            rightParams.width = width / 4;
        }
        this.rightImage.setLayoutParams(rightParams);
    }
}
