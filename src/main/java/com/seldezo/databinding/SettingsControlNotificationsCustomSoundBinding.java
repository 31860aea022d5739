/*
 * Binds the custom notification-sound row, which adds an error text view to the divider, radio
 * button and label of the plain sound row. Either inflate overload inflates the row detached,
 * optionally adds it to the parent, and calls bind. bind finds the four children by ID in
 * declaration order and builds the holder, or throws with the name of the first one it could not
 * find.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class SettingsControlNotificationsCustomSoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final RadioButton radio;

  @NonNull
  public final TextView text;

  private SettingsControlNotificationsCustomSoundBinding(@NonNull LinearLayout rootView,
      @NonNull View divider, @NonNull TextView errorText, @NonNull RadioButton radio,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.divider = divider;
    this.errorText = errorText;
    this.radio = radio;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsControlNotificationsCustomSoundBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach, so the row carries no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsControlNotificationsCustomSoundBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so inflate returns the row rather than the parent. The parent, when
    // given, still provides layout params. If attachToParent is true, parent must not be null,
    // because addView is called on it.
    View root = inflater.inflate(Layouts.settings_control_notifications_custom_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsControlNotificationsCustomSoundBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first view that is missing.
    int id;
    // Search order is divider, error_text, radio, text. With several missing views, the reported
    // ID is the earliest in this order. For example, if only error_text and text are absent, the
    // message names error_text.
    missingId: {
      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = ViewIds.radio;
      RadioButton radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      id = ViewIds.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Casting throws ClassCastException unless the row's root view is a LinearLayout.
      return new SettingsControlNotificationsCustomSoundBinding((LinearLayout) rootView, divider,
          errorText, radio, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
