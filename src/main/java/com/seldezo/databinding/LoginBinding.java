/*
 * Binds the login screen layout: a LinearLayout root holding a ComposeView for accounts, two
 * extended floating action buttons, a buttons container and a bottom edge view. inflate builds the
 * view tree and hands it to bind. bind looks up the five children in a fixed order and stops at
 * the first absent one by throwing with its resource name. Callers keep the binding and read its
 * public fields, and getRoot returns the same root view that was bound.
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

import app.resources.Layouts;
import app.resources.ViewIds;

public final class LoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView loginAccounts;

  @NonNull
  public final ExtendedFloatingActionButton loginAdd;

  @NonNull
  public final View loginBottomEdge;

  @NonNull
  public final LinearLayout loginButtons;

  @NonNull
  public final ExtendedFloatingActionButton loginQr;

  private LoginBinding(@NonNull LinearLayout rootView, @NonNull ComposeView loginAccounts,
      @NonNull ExtendedFloatingActionButton loginAdd, @NonNull View loginBottomEdge,
      @NonNull LinearLayout loginButtons, @NonNull ExtendedFloatingActionButton loginQr) {
    this.rootView = rootView;
    this.loginAccounts = loginAccounts;
    this.loginAdd = loginAdd;
    this.loginBottomEdge = loginBottomEdge;
    this.loginButtons = loginButtons;
    this.loginQr = loginQr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching keeps the root's layout params sized for that
    // parent. Attachment happens just after, and only when requested.
    View root = inflater.inflate(Layouts.login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.login_accounts;
      // findChildViewById searches the children of the root and their descendants, not the root
      // itself, so a view carrying this ID on the root would not be found.
      ComposeView loginAccounts = ViewBindings.findChildViewById(rootView, id);
      if (loginAccounts == null) {
        break missingId;
      }

      id = ViewIds.login_add;
      ExtendedFloatingActionButton loginAdd = ViewBindings.findChildViewById(rootView, id);
      if (loginAdd == null) {
        break missingId;
      }

      id = ViewIds.login_bottom_edge;
      View loginBottomEdge = ViewBindings.findChildViewById(rootView, id);
      if (loginBottomEdge == null) {
        break missingId;
      }

      id = ViewIds.login_buttons;
      LinearLayout loginButtons = ViewBindings.findChildViewById(rootView, id);
      if (loginButtons == null) {
        break missingId;
      }

      id = ViewIds.login_qr;
      ExtendedFloatingActionButton loginQr = ViewBindings.findChildViewById(rootView, id);
      if (loginQr == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root type fails here
      // with ClassCastException, after all five lookups have already succeeded.
      return new LoginBinding((LinearLayout) rootView, loginAccounts, loginAdd, loginBottomEdge,
          loginButtons, loginQr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
