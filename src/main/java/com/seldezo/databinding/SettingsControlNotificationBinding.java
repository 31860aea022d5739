/*
 * Holds typed references to the six views of the Layouts.settings_control_notification layout
 * under a LinearLayout root: two text views, three image buttons and a plain View stored as
 * divider. Callers get an instance from inflate, which inflates the layout and calls bind, or by
 * calling bind on an existing tree. bind looks the views up in the fixed order of the fields and
 * stops at the first one missing, so only complete bindings are ever created.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class SettingsControlNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView customSoundText;

  @NonNull
  public final ImageButton detailsButton;

  /**
   * Typed as a plain View, so a view of any class with this id is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView settingLabel;

  @NonNull
  public final ImageButton soundButton;

  @NonNull
  public final ImageButton vibrateButton;

  private SettingsControlNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView customSoundText, @NonNull ImageButton detailsButton,
      @NonNull View divider, @NonNull TextView settingLabel, @NonNull ImageButton soundButton,
      @NonNull ImageButton vibrateButton) {
    this.rootView = rootView;
    this.customSoundText = customSoundText;
    this.detailsButton = detailsButton;
    this.divider = divider;
    this.settingLabel = settingLabel;
    this.soundButton = soundButton;
    this.vibrateButton = vibrateButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsControlNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsControlNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred, and parent only shapes the root's layout parameters. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(Layouts.settings_control_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsControlNotificationBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup, the break leaves id on that view's id. For example, if custom_sound_text
    // and details_button are found but divider is missing, the message names ViewIds.divider and
    // the last three views are never searched.
    missingId: {
      id = ViewIds.custom_sound_text;
      TextView customSoundText = ViewBindings.findChildViewById(rootView, id);
      if (customSoundText == null) {
        break missingId;
      }

      id = ViewIds.details_button;
      ImageButton detailsButton = ViewBindings.findChildViewById(rootView, id);
      if (detailsButton == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.setting_label;
      TextView settingLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingLabel == null) {
        break missingId;
      }

      id = ViewIds.sound_button;
      ImageButton soundButton = ViewBindings.findChildViewById(rootView, id);
      if (soundButton == null) {
        break missingId;
      }

      id = ViewIds.vibrate_button;
      ImageButton vibrateButton = ViewBindings.findChildViewById(rootView, id);
      if (vibrateButton == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The cast requires the root itself to be a
      // LinearLayout.
      return new SettingsControlNotificationBinding((LinearLayout) rootView, customSoundText,
          detailsButton, divider, settingLabel, soundButton, vibrateButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
