/*
 * Binds the sign-up layout, a LinearLayout root holding one fragment container, into a typed
 * holder. The inflate overloads inflate the layout and pass the root to bind. bind looks up the
 * container and returns the holder if it is found; otherwise it throws with the resource name of
 * the missing ID.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class ActivitySignupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView signupFragmentContainer;

  private ActivitySignupBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView signupFragmentContainer) {
    this.rootView = rootView;
    this.signupFragmentContainer = signupFragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent so the root gets matching layout params but stays detached.
    // The manual attach below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(Layouts.activity_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.signup_fragment_container;
      FragmentContainerView signupFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (signupFragmentContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here.
      return new ActivitySignupBinding((LinearLayout) rootView, signupFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
