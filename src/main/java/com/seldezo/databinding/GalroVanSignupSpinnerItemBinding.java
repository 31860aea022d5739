/*
 * Wraps an inflated spinner-item layout whose root is a single TextView and gives typed access to
 * that view. Both inflate overloads inflate the layout unattached and pass it to bind, which
 * checks for null and casts the root to TextView.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resources.Layouts;

public final class GalroVanSignupSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private GalroVanSignupSpinnerItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static GalroVanSignupSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalroVanSignupSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards, so bind always receives the layout
    // root itself. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(Layouts.work_domain_signup_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalroVanSignupSpinnerItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new GalroVanSignupSpinnerItemBinding((TextView) rootView);
  }
}
