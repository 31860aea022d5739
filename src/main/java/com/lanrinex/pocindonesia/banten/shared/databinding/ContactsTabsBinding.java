/*
 * Binds the contacts_tabs layout, a LinearLayout root holding a TabHost with its tab strip and
 * content frame plus a horizontal pager. bind resolves one app id and three platform ids in order
 * and stops with a NullPointerException at the first view it cannot find. The inflate overloads
 * differ only in whether the new root is added to a given parent.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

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

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.viewpager.ViewPagerHorizontal;

/**
 * A view binding class for the view R.layout.contacts_tabs.
 */
public final class ContactsTabsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field name Pager follows the id R.id.Pager.
   */
  @NonNull
  public final ViewPagerHorizontal Pager;

  @NonNull
  public final FrameLayout tabcontent;

  @NonNull
  public final TabHost tabhost;

  @NonNull
  public final TabWidget tabs;

  private ContactsTabsBinding(@NonNull LinearLayout rootView, @NonNull ViewPagerHorizontal Pager,
      @NonNull FrameLayout tabcontent, @NonNull TabHost tabhost, @NonNull TabWidget tabs) {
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
    // Inflating against parent without attaching gives the root layout params suited to that
    // parent. The root is added below only when requested, and parent must then be non-null.
    View root = inflater.inflate(R.layout.contacts_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsTabsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.Pager;
      ViewPagerHorizontal Pager = ViewBindings.findChildViewById(rootView, id);
      if (Pager == null) {
        break missingId;
      }

      // These three ids come from the platform's R class rather than the app's, because TabHost
      // locates its tab strip and content frame by android.R.id.tabs and android.R.id.tabcontent.
      // Renaming them in the layout would break both this lookup and the tab setup.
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

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new ContactsTabsBinding((LinearLayout) rootView, Pager, tabcontent, tabhost, tabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
