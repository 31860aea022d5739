/*
 * Wraps a settings switch row: a LinearLayout root with a divider and a SwitchEx. inflate produces
 * the row, optionally adds it to a parent, and delegates to bind. bind requires both children,
 * looking up the divider first and the switch second, and throws naming the first missing ID
 * before any holder is created.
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

import com.seldezo.ui.SwitchEx;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class SettingsControlSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final SwitchEx switchControl;

  private SettingsControlSwitchBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull SwitchEx switchControl) {
    this.rootView = rootView;
    this.divider = divider;
    this.switchControl = switchControl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsControlSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is inflated without container layout params and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsControlSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached so the result is the row, not the parent. It is then added by
    // hand when requested, and that step needs a non-null parent.
    View root = inflater.inflate(Layouts.settings_control_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsControlSwitchBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first view that is missing.
    int id;
    // When both views are missing, the divider's ID goes into the message because it is checked
    // first.
    missingId: {
      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.switch_control;
      SwitchEx switchControl = ViewBindings.findChildViewById(rootView, id);
      if (switchControl == null) {
        break missingId;
      }

      // The root has to be a LinearLayout; otherwise this cast throws ClassCastException.
      return new SettingsControlSwitchBinding((LinearLayout) rootView, divider, switchControl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
