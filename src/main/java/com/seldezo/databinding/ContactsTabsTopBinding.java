/*
 * Holds the root LinearLayout of the contacts top-tabs layout together with its pager and tab
 * strip, each found once by id. Both inflate overloads inflate the layout unattached and then pass
 * the result to bind, which can also be used on a tree inflated elsewhere.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.viewpager.ViewPagerHorizontal;
import com.seldezo.ui.viewpager.ViewPagerTabStrip;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class ContactsTabsTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPagerHorizontal Pager;

  @NonNull
  public final ViewPagerTabStrip TopTabs;

  private ContactsTabsTopBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPagerHorizontal Pager, @NonNull ViewPagerTabStrip TopTabs) {
    this.rootView = rootView;
    this.Pager = Pager;
    this.TopTabs = TopTabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsTabsTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsTabsTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root. Attaching, when
    // asked, requires a non-null parent.
    View root = inflater.inflate(Layouts.contacts_tabs_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsTabsTopBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so breaking out leaves the missing view's id for the
    // message below. Pager is checked before TopTabs.
    missingId: {
      id = ViewIds.Pager;
      ViewPagerHorizontal Pager = ViewBindings.findChildViewById(rootView, id);
      if (Pager == null) {
        break missingId;
      }

      id = ViewIds.TopTabs;
      ViewPagerTabStrip TopTabs = ViewBindings.findChildViewById(rootView, id);
      if (TopTabs == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new ContactsTabsTopBinding((LinearLayout) rootView, Pager, TopTabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
