/*
 * Binds the contacts_page layout, whose FrameLayout root must hold six views: two ImageViews, a
 * TextView, a ListViewEx, an ExtendedFloatingActionButton and a FloatingActionButtonLayout. Either
 * inflate method creates the layout and hands its root to bind, or callers bind an existing root
 * directly. bind looks the six ids up in a fixed order and throws on the first absent one, so a
 * returned instance never has a null field.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.FloatingActionButtonLayout;
import com.seldezo.ui.ListViewEx;

public final class ContactsPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bottomShadow;

  @NonNull
  public final TextView contactsEmpty;

  @NonNull
  public final ListViewEx contactsList;

  @NonNull
  public final ExtendedFloatingActionButton fab;

  @NonNull
  public final FloatingActionButtonLayout fabParent;

  @NonNull
  public final ImageView topShadow;

  /**
   * Private: only bind calls it, after all six lookups have returned views.
   */
  private ContactsPageBinding(@NonNull FrameLayout rootView, @NonNull ImageView bottomShadow,
      @NonNull TextView contactsEmpty, @NonNull ListViewEx contactsList,
      @NonNull ExtendedFloatingActionButton fab, @NonNull FloatingActionButtonLayout fabParent,
      @NonNull ImageView topShadow) {
    this.rootView = rootView;
    this.bottomShadow = bottomShadow;
    this.contactsEmpty = contactsEmpty;
    this.contactsList = contactsList;
    this.fab = fab;
    this.fabParent = fabParent;
    this.topShadow = topShadow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only provides layout parameters here; the view returned is the
    // layout's own root, which bind later casts to FrameLayout.
    View root = inflater.inflate(R.layout.contacts_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsPageBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it identifies the missing view. For
    // example, if fab is absent, the message names fab, and fabParent and topShadow are not
    // searched.
    missingId: {
      id = R.id.bottomShadow;
      // The search covers the root's children and everything below them, so these ids may sit at
      // any depth but not on the root itself.
      ImageView bottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (bottomShadow == null) {
        break missingId;
      }

      id = R.id.contacts_empty;
      TextView contactsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (contactsEmpty == null) {
        break missingId;
      }

      id = R.id.contacts_list;
      ListViewEx contactsList = ViewBindings.findChildViewById(rootView, id);
      if (contactsList == null) {
        break missingId;
      }

      id = R.id.fab;
      ExtendedFloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fabParent;
      FloatingActionButtonLayout fabParent = ViewBindings.findChildViewById(rootView, id);
      if (fabParent == null) {
        break missingId;
      }

      id = R.id.topShadow;
      ImageView topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a FrameLayout.
      return new ContactsPageBinding((FrameLayout) rootView, bottomShadow, contactsEmpty,
          contactsList, fab, fabParent, topShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
