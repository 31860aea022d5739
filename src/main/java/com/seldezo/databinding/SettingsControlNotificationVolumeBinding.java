/*
 * Wraps the alerts-volume row: a LinearLayout root containing a title, a seek bar and a label. The
 * inflate overloads hand the inflated root to bind. bind resolves the three children by ID in a
 * fixed order and fails fast with a NullPointerException, carrying the resource name of the first
 * absent view, instead of returning a partial holder.
 */
package com.seldezo.databinding;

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

import app.resources.Layouts;
import app.resources.ViewIds;

public final class SettingsControlNotificationVolumeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertsVolumeLabel;

  @NonNull
  public final SeekBar alertsVolumeSeekBar;

  @NonNull
  public final TextView alertsVolumeTitle;

  private SettingsControlNotificationVolumeBinding(@NonNull LinearLayout rootView,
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
  public static SettingsControlNotificationVolumeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Null parent and no attach: the row comes back standalone, with no container layout params
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsControlNotificationVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root pointing at the row, not the parent, which bind
    // needs. A non-null parent still supplies layout params. Attaching by hand afterwards means a
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(Layouts.settings_control_notification_volume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsControlNotificationVolumeBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first view that is missing.
    int id;
    // id is updated before each lookup so that after a break it names the view that was not found.
    // Order matters: label, seek bar, title.
    missingId: {
      id = ViewIds.alertsVolumeLabel;
      TextView alertsVolumeLabel = ViewBindings.findChildViewById(rootView, id);
      if (alertsVolumeLabel == null) {
        break missingId;
      }

      id = ViewIds.alertsVolumeSeekBar;
      SeekBar alertsVolumeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (alertsVolumeSeekBar == null) {
        break missingId;
      }

      id = ViewIds.alertsVolumeTitle;
      TextView alertsVolumeTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertsVolumeTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type makes this cast throw
      // ClassCastException.
      return new SettingsControlNotificationVolumeBinding((LinearLayout) rootView,
          alertsVolumeLabel, alertsVolumeSeekBar, alertsVolumeTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message, and
    // throws Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
