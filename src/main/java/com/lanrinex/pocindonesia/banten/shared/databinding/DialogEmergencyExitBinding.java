/*
 * Binds the emergency exit dialog layout, exposing its cancel and exit buttons as typed fields on
 * a ScrollViewEx root. The inflate methods inflate the layout and pass its root to bind, which
 * builds an instance only after both buttons are found and otherwise throws a NullPointerException
 * naming the missing id.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.ScrollViewEx;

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
    // attachToRoot is false so inflate returns the layout root itself; a non-null parent only
    // supplies layout params, and any attach is done by addView below, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_emergency_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEmergencyExitBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // cancelButton is checked before exitButton, so if both are absent the message names
      // cancelButton.
      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.exitButton;
      Button exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ScrollViewEx, for example
      // when bind is called on one of the buttons instead of the layout root.
      return new DialogEmergencyExitBinding((ScrollViewEx) rootView, cancelButton, exitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
