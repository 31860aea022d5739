/*
 * View binding for a sound choice row whose LinearLayout root holds a divider, a RadioButton and a
 * text label. inflate inflates without attaching, optionally adds the view to the parent and
 * passes it to bind. bind checks the divider, the radio and then the text. The first one that is
 * absent is reported by name in a NullPointerException.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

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

import com.lanrinex.pocindonesia.R;

public final class SettingsNotificationSoundItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final RadioButton radio;

  @NonNull
  public final TextView text;

  private SettingsNotificationSoundItemBinding(@NonNull LinearLayout rootView,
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
  public static SettingsNotificationSoundItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsNotificationSoundItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false and added afterwards, so bind sees the row root; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.settings_notification_sound_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsNotificationSoundItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Each lookup stores its id first, so a break leaves id pointing at the missing view.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.radio;
      RadioButton radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      // The text view is checked last; a missing divider or radio stops the lookup before this
      // line.
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast assumes rootView is a LinearLayout, the root type of this layout.
      return new SettingsNotificationSoundItemBinding((LinearLayout) rootView, divider, radio,
          text);
    }
    // The numeric id of the failed lookup becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
