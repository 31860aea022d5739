/*
 * Gives each TabHost tab a new empty TextView built on the Activity's context; the tag is ignored.
 */
package com.seldezo.sdk;

import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

public final class TabContentFactory
  implements TabHost.TabContentFactory
{
  public final Activity activity;
  
  public TabContentFactory(Activity paramActivity)
  {
    this.activity = paramActivity;
  }
  
  @Override
  public final View createTabContent(String tag)
  {
    return new TextView(this.activity);
  }
}
