/*
 * Binds a small reputation layout whose root is a LinearLayoutEx holding two text views, rank and
 * rate. The inflate methods build the tree and hand it to bind. bind finds both children by id and
 * throws with the missing id's resource name if either is absent, so a returned binding always has
 * both fields set.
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

public final class ContactReputationLandscapeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutEx rootView;

  @NonNull
  public final TextViewEx contactRank;

  @NonNull
  public final TextViewEx contactRate;

  private ContactReputationLandscapeBinding(@NonNull LinearLayoutEx rootView,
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
   * Inflates without a parent, so the returned root is detached and has no layout params derived
   * from a container.
   */
  @NonNull
  public static ContactReputationLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since addView is called on it directly.
   */
  @NonNull
  public static ContactReputationLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.contact_reputation_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactReputationLandscapeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // contact_rank is checked first, so if both ids are missing the message names contact_rank.
    missingId: {
      id = ViewIds.contact_rank;
      TextViewEx contactRank = ViewBindings.findChildViewById(rootView, id);
      if (contactRank == null) {
        break missingId;
      }

      id = ViewIds.contact_rate;
      TextViewEx contactRate = ViewBindings.findChildViewById(rootView, id);
      if (contactRate == null) {
        break missingId;
      }

      // The root is cast only here, so a root of another class throws ClassCastException only
      // after both lookups pass.
      return new ContactReputationLandscapeBinding((LinearLayoutEx) rootView, contactRank,
          contactRate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
