/*
 * View binding for a settings notification row whose LinearLayout root holds a label, a
 * custom-sound text, a divider and three image buttons. inflate inflates without attaching,
 * optionally adds the view to the parent, then calls bind. bind looks up the six children one at a
 * time in a fixed order. The first one that is missing ends the lookup, and a NullPointerException
 * names it. Only when all six are found does bind build the binding.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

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

import com.lanrinex.pocindonesia.R;

public final class SettingsNotificationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView customSoundText;

  @NonNull
  public final ImageButton detailsButton;

  /**
   * Typed as a plain View, so any view type with this id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView settingLabel;

  @NonNull
  public final ImageButton soundButton;

  @NonNull
  public final ImageButton vibrateButton;

  private SettingsNotificationItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView customSoundText, @NonNull ImageButton detailsButton, @NonNull View divider,
      @NonNull TextView settingLabel, @NonNull ImageButton soundButton,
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
  public static SettingsNotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsNotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view afterwards, so bind gets the row itself;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.settings_notification_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsNotificationItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Each step sets id before the lookup, so at the break id holds the id that failed.
    missingId: {
      id = R.id.custom_sound_text;
      TextView customSoundText = ViewBindings.findChildViewById(rootView, id);
      if (customSoundText == null) {
        break missingId;
      }

      // Lookups run in this order, so a row missing both details_button and sound_button reports
      // only details_button.
      id = R.id.details_button;
      ImageButton detailsButton = ViewBindings.findChildViewById(rootView, id);
      if (detailsButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.setting_label;
      TextView settingLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingLabel == null) {
        break missingId;
      }

      id = R.id.sound_button;
      ImageButton soundButton = ViewBindings.findChildViewById(rootView, id);
      if (soundButton == null) {
        break missingId;
      }

      id = R.id.vibrate_button;
      ImageButton vibrateButton = ViewBindings.findChildViewById(rootView, id);
      if (vibrateButton == null) {
        break missingId;
      }

      // The cast assumes the root passed in is a LinearLayout, matching this layout's root.
      return new SettingsNotificationItemBinding((LinearLayout) rootView, customSoundText,
          detailsButton, divider, settingLabel, soundButton, vibrateButton);
    }
    // For example, if custom_sound_text is found but details_button is not, id still holds
    // details_button and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
