/*
 * Adapts a ViewPager to a list of page objects that each carry their own view. instantiateItem()
 * adds that view and returns the page object as the key, isViewFromObject() compares by identity,
 * and destroyItem() removes the view. getItemPosition() finds a page by identity, so existing
 * pages keep their place after notifyDataSetChanged(). The two kinds differ in what happens to a
 * page that is no longer listed.
 */
package com.seldezo.sdk;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.seldezo.ui.HomeTabsPage;
import com.seldezo.ui.ListPageBase;

import java.util.ArrayList;

/**
 * Pager adapter over either the tabs of an {@link Activity} (kind 0) or the pages of a {@link HomeTabsPage}.
 */
public final class TabPagerAdapter
  extends PagerAdapter
{
  /**
   * Kind 0 serves Activity.tabs as ContactTab pages; any other kind serves HomeTabsPage.screens as
   * ListPageBase pages.
   */
  public final int kind;
  /**
   * Holds an Activity for kind 0 and a HomeTabsPage otherwise; every method casts it by kind, so a
   * mismatched pair throws ClassCastException.
   */
  public final Object owner;
  
  public TabPagerAdapter(Object owner, int kind)
  {
    this.kind = kind;
    this.owner = owner;
  }
  
  @Override
  public final void destroyItem(ViewGroup container, int position, Object object)
  {
    switch (this.kind)
    {
    case 0: 
      // The object is the key that instantiateItem() returned, so this removes exactly the view it
      // added.
      container.removeView(((ContactTab)object).view);
      return;
    default: 
      container.removeView(((ListPageBase)object).view);
      return;
    }
  }
  
  @Override
  public final int getCount()
  {
    switch (this.kind)
    {
    case 0: 
    {
      ArrayList localArrayList = ((Activity)this.owner).tabs;
      // A null tabs list gives an empty pager rather than an error.
      if (localArrayList == null) {
        return 0;
      }
      return localArrayList.size();
    }
    default: 
      // The count is read live, so after screens changes, notifyDataSetChanged() must be called on
      // this adapter to keep ViewPager consistent.
      return ((HomeTabsPage)this.owner).screens.size();
    }
  }
  
  @Override
  public final int getItemPosition(Object object)
  {
    switch (this.kind)
    {
    case 0: 
    {
      ArrayList localArrayList = ((Activity)this.owner).tabs;
      if (localArrayList != null)
      {
        int i = 0;
        while (i < localArrayList.size())
        {
          // Pages are compared by identity, so an equal but distinct object is not found.
          if (object == localArrayList.get(i)) {
            return i;
          }
          i += 1;
        }
      }
      // An object not found is kept where it is rather than removed.
      return POSITION_UNCHANGED;
    }
    default: 
    {
      HomeTabsPage localPage = (HomeTabsPage)this.owner;
      int i = 0;
      while (i < localPage.screens.size())
      {
        if (object == localPage.screens.get(i)) {
          return i;
        }
        i += 1;
      }
      // A page taken off the home tabs (a work account's, after another account's sign-in) leaves the pager.
      return POSITION_NONE;
    }
    }
  }
  
  @Override
  public final CharSequence getPageTitle(int position)
  {
    switch (this.kind)
    {
    case 0: 
    {
      ArrayList localArrayList = ((Activity)this.owner).tabs;
      if ((localArrayList != null) && (position >= 0) && (position < localArrayList.size())) {
        return ((ContactTab)localArrayList.get(position)).getLabel();
      }
      return null;
    }
    default: 
      // For both kinds, an out-of-range position gives a null title.
      if (position >= 0)
      {
        HomeTabsPage localPage = (HomeTabsPage)this.owner;
        if (position < localPage.screens.size()) {
          return ((ListPageBase)localPage.screens.get(position)).getTitle();
        }
      }
      return null;
    }
  }
  
  @Override
  public final Object instantiateItem(ViewGroup container, int position)
  {
    switch (this.kind)
    {
    case 0: 
    {
      ArrayList localArrayList = ((Activity)this.owner).tabs;
      ContactTab localHomeTab = null;
      // For a position outside tabs, nothing is added and null is returned as the key.
      if ((localArrayList != null) && (position >= 0) && (position < localArrayList.size()))
      {
        localHomeTab = (ContactTab)localArrayList.get(position);
        container.addView(localHomeTab.view);
      }
      return localHomeTab;
    }
    default: 
    {
      // This relies on ViewPager asking only for positions below getCount(); any other position
      // makes get() throw.
      ListPageBase localPage = (ListPageBase)((HomeTabsPage)this.owner).screens.get(position);
      container.addView(localPage.view);
      return localPage;
    }
    }
  }
  
  @Override
  public final boolean isViewFromObject(View view, Object object)
  {
    switch (this.kind)
    {
    case 0: 
      // ViewPager uses this identity check to pair each child view with the key returned by
      // instantiateItem().
      return view == ((ContactTab)object).view;
    default: 
      return view == ((ListPageBase)object).view;
    }
  }
}
