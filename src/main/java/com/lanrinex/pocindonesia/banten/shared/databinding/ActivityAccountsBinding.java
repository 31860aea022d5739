/*
 * Binds the activity_accounts layout. inflate builds the view tree, and bind looks up five
 * required children by id in the order add, buttons, empty, list, qr before the private
 * constructor stores them together with the root. Callers get final references and getRoot for the
 * top LinearLayout. If any child is absent, bind throws rather than return a partial binding.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.FloatingActionButtonLayout;
import com.seldezo.ui.ListViewAccounts;

public final class ActivityAccountsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton accountsAdd;

  @NonNull
  public final FloatingActionButtonLayout accountsButtons;

  @NonNull
  public final TextView accountsEmpty;

  @NonNull
  public final ListViewAccounts accountsList;

  @NonNull
  public final ExtendedFloatingActionButton accountsQr;

  /**
   * Called only from bind, after all five lookups have returned non-null views.
   */
  private ActivityAccountsBinding(@NonNull LinearLayout rootView,
      @NonNull ExtendedFloatingActionButton accountsAdd,
      @NonNull FloatingActionButtonLayout accountsButtons, @NonNull TextView accountsEmpty,
      @NonNull ListViewAccounts accountsList,
      @NonNull ExtendedFloatingActionButton accountsQr) {
    this.rootView = rootView;
    this.accountsAdd = accountsAdd;
    this.accountsButtons = accountsButtons;
    this.accountsEmpty = accountsEmpty;
    this.accountsList = accountsList;
    this.accountsQr = accountsQr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    // Behaves like the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. false stops the inflater from attaching the view,
    // so the manual addView below is the single place where attaching happens.
    View root = inflater.inflate(R.layout.activity_accounts, parent, false);
    // A true flag with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountsBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, break out and report its id.
    int id;
    // Each step writes id first. If accounts_list is missing, the block is left with id set to
    // R.id.accounts_list, and accounts_qr is never looked up.
    missingId: {
      id = R.id.accounts_add;
      ExtendedFloatingActionButton accountsAdd = ViewBindings.findChildViewById(rootView, id);
      if (accountsAdd == null) {
        break missingId;
      }

      id = R.id.accounts_buttons;
      FloatingActionButtonLayout accountsButtons = ViewBindings.findChildViewById(rootView, id);
      if (accountsButtons == null) {
        break missingId;
      }

      id = R.id.accounts_empty;
      TextView accountsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (accountsEmpty == null) {
        break missingId;
      }

      id = R.id.accounts_list;
      ListViewAccounts accountsList = ViewBindings.findChildViewById(rootView, id);
      if (accountsList == null) {
        break missingId;
      }

      id = R.id.accounts_qr;
      ExtendedFloatingActionButton accountsQr = ViewBindings.findChildViewById(rootView, id);
      if (accountsQr == null) {
        break missingId;
      }

      return new ActivityAccountsBinding((LinearLayout) rootView, accountsAdd, accountsButtons,
          accountsEmpty, accountsList, accountsQr);
    }
    // Converts the id stored at the failing step into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
