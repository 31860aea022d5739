/*
 * View binding for a custom sound row whose LinearLayout root holds a divider, an error text, a
 * RadioButton and a text label. inflate always inflates without attaching, optionally adds the
 * view to the parent, then calls bind. bind looks up the four children in order: divider,
 * error_text, radio, text. The first one missing ends the lookup with a NullPointerException that
 * names it. Only a root that contains all four yields a binding.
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

public final class SettingsNotificationsCustomSoundItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  /**
   * This is the one view this row has beyond the plain sound row's divider, radio and text.
   */
  @NonNull
  public final TextView errorText;

  @NonNull
  public final RadioButton radio;

  @NonNull
  public final TextView text;

  private SettingsNotificationsCustomSoundItemBinding(@NonNull LinearLayout rootView,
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
  public static SettingsNotificationsCustomSoundItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the caller positions the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsNotificationsCustomSoundItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view by hand, so the returned root is the row; when
    // attachToParent is true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.settings_notifications_custom_sound_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsNotificationsCustomSoundItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the throw below.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // error_text is checked second, so a row lacking it reports error_text even if radio and
      // text are also absent.
      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.radio;
      RadioButton radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast assumes rootView is a LinearLayout, matching this layout's root.
      return new SettingsNotificationsCustomSoundItemBinding((LinearLayout) rootView, divider,
          errorText, radio, text);
    }
    // id is the last one assigned before the break, so the message names the first view that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
