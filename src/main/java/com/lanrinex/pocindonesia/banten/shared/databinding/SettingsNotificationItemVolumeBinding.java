/*
 * View binding for a volume row whose LinearLayout root holds a label, a SeekBar and a title.
 * inflate inflates without attaching, optionally adds the view to the parent and calls bind. bind
 * finds the three children in a fixed order. The first missing one stops the lookup and is
 * reported by resource name in a NullPointerException.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;

public final class SettingsNotificationItemVolumeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertsVolumeLabel;

  @NonNull
  public final SeekBar alertsVolumeSeekBar;

  @NonNull
  public final TextView alertsVolumeTitle;

  private SettingsNotificationItemVolumeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alertsVolumeLabel, @NonNull SeekBar alertsVolumeSeekBar,
      @NonNull TextView alertsVolumeTitle) {
    this.rootView = rootView;
    this.alertsVolumeLabel = alertsVolumeLabel;
    this.alertsVolumeSeekBar = alertsVolumeSeekBar;
    this.alertsVolumeTitle = alertsVolumeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsNotificationItemVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsNotificationItemVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added by hand, so bind always receives the row
    // root; a null parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.settings_notification_item_volume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsNotificationItemVolumeBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks to the throw after this block; success returns the binding from
    // inside it.
    missingId: {
      id = R.id.alertsVolumeLabel;
      TextView alertsVolumeLabel = ViewBindings.findChildViewById(rootView, id);
      if (alertsVolumeLabel == null) {
        break missingId;
      }

      // The SeekBar is looked up second, so if the label is missing the SeekBar is never searched
      // for.
      id = R.id.alertsVolumeSeekBar;
      SeekBar alertsVolumeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (alertsVolumeSeekBar == null) {
        break missingId;
      }

      id = R.id.alertsVolumeTitle;
      TextView alertsVolumeTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertsVolumeTitle == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout, as this layout declares.
      return new SettingsNotificationItemVolumeBinding((LinearLayout) rootView, alertsVolumeLabel,
          alertsVolumeSeekBar, alertsVolumeTitle);
    }
    // id still holds the id of whichever lookup failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
