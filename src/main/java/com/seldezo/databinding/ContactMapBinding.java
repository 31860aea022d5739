/*
 * Binds the contact_map layout's root and its two marker containers to typed fields. inflate
 * builds the tree and passes the root to bind. bind looks up each container by id and constructs
 * the binding only when both exist; otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.RoundedFrameLayout;

import app.resources.Layouts;
import app.resources.ViewIds;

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
    // The parent only supplies layout params here; attaching happens afterwards through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(Layouts.contact_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactMapBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can name it in the exception.
    int id;
    missingId: {
      // Looked up first, so when both containers are absent, the message names
      // markerRoundedFrameLayout.
      id = ViewIds.markerRoundedFrameLayout;
      RoundedFrameLayout markerRoundedFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (markerRoundedFrameLayout == null) {
        break missingId;
      }

      id = ViewIds.markerRoundedLinearLayout;
      LinearLayout markerRoundedLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (markerRoundedLinearLayout == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a root of another type throws
      // ClassCastException here rather than at the start.
      return new ContactMapBinding((LinearLayout) rootView, markerRoundedFrameLayout,
          markerRoundedLinearLayout);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
