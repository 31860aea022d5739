/*
 * Binds the Layouts.settings_control_notification_custom_sound_info layout: a FrameLayout root
 * with a single TextView of id text. inflate creates the tree and calls bind, which returns the
 * binding only when that child is found.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class SettingsControlNotificationCustomSoundInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView text;

  private SettingsControlNotificationCustomSoundInfoBinding(@NonNull FrameLayout rootView,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsControlNotificationCustomSoundInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller adds getRoot() to a container if
    // one is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsControlNotificationCustomSoundInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.settings_control_notification_custom_sound_info, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsControlNotificationCustomSoundInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.text;
      // Searches only below the root, so the root itself having id text would not count. A missing
      // child leads to the NullPointerException below, which carries the id's resource name.
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new SettingsControlNotificationCustomSoundInfoBinding((FrameLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
