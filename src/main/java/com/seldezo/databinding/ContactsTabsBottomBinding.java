/*
 * Wraps an inflated contacts tab layout whose root is a LinearLayout and holds direct references
 * to its views: a pager, a banner text, a Compose navigation bar, a console banner group with an
 * icon and two texts, and a bottom edge view. Callers either inflate the layout through one of the
 * inflate overloads, which both end in bind, or pass an existing view tree to bind. bind looks up
 * each of the eight views by id once, so later access is a plain field read. It refuses to build a
 * binding when any of them is absent.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.viewpager.ViewPagerHorizontal;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class ContactsTabsBottomBinding implements ViewBinding {
  /**
   * The inflated root is held privately and exposed only through getRoot, while the child views
   * are public final fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPagerHorizontal Pager;

  @NonNull
  public final TextView banner;

  @NonNull
  public final ComposeView composeNavBar;

  @NonNull
  public final ConstraintLayout consoleBannerContainer;

  @NonNull
  public final ImageView consoleBannerIcon;

  @NonNull
  public final TextView consoleBannerSubtext;

  @NonNull
  public final TextView consoleBannerText;

  @NonNull
  public final View contactsBottomEdge;

  private ContactsTabsBottomBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPagerHorizontal Pager, @NonNull TextView banner,
      @NonNull ComposeView composeNavBar, @NonNull ConstraintLayout consoleBannerContainer,
      @NonNull ImageView consoleBannerIcon, @NonNull TextView consoleBannerSubtext,
      @NonNull TextView consoleBannerText, @NonNull View contactsBottomEdge) {
    this.rootView = rootView;
    this.Pager = Pager;
    this.banner = banner;
    this.composeNavBar = composeNavBar;
    this.consoleBannerContainer = consoleBannerContainer;
    this.consoleBannerIcon = consoleBannerIcon;
    this.consoleBannerSubtext = consoleBannerSubtext;
    this.consoleBannerText = consoleBannerText;
    this.contactsBottomEdge = contactsBottomEdge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsTabsBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsTabsBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that inflate returns the layout's own root rather than parent.
    // parent only supplies layout parameters, and attaching is done by hand below; attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(Layouts.contacts_tabs_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsTabsBottomBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id before the lookup, so a break leaves id naming the first view not
    // found. For example, if Pager exists but banner does not, the message names the banner id, so
    // lookup order decides which id is reported when several are absent.
    missingId: {
      id = ViewIds.Pager;
      ViewPagerHorizontal Pager = ViewBindings.findChildViewById(rootView, id);
      if (Pager == null) {
        break missingId;
      }

      id = ViewIds.banner;
      TextView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = ViewIds.compose_nav_bar;
      ComposeView composeNavBar = ViewBindings.findChildViewById(rootView, id);
      if (composeNavBar == null) {
        break missingId;
      }

      id = ViewIds.console_banner_container;
      ConstraintLayout consoleBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (consoleBannerContainer == null) {
        break missingId;
      }

      id = ViewIds.console_banner_icon;
      ImageView consoleBannerIcon = ViewBindings.findChildViewById(rootView, id);
      if (consoleBannerIcon == null) {
        break missingId;
      }

      id = ViewIds.console_banner_subtext;
      TextView consoleBannerSubtext = ViewBindings.findChildViewById(rootView, id);
      if (consoleBannerSubtext == null) {
        break missingId;
      }

      id = ViewIds.console_banner_text;
      TextView consoleBannerText = ViewBindings.findChildViewById(rootView, id);
      if (consoleBannerText == null) {
        break missingId;
      }

      id = ViewIds.contacts_bottom_edge;
      View contactsBottomEdge = ViewBindings.findChildViewById(rootView, id);
      if (contactsBottomEdge == null) {
        break missingId;
      }

      // The cast requires bind to receive a LinearLayout root, otherwise it throws
      // ClassCastException.
      return new ContactsTabsBottomBinding((LinearLayout) rootView, Pager, banner, composeNavBar,
          consoleBannerContainer, consoleBannerIcon, consoleBannerSubtext, consoleBannerText,
          contactsBottomEdge);
    }
    // Reached only through a break; turns the stored numeric id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
