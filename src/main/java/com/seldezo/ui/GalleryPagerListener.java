/*
 * Pager event hook for a gallery activity: it lets the pager intercept scrolling only while a page
 * is shown and zoomed, and never intercepts touch events.
 */
package com.seldezo.ui;

import android.view.MotionEvent;
import android.view.View;

import com.seldezo.ui.viewpager.ViewPagerVerticalEx;

public final class GalleryPagerListener implements ViewPagerVerticalEx.Events {
    public final GalleryActivity this$0;

    public GalleryPagerListener(GalleryActivity galleryActivity) {
        this.this$0 = galleryActivity;
    }

    @Override // com.seldezo.ui.viewpager.ViewPagerVerticalEx.Events
    public boolean interceptScroll(ViewPagerVerticalEx vpagerView, View scrollingChild) {
        // With no current page, or when not zoomed, the result is false.
        return this.this$0.currentPage != null && this.this$0.zoomed;
    }

    @Override // com.seldezo.ui.viewpager.ViewPagerVerticalEx.Events
    public boolean interceptTouch(MotionEvent ev) {
        return false;
    }
}
