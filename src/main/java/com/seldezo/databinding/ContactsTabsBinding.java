/*
 * Binds the contacts_tabs layout, a LinearLayout root holding a ViewPagerHorizontal and a TabHost
 * with its TabWidget and content FrameLayout. Three of the four IDs are the framework's
 * android.R.id values tabhost, tabs and tabcontent, the IDs TabHost.setup() looks for when it
 * finds its tab strip and content frame. The inflate overloads create the tree and call bind,
 * which checks all four views in order and throws at the first one absent.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.viewpager.ViewPagerHorizontal;

import app.resources.ViewIds;
import app.resources.Layouts;

public final class ContactsTabsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPagerHorizontal Pager;

  @NonNull
  public final FrameLayout tabcontent;

  @NonNull
  public final TabHost tabhost;

  @NonNull
  public final TabWidget tabs;

  private ContactsTabsBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPagerHorizontal Pager, @NonNull FrameLayout tabcontent,
      @NonNull TabHost tabhost, @NonNull TabWidget tabs) {
    this.rootView = rootView;
    this.Pager = Pager;
    this.tabcontent = tabcontent;
    this.tabhost = tabhost;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, but attaching is done only by the addView
    // below. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(Layouts.contacts_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsTabsBinding bind(@NonNull View rootView) {
    int id;
    // The app's Pager ID is checked first, then the three framework IDs. A layout with a pager but
    // no TabHost breaks out at tabhost, and tabs is never checked.
    missingId: {
      id = ViewIds.Pager;
      ViewPagerHorizontal Pager = ViewBindings.findChildViewById(rootView, id);
      if (Pager == null) {
        break missingId;
      }

      // For framework IDs getResourceName returns names such as android:id/tabcontent, so a layout
      // missing this frame fails with a message ending in that name.
      id = android.R.id.tabcontent;
      FrameLayout tabcontent = ViewBindings.findChildViewById(rootView, id);
      if (tabcontent == null) {
        break missingId;
      }

      id = android.R.id.tabhost;
      TabHost tabhost = ViewBindings.findChildViewById(rootView, id);
      if (tabhost == null) {
        break missingId;
      }

      id = android.R.id.tabs;
      TabWidget tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ContactsTabsBinding((LinearLayout) rootView, Pager, tabcontent, tabhost, tabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
