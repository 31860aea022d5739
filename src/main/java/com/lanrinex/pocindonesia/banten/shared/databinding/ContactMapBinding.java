/*
 * Binds a contact_map view tree, rooted at a LinearLayout, to two views found beneath it by ID.
 * The inflate overloads build the tree and hand it to bind. bind throws a NullPointerException
 * naming the first missing ID and otherwise calls the private constructor, so both fields are
 * never null.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.RoundedFrameLayout;

public final class ContactMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedFrameLayout markerRoundedFrameLayout;

  @NonNull
  public final LinearLayout markerRoundedLinearLayout;

  private ContactMapBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedFrameLayout markerRoundedFrameLayout,
      @NonNull LinearLayout markerRoundedLinearLayout) {
    this.rootView = rootView;
    this.markerRoundedFrameLayout = markerRoundedFrameLayout;
    this.markerRoundedLinearLayout = markerRoundedLinearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the return is the new root; when attachToParent is true the
    // parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.contact_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactMapBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.markerRoundedFrameLayout;
      RoundedFrameLayout markerRoundedFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (markerRoundedFrameLayout == null) {
        break missingId;
      }

      // If both views are missing, only markerRoundedFrameLayout is reported, since its lookup
      // comes first.
      id = R.id.markerRoundedLinearLayout;
      LinearLayout markerRoundedLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (markerRoundedLinearLayout == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both lookups have
      // succeeded.
      return new ContactMapBinding((LinearLayout) rootView, markerRoundedFrameLayout,
          markerRoundedLinearLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
