/*
 * Binds a two-field reputation layout: a LinearLayoutEx root with a rank text view and a rate text
 * view. Either inflate method creates the tree and passes it to bind. bind looks up rank, then
 * rate, and returns a binding only when both exist. Otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.TextViewEx;

import app.resources.ViewIds;
import app.resources.Layouts;

public final class ContactReputationPortraitBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutEx rootView;

  @NonNull
  public final TextViewEx contactRank;

  @NonNull
  public final TextViewEx contactRate;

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

  /**
   * With no parent, the root is neither attached nor given layout params from a container. The
   * caller attaches getRoot itself.
   */
  @NonNull
  public static ContactReputationPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because addView is called on it without a
   * check.
   */
  @NonNull
  public static ContactReputationPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.contact_reputation_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactReputationPortraitBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.contact_rank;
      TextViewEx contactRank = ViewBindings.findChildViewById(rootView, id);
      if (contactRank == null) {
        break missingId;
      }

      // Reached only after contact_rank was found, so a failure here names contact_rate.
      id = ViewIds.contact_rate;
      TextViewEx contactRate = ViewBindings.findChildViewById(rootView, id);
      if (contactRate == null) {
        break missingId;
      }

      // The LinearLayoutEx cast happens only at construction, after both lookups succeed, so a
      // root of the wrong class fails with ClassCastException here.
      return new ContactReputationPortraitBinding((LinearLayoutEx) rootView, contactRank,
          contactRate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
