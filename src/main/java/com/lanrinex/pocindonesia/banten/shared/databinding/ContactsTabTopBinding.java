/*
 * Binds the contacts_tab_top layout, whose root is a ViewPagerTabView, to its flag, tab and an
 * upper-casing text child. Unlike the bottom tab it has no icon. The inflate overloads build the
 * view tree and hand its root to bind, which resolves each child by id in a fixed order and throws
 * on the first one missing.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.TextViewUpperCase;
import com.seldezo.ui.ViewPagerTabView;

/**
 * A view binding class for the view R.layout.contacts_tab_top.
 */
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
    // Giving parent but not attaching yields parent-derived layout params while the view stays
    // detached. If attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.contacts_tab_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsTabTopBinding bind(@NonNull View rootView) {
    int id;
    // The block is left early on the first null lookup, so id then holds the missing view's id.
    // For example, a layout without R.id.tab reports that id and never searches for text.
    missingId: {
      id = R.id.flag;
      ImageView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.tab;
      LinearLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.text;
      TextViewUpperCase text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // bind must receive a ViewPagerTabView root; any other root type fails at this cast with
      // ClassCastException.
      return new ContactsTabTopBinding((ViewPagerTabView) rootView, flag, tab, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
