/*
 * Reacts only to page selection in GalleryActivity's vertical pager. The zoom and panel-toggle
 * flags are cleared before the new page is selected, and then animatePanels runs with both
 * arguments true. Scroll events are ignored.
 */
package com.seldezo.ui;

import com.seldezo.ui.viewpager.ViewPagerVertical;

public final class GalleryPageListener implements ViewPagerVertical.OnPageChangeListener {
    public final GalleryActivity activity;

    public GalleryPageListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        this.activity.zoomed = false;
        this.activity.panelToggled = false;
        this.activity.selectPage(position);
        this.activity.animatePanels(true, true);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
