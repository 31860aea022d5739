/*
 * Gives callers typed, non-null fields for the five required child views of the contacts_page
 * layout, so they need no repeated lookups. Both inflate overloads build the view tree and pass
 * its root to bind, which also accepts a tree inflated elsewhere. bind either returns a binding
 * whose every field is set or throws, so a binding never holds a missing view. getRoot returns the
 * LinearLayout at the top of the tree.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.seldezo.ui.EmptyStateComponent;
import com.seldezo.ui.FloatingActionButtonLayout;
import com.seldezo.ui.ListViewEx;

import app.resources.ViewIds;
import app.resources.Layouts;

public final class ContactsPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmptyStateComponent contactsEmpty;

  @NonNull
  public final ListViewEx contactsList;

  @NonNull
  public final ExtendedFloatingActionButton fab;

  @NonNull
  public final FloatingActionButtonLayout fabParent;

  @NonNull
  public final ComposeView fabTooltipComposeView;

  /**
   * Private, so bind is the only way to build a binding, and every field has already been found
   * and null-checked when this runs.
   */
  private ContactsPageBinding(@NonNull LinearLayout rootView,
      @NonNull EmptyStateComponent contactsEmpty, @NonNull ListViewEx contactsList,
      @NonNull ExtendedFloatingActionButton fab, @NonNull FloatingActionButtonLayout fabParent,
      @NonNull ComposeView fabTooltipComposeView) {
    this.rootView = rootView;
    this.contactsEmpty = contactsEmpty;
    this.contactsList = contactsList;
    this.fab = fab;
    this.fabParent = fabParent;
    this.fabTooltipComposeView = fabTooltipComposeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from its XML
    // attributes. attachToRoot stays false because the add happens below, and a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(Layouts.contacts_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsPageBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a lookup returns null and the block is left, id still
    // holds that view's ID. For example, a tree without contacts_list stops there and the message
    // names contacts_list, even if later views are also absent.
    missingId: {
      id = ViewIds.contacts_empty;
      EmptyStateComponent contactsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (contactsEmpty == null) {
        break missingId;
      }

      id = ViewIds.contacts_list;
      ListViewEx contactsList = ViewBindings.findChildViewById(rootView, id);
      if (contactsList == null) {
        break missingId;
      }

      id = ViewIds.fab;
      ExtendedFloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = ViewIds.fabParent;
      FloatingActionButtonLayout fabParent = ViewBindings.findChildViewById(rootView, id);
      if (fabParent == null) {
        break missingId;
      }

      id = ViewIds.fabTooltipComposeView;
      ComposeView fabTooltipComposeView = ViewBindings.findChildViewById(rootView, id);
      if (fabTooltipComposeView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the tree's root is not a LinearLayout.
      return new ContactsPageBinding((LinearLayout) rootView, contactsEmpty, contactsList, fab,
          fabParent, fabTooltipComposeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
