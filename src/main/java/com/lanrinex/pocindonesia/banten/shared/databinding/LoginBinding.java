/*
 * Holds typed references to the views of the login layout: a FrameLayout root with an accounts
 * list, two extended action buttons, a button row and an empty-state text. Both inflate overloads
 * build the view tree and end in bind, which looks up each child by id, so every path to an
 * instance passes the same checks. Instances are made only through bind, and the fields are fixed
 * once it returns.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.ListViewAccounts;

public final class LoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListViewAccounts loginAccounts;

  @NonNull
  public final ExtendedFloatingActionButton loginAdd;

  @NonNull
  public final LinearLayoutEx loginButtons;

  @NonNull
  public final TextView loginEmpty;

  @NonNull
  public final ExtendedFloatingActionButton loginQr;

  private LoginBinding(@NonNull FrameLayout rootView, @NonNull ListViewAccounts loginAccounts,
      @NonNull ExtendedFloatingActionButton loginAdd, @NonNull LinearLayoutEx loginButtons,
      @NonNull TextView loginEmpty, @NonNull ExtendedFloatingActionButton loginQr) {
    this.rootView = rootView;
    this.loginAccounts = loginAccounts;
    this.loginAdd = loginAdd;
    this.loginButtons = loginButtons;
    this.loginEmpty = loginEmpty;
    this.loginQr = loginQr;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not turned into LayoutParams; use the
    // three-argument form when the view will go into a known container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated detached and added by hand below, so here parent only supplies
    // LayoutParams; when attachToParent is true, parent must be non-null or the addView call
    // throws.
    View root = inflater.inflate(R.layout.login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.login_accounts;
      // findChildViewById searches the root's descendants; a view with this id but a different
      // class fails the cast with ClassCastException rather than reaching the null check.
      ListViewAccounts loginAccounts = (ListViewAccounts) ViewBindings.findChildViewById(rootView, id);
      if (loginAccounts == null) {
        break missingId;
      }

      id = R.id.login_add;
      ExtendedFloatingActionButton loginAdd = (ExtendedFloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (loginAdd == null) {
        break missingId;
      }

      id = R.id.login_buttons;
      LinearLayoutEx loginButtons = (LinearLayoutEx) ViewBindings.findChildViewById(rootView, id);
      if (loginButtons == null) {
        break missingId;
      }

      id = R.id.login_empty;
      TextView loginEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loginEmpty == null) {
        break missingId;
      }

      id = R.id.login_qr;
      ExtendedFloatingActionButton loginQr = (ExtendedFloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (loginQr == null) {
        break missingId;
      }

      return new LoginBinding((FrameLayout) rootView, loginAccounts, loginAdd, loginButtons,
          loginEmpty, loginQr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
