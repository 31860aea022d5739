/*
 * Keeps an Activity's tab widget in step with its ViewPager. On each page selection it records the
 * result tab and reads the checked tab, from the top strip or otherwise from the TabHost. When
 * that tab differs from the new page, it updates the current tab, announces the page label for
 * accessibility, and checks the matching tab.
 */
package com.seldezo.sdk;

import android.view.accessibility.AccessibilityEvent;
import android.widget.TabHost;

import androidx.viewpager.widget.ViewPager;

import com.seldezo.ui.viewpager.ViewPagerTitleStrip;

import app.photo.ImageUtils;

public final class PageChangeListener
  implements ViewPager.OnPageChangeListener
{
  public final Activity activity;
  
  public PageChangeListener(Activity paramActivity)
  {
    this.activity = paramActivity;
  }
  
  @Override
  public final void onPageSelected(int position)
  {
    Activity localActivity = this.activity;
    // With no tabs list there is nothing to sync, and even setResultTab() is skipped.
    if (localActivity.tabs == null) {
      return;
    }
    localActivity.setResultTab();
    ViewPagerTitleStrip localStrip = localActivity.topTabStrip;
    int checkedId;
    if (localStrip != null)
    {
      checkedId = localStrip.getCheckedId();
    }
    else
    {
      TabHost localTabHost = localActivity.tabHost;
      // The value is -1 when neither widget exists, so any position counts as a change and the
      // update still runs.
      checkedId = localTabHost != null ? localTabHost.getCurrentTab() : -1;
    }
    // A match means the widget already shows this page, and returning here stops the listener from
    // checking the same tab again.
    if (position == checkedId) {
      return;
    }
    localActivity.updateCurrentTab();
    // The bounds check keeps tabs.get() from throwing when the position lies outside the current
    // tabs list.
    if ((position >= 0) && (position < localActivity.tabs.size()))
    {
      String description = ImageUtils.normalizeCase(((ContactTab)localActivity.tabs.get(position)).getLabel());
      localActivity.pager.setContentDescription(description);
      localActivity.pager.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }
    // The strip is read again here, after updateCurrentTab(), and the TabHost is used only when no
    // strip exists.
    ViewPagerTitleStrip localTopStrip = localActivity.topTabStrip;
    if (localTopStrip != null)
    {
      localTopStrip.setCheckedId(position);
    }
    else
    {
      TabHost localTabHost = localActivity.tabHost;
      if (localTabHost != null) {
        localTabHost.setCurrentTab(position);
      }
    }
  }
  
  @Override
  public final void onPageScrollStateChanged(int state) {}
  
  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
}
