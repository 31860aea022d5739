/*
 * Binds Layouts.fragment_iap_manage_cancel: a ConstraintLayout root with two buttons, two text
 * views, an ImageViewEx and an optional ConstraintLayout. bind requires the first five views in a
 * fixed order and throws a NullPointerException naming the first one it cannot find. rightGroup is
 * looked up last with no check, so it may be null in a finished binding. Both inflate overloads
 * end in bind, so they fail the same way.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Layouts;
import app.resources.ViewIds;

import com.seldezo.ui.ImageViewEx;

public final class FragmentIapManageCancelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageViewEx illustrationImageView;

  @NonNull
  public final TextView infoTextView;

  @NonNull
  public final Button proceedButton;

  /**
   * The only nullable view field. Callers must check it before use, because bind stores whatever
   * the lookup returns.
   */
  @Nullable
  public final ConstraintLayout rightGroup;

  private FragmentIapManageCancelBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button closeButton, @NonNull TextView descriptionTextView,
      @NonNull ImageViewEx illustrationImageView, @NonNull TextView infoTextView,
      @NonNull Button proceedButton, @Nullable ConstraintLayout rightGroup) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.descriptionTextView = descriptionTextView;
    this.illustrationImageView = illustrationImageView;
    this.infoTextView = infoTextView;
    this.proceedButton = proceedButton;
    this.rightGroup = rightGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIapManageCancelBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // A break exits with id set to the failing lookup's ID. For example, a root lacking
    // infoTextView fails after three successful finds, and proceedButton and rightGroup are never
    // searched.
    missingId: {
      id = ViewIds.closeButton;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewIds.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = ViewIds.illustrationImageView;
      ImageViewEx illustrationImageView = ViewBindings.findChildViewById(rootView, id);
      if (illustrationImageView == null) {
        break missingId;
      }

      id = ViewIds.infoTextView;
      TextView infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      id = ViewIds.proceedButton;
      Button proceedButton = ViewBindings.findChildViewById(rootView, id);
      if (proceedButton == null) {
        break missingId;
      }

      // Optional view: only present in some layout variants.
      id = ViewIds.rightGroup;
      // No break follows this lookup, so a null result is stored rather than reported, and the
      // throw below is never reached for this ID.
      ConstraintLayout rightGroup = ViewBindings.findChildViewById(rootView, id);

      return new FragmentIapManageCancelBinding((ConstraintLayout) rootView, closeButton,
          descriptionTextView, illustrationImageView, infoTextView, proceedButton, rightGroup);
    }
    // Reached only from one of the five required lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentIapManageCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIapManageCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout's root as the value passed to bind; the parent only
    // supplies layout params.
    View root = inflater.inflate(Layouts.fragment_iap_manage_cancel, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
