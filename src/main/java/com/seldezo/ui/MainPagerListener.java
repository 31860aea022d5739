/*
 * Reacts to a page selection on the home pager. It closes search, refreshes the list that matches
 * the selected page's type, and records a screen view for the console page. It then updates the
 * options menu, tab tracking and banner, sets the pager's accessibility description to the page
 * title, and publishes the page type as the current tab. Scroll progress and scroll state changes
 * are ignored.
 */
package com.seldezo.ui;

import android.view.accessibility.AccessibilityEvent;

import androidx.viewpager.widget.ViewPager;

import app.analytics.AnalyticsEvent;
import app.bralalia.ConsoleLinkScreen;
import app.geom.DebugLog;
import app.photo.ImageUtils;

public final class MainPagerListener implements ViewPager.OnPageChangeListener {
    public final HomeTabsPage homePage;
    public final ContactsListFragment contactsPage;
    public final ContactsListFragment secondContactsPage;
    public final ChannelsTab channelsTab;
    public final MainActivity activity;

    public MainPagerListener(HomeTabsPage homePage, ContactsListFragment contactsPage, ContactsListFragment contactsPage2, ChannelsTab channelsTab, MainActivity mainActivity) {
        this.homePage = homePage;
        this.contactsPage = contactsPage;
        this.secondContactsPage = contactsPage2;
        this.channelsTab = channelsTab;
        this.activity = mainActivity;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int state) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageSelected(int pos) {
        HomeTabsPage homePage = this.homePage;
        // With no adapter the pager is not set up yet, so nothing runs, not even closing search.
        if (homePage.pagerAdapter == null) {
            return;
        }
        homePage.closeSearch();
        // An out-of-range position stops after search is closed, before any refresh or state
        // change.
        if (pos < 0 || pos >= homePage.screens.size()) {
            return;
        }
        ListPageBase page = (ListPageBase) homePage.screens.get(pos);
        // The switch uses the enum's ordinal. Ordinal 0 and any ordinal above 4 refresh nothing
        // but still get the shared updates below.
        switch (page.type.ordinal()) {
            case 1:
                this.contactsPage.refresh();
                break;
            case 2:
                this.secondContactsPage.refresh();
                break;
            case 3:
                this.channelsTab.refresh();
                break;
            case 4:
                ConsoleLinkScreen consoleLinkScr = homePage.channelSearchPanel;
                if (consoleLinkScr != null) {
                    // The open time is taken from the page's clock before the screen_view event is
                    // tracked. Without a console panel the event is skipped.
                    consoleLinkScr.openedAt = consoleLinkScr.clock.now();
                    AnalyticsEvent internalEvent = DebugLog.event("screen_view", "screen_name", "ManageConsole");
                    consoleLinkScr.analytics.track(internalEvent);
                    break;
                }
                break;
        }
        this.activity.updateOptionsMenu();
        homePage.trackTabView();
        homePage.updateBanner(page);
        String title = "";
        // The title stays empty unless the adapter has a page at this position; a null page title
        // becomes empty before normalizeCase runs.
        if (homePage.pagerAdapter.getCount() > pos) {
            CharSequence pgTitle = homePage.pagerAdapter.getPageTitle(pos);
            if (pgTitle != null) {
                title = pgTitle.toString();
            }
            title = ImageUtils.normalizeCase(title);
        }
        homePage.pager.setContentDescription(title);
        // The view-focused accessibility event announces the new description.
        homePage.pager.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        // The current tab is published last, after the menu, banner and description are updated.
        homePage.pageState.currentTab.setValue(page.type);
    }
}
