/*
 * Holds the views of one notification-sound row: a LinearLayout root with a divider, a radio
 * button and a text label. Both inflate overloads inflate the row and pass it to bind. bind looks
 * up each child by ID and returns a holder only when all three are found; otherwise it throws,
 * naming the first ID that is missing.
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

public final class SettingsControlNotificationSoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final RadioButton radio;

  @NonNull
  public final TextView text;

  private SettingsControlNotificationSoundBinding(@NonNull LinearLayout rootView,
      @NonNull View divider, @NonNull RadioButton radio, @NonNull TextView text) {
    this.rootView = rootView;
    this.divider = divider;
    this.radio = radio;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsControlNotificationSoundBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the row gets no layout params from a container, and it is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsControlNotificationSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the new row itself rather than the parent, so bind gets the row's own
    // root. The parent is still passed so the row takes its layout params. When attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(Layouts.settings_control_notification_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsControlNotificationSoundBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first view that is missing.
    int id;
    // Checks run divider, radio, text, so if both radio and text are missing only the radio ID is
    // reported. The cast below throws ClassCastException if the root is not a LinearLayout.
    missingId: {
      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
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

      return new SettingsControlNotificationSoundBinding((LinearLayout) rootView, divider, radio,
          text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
