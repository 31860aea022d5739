/*
 * Wraps Layouts.fragment_intro_onboarding_placeholder, whose root is a FrameLayout that is also
 * the only bound view, so getRoot and fragmentIntroOnboardingPlaceholder return the same object.
 * bind does no child lookup and cannot report a missing view; it only rejects a null root.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resources.Layouts;

public final class FragmentIntroOnboardingPlaceholderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentIntroOnboardingPlaceholder;

  private FragmentIntroOnboardingPlaceholderBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentIntroOnboardingPlaceholder) {
    this.rootView = rootView;
    this.fragmentIntroOnboardingPlaceholder = fragmentIntroOnboardingPlaceholder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroOnboardingPlaceholderBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass both casts and produce a binding with null
    // fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FrameLayout.
    FrameLayout fragmentIntroOnboardingPlaceholder = (FrameLayout) rootView;

    return new FragmentIntroOnboardingPlaceholderBinding((FrameLayout) rootView,
        fragmentIntroOnboardingPlaceholder);
  }

  @NonNull
  public static FragmentIntroOnboardingPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroOnboardingPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the FrameLayout root as the value handed to bind.
    View root = inflater.inflate(Layouts.fragment_intro_onboarding_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
