/*
 * Binds the contact_reputation_portrait layout to its LinearLayoutEx root and two text views. The
 * ids match the landscape binding, and only the inflated layout resource differs. inflate or an
 * existing tree leads to bind, which looks up contact_rank and then contact_rate. bind either
 * returns a binding or throws, naming the id it failed to find.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.TextViewEx;

public final class ContactReputationPortraitBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutEx rootView;

  @NonNull
  public final TextViewEx contactRank;

  @NonNull
  public final TextViewEx contactRate;

  /**
   * Reached only from bind, after both children were found.
   */
  private ContactReputationPortraitBinding(@NonNull LinearLayoutEx rootView,
      @NonNull TextViewEx contactRank, @NonNull TextViewEx contactRate) {
    this.rootView = rootView;
    this.contactRank = contactRank;
    this.contactRate = contactRate;
  }

  @Override
  @NonNull
  public LinearLayoutEx getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactReputationPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactReputationPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching, so the view passed to bind is this
    // layout's root and not parent.
    View root = inflater.inflate(R.layout.contact_reputation_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactReputationPortraitBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The block can only be left through a break, since its last statement returns; after a break,
    // id holds the lookup that failed.
    missingId: {
      id = R.id.contact_rank;
      TextViewEx contactRank = ViewBindings.findChildViewById(rootView, id);
      if (contactRank == null) {
        break missingId;
      }

      id = R.id.contact_rate;
      TextViewEx contactRate = ViewBindings.findChildViewById(rootView, id);
      if (contactRate == null) {
        break missingId;
      }

      // Casting the root here throws ClassCastException if the layout's root is not a
      // LinearLayoutEx.
      return new ContactReputationPortraitBinding((LinearLayoutEx) rootView, contactRank,
          contactRate);
    }
    // getResourceName gives the full name for the missing id, which the exception message then
    // carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
