/*
 * Binds one layout resource with a ScrollViewEx root and two Buttons found by ID; inflate builds
 * the tree and calls bind, which returns an instance when both Buttons exist and otherwise throws
 * naming the missing one.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.ScrollViewEx;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class DialogEmergencyExitBinding implements ViewBinding {
  @NonNull
  private final ScrollViewEx rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button exitButton;

  private DialogEmergencyExitBinding(@NonNull ScrollViewEx rootView, @NonNull Button cancelButton,
      @NonNull Button exitButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.exitButton = exitButton;
  }

  @Override
  @NonNull
  public ScrollViewEx getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEmergencyExitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEmergencyExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching is a separate step so bind gets the
    // inflated root.
    View root = inflater.inflate(Layouts.dialog_emergency_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEmergencyExitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // cancelButton is checked before exitButton, so when both are absent the message names
      // cancelButton.
      id = ViewIds.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ViewIds.exitButton;
      Button exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ScrollViewEx.
      return new DialogEmergencyExitBinding((ScrollViewEx) rootView, cancelButton, exitButton);
    }
    // Resource name of the first missing ID, wrapped in a NullPointerException rather than
    // returned as null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
