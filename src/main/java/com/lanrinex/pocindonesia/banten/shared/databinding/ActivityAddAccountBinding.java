/*
 * Binds the activity_add_account layout, a LinearLayout root holding a button container, an upsell
 * text, three buttons and a scroll view. inflate creates the tree, optionally adds it to a parent,
 * and passes the root to bind. bind resolves the six children by id in declaration order and
 * builds the binding only if all of them exist. The stored references are final, so a binding
 * always points at the views from one inflation. A missing child causes a NullPointerException
 * naming its resource.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.ScrollViewEx;

public final class ActivityAddAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayoutEx addAccountButtons;

  @NonNull
  public final TextView addAccountConsumerUpsell;

  @NonNull
  public final Button addAccountExisting;

  @NonNull
  public final Button addAccountNew;

  @NonNull
  public final Button addAccountZellowork;

  @NonNull
  public final ScrollViewEx scroll;

  /**
   * Reached only through bind, so every argument has already been checked for null.
   */
  private ActivityAddAccountBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayoutEx addAccountButtons, @NonNull TextView addAccountConsumerUpsell,
      @NonNull Button addAccountExisting, @NonNull Button addAccountNew,
      @NonNull Button addAccountZellowork, @NonNull ScrollViewEx scroll) {
    this.rootView = rootView;
    this.addAccountButtons = addAccountButtons;
    this.addAccountConsumerUpsell = addAccountConsumerUpsell;
    this.addAccountExisting = addAccountExisting;
    this.addAccountNew = addAccountNew;
    this.addAccountZellowork = addAccountZellowork;
    this.scroll = scroll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, and parent is used only to build layout params.
    // Attaching is decided by the flag below.
    View root = inflater.inflate(R.layout.activity_add_account, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddAccountBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, break out and report its id.
    int id;
    // The lookups stop at the first absent view. If add_account_new is missing, id is left at
    // R.id.add_account_new, the two later lookups do not run, and the message reports
    // add_account_new.
    missingId: {
      id = R.id.add_account_buttons;
      LinearLayoutEx addAccountButtons = ViewBindings.findChildViewById(rootView, id);
      if (addAccountButtons == null) {
        break missingId;
      }

      id = R.id.add_account_consumer_upsell;
      TextView addAccountConsumerUpsell = ViewBindings.findChildViewById(rootView, id);
      if (addAccountConsumerUpsell == null) {
        break missingId;
      }

      id = R.id.add_account_existing;
      Button addAccountExisting = ViewBindings.findChildViewById(rootView, id);
      if (addAccountExisting == null) {
        break missingId;
      }

      id = R.id.add_account_new;
      Button addAccountNew = ViewBindings.findChildViewById(rootView, id);
      if (addAccountNew == null) {
        break missingId;
      }

      id = R.id.add_account_zellowork;
      Button addAccountZellowork = ViewBindings.findChildViewById(rootView, id);
      if (addAccountZellowork == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollViewEx scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      // All six children were found. The cast fails with a ClassCastException if the root is not a
      // LinearLayout.
      return new ActivityAddAccountBinding((LinearLayout) rootView, addAccountButtons,
          addAccountConsumerUpsell, addAccountExisting, addAccountNew, addAccountZellowork, scroll);
    }
    // Maps the id left from the failed step to a name such as package:id/add_account_new for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
