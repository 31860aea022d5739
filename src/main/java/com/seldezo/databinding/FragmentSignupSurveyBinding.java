/*
 * Binds the fragment_signup_survey layout: a LinearLayoutEx root holding a compose view and an app
 * bar, both required. inflate builds the tree and passes its root to bind, which finds the compose
 * view first, then the app bar, and throws with the resource name of whichever is missing first.
 * Each call returns a new binding, and its fields stay fixed for its lifetime.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.LinearLayoutEx;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class FragmentSignupSurveyBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutEx rootView;

  @NonNull
  public final ComposeView fragmentSignupSurveyComposeView;

  /**
   * Resolved from id work_domain_signup_appbar. As a plain View, any view class under that id is
   * accepted.
   */
  @NonNull
  public final View galroVanSignupAppbar;

  private FragmentSignupSurveyBinding(@NonNull LinearLayoutEx rootView,
      @NonNull ComposeView fragmentSignupSurveyComposeView,
      @NonNull View galroVanSignupAppbar) {
    this.rootView = rootView;
    this.fragmentSignupSurveyComposeView = fragmentSignupSurveyComposeView;
    this.galroVanSignupAppbar = galroVanSignupAppbar;
  }

  @Override
  @NonNull
  public LinearLayoutEx getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignupSurveyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignupSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here. Attaching, when requested, is done by
    // addView, which requires a non-null parent.
    View root = inflater.inflate(Layouts.fragment_signup_survey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignupSurveyBinding bind(@NonNull View rootView) {
    int id;
    // If both views are absent, the exception names fragment_signup_survey_compose_view, because
    // that lookup runs first and breaks before the app bar is searched.
    missingId: {
      id = ViewIds.fragment_signup_survey_compose_view;
      ComposeView fragmentSignupSurveyComposeView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSignupSurveyComposeView == null) {
        break missingId;
      }

      id = ViewIds.work_domain_signup_appbar;
      View galroVanSignupAppbar = ViewBindings.findChildViewById(rootView, id);
      if (galroVanSignupAppbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the inflated layout is not a LinearLayoutEx.
      return new FragmentSignupSurveyBinding((LinearLayoutEx) rootView,
          fragmentSignupSurveyComposeView, galroVanSignupAppbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
