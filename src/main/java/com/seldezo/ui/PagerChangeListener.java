/*
 * Forwards each page selection on an emergency pager to TalkScreen.updateEmergencyNav and ignores
 * scroll progress and scroll state changes.
 */
package com.seldezo.ui;

import androidx.viewpager.widget.ViewPager;

public final class PagerChangeListener implements ViewPager.OnPageChangeListener {
    public final TalkScreen talkScreen;

    public PagerChangeListener(TalkScreen talkScreen) {
        this.talkScreen = talkScreen;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int state) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageSelected(int position) {
        // Runs on every page change, whether it comes from a swipe or from setCurrentItem.
        this.talkScreen.updateEmergencyNav();
    }
}
