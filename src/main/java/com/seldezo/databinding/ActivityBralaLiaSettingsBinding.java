/*
 * Wraps a layout whose root is a LinearLayout holding a single ComposeView. The inflate overloads
 * build the view tree from Layouts.activity_console_aso_settings and pass its root to bind, which
 * finds the ComposeView, fails fast if it is absent, and stores both views in a new immutable
 * instance.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class ActivityBralaLiaSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView activityBralaLiaSettingsComposeView;

  private ActivityBralaLiaSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView activityBralaLiaSettingsComposeView) {
    this.rootView = rootView;
    this.activityBralaLiaSettingsComposeView = activityBralaLiaSettingsComposeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBralaLiaSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBralaLiaSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater derive layout params for the root, while false keeps
    // inflate returning the new root rather than the parent, which is the view bind needs.
    View root = inflater.inflate(Layouts.activity_console_aso_settings, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBralaLiaSettingsBinding bind(@NonNull View rootView) {
    int id = ViewIds.activityBralaLiaSettingsComposeView;
    ComposeView activityBralaLiaSettingsComposeView = ViewBindings.findChildViewById(rootView, id);
    if (activityBralaLiaSettingsComposeView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the layout root is not a LinearLayout.
    return new ActivityBralaLiaSettingsBinding((LinearLayout) rootView,
        activityBralaLiaSettingsComposeView);
  }
}
