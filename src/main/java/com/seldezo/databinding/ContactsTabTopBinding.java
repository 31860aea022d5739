/*
 * Binds the contacts_tab_top layout, whose ViewPagerTabView root holds a required ImageView,
 * LinearLayout and TextViewUpperCase. The inflate overloads produce the tree and delegate to bind,
 * which resolves the three children in the order flag, tab, text and throws at the first one
 * missing.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.TextViewUpperCase;
import com.seldezo.ui.ViewPagerTabView;

import app.resources.ViewIds;
import app.resources.Layouts;

public final class ContactsTabTopBinding implements ViewBinding {
  @NonNull
  private final ViewPagerTabView rootView;

  @NonNull
  public final ImageView flag;

  @NonNull
  public final LinearLayout tab;

  @NonNull
  public final TextViewUpperCase text;

  private ContactsTabTopBinding(@NonNull ViewPagerTabView rootView, @NonNull ImageView flag,
      @NonNull LinearLayout tab, @NonNull TextViewUpperCase text) {
    this.rootView = rootView;
    this.flag = flag;
    this.tab = tab;
    this.text = text;
  }

  @Override
  @NonNull
  public ViewPagerTabView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsTabTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsTabTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params from that
    // parent. The root is attached by the addView below only when attachToParent is true.
    View root = inflater.inflate(Layouts.contacts_tab_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsTabTopBinding bind(@NonNull View rootView) {
    int id;
    // Each assignment to id precedes its lookup, so after a break id names the absent view. With
    // flag present and tab missing, the message names tab and text is never searched.
    missingId: {
      id = ViewIds.flag;
      ImageView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = ViewIds.tab;
      LinearLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = ViewIds.text;
      TextViewUpperCase text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ViewPagerTabView.
      return new ContactsTabTopBinding((ViewPagerTabView) rootView, flag, tab, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
