/*
 * Forwards each TabHost tab change to the Activity by selecting the TabHost's current index. The
 * tabId string is never read, and the second argument is always true.
 */
package com.seldezo.sdk;

import android.widget.TabHost;

public final class TabChangeListener
  implements TabHost.OnTabChangeListener
{
  public final Activity activity;
  
  public TabChangeListener(Activity paramActivity)
  {
    this.activity = paramActivity;
  }
  
  @Override
  public final void onTabChanged(String tabId)
  {
    Activity localActivity = this.activity;
    localActivity.selectTab(localActivity.tabHost.getCurrentTab(), true);
  }
}
