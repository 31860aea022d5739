/*
 * Wraps the inflated activity_intro_onboarding_screen layout, a FrameLayout root holding a
 * ComposeView and a FragmentContainerView. bind resolves both children by id, in that order, and
 * throws a NullPointerException naming the first one missing. The root itself is exposed twice: as
 * rootView through getRoot and as activityIntroOnboardingScreen.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Layouts;
import app.resources.ViewIds;

/**
 * ViewBinding implementation for {@code activity_intro_onboarding_screen}.
 */
public final class ActivityIntroOnboardingScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, taken by casting the root rather than by looking up an id.
   */
  @NonNull
  public final FrameLayout activityIntroOnboardingScreen;

  @NonNull
  public final ComposeView introOnboardingFlowComposeNavHost;

  @NonNull
  public final FragmentContainerView permissionPrimingNavigation;

  private ActivityIntroOnboardingScreenBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityIntroOnboardingScreen,
      @NonNull ComposeView introOnboardingFlowComposeNavHost,
      @NonNull FragmentContainerView permissionPrimingNavigation) {
    this.rootView = rootView;
    this.activityIntroOnboardingScreen = activityIntroOnboardingScreen;
    this.introOnboardingFlowComposeNavHost = introOnboardingFlowComposeNavHost;
    this.permissionPrimingNavigation = permissionPrimingNavigation;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroOnboardingScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroOnboardingScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only gives layout params. A true attach flag with a null
    // parent fails on addView.
    View root = inflater.inflate(Layouts.activity_intro_onboarding_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroOnboardingScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast happens before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException even if both children exist.
      FrameLayout activityIntroOnboardingScreen = (FrameLayout) rootView;
      id = ViewIds.introOnboardingFlowComposeNavHost;
      ComposeView introOnboardingFlowComposeNavHost = ViewBindings.findChildViewById(rootView, id);
      if (introOnboardingFlowComposeNavHost == null) {
        break missingId;
      }

      // If the compose host was found but this lookup fails, id now holds
      // permission_priming_navigation, and the message names this view.
      id = ViewIds.permission_priming_navigation;
      FragmentContainerView permissionPrimingNavigation = ViewBindings.findChildViewById(rootView, id);
      if (permissionPrimingNavigation == null) {
        break missingId;
      }

      return new ActivityIntroOnboardingScreenBinding((FrameLayout) rootView,
          activityIntroOnboardingScreen, introOnboardingFlowComposeNavHost,
          permissionPrimingNavigation);
    }
    // getResourceName gives the full package:type/entry name of the failing id for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
