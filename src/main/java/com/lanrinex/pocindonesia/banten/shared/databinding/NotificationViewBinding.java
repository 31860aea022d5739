/*
 * Holds typed references to the views of the notification_view layout, so callers reach them
 * through fields instead of repeated id lookups. Either inflate method builds the layout from its
 * resource and hands the new root to bind. bind looks up each required child by id, stops at the
 * first one not found and throws, and otherwise stores all of them in one immutable instance.
 * getRoot returns the outer LinearLayout for placing into a hierarchy, and
 * NotificationViewExpandedBinding calls bind on its nested topGroup view.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;

/**
 * Instances come only from bind because the constructor is private, so every field is set once
 * from a lookup that was already checked against null.
 */
public final class NotificationViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout iconGroup;

  @NonNull
  public final TextView notificationDescription;

  @NonNull
  public final TextView notificationTitle;

  @NonNull
  public final ImageView statusArrow;

  @NonNull
  public final TextView statusButton;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final ProgressBar statusWheels;

  /**
   * Same object as rootView: bind fills both from the cast root, so changes made through either
   * field reach one LinearLayout.
   */
  @NonNull
  public final LinearLayout topGroup;

  private NotificationViewBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout iconGroup,
      @NonNull TextView notificationDescription, @NonNull TextView notificationTitle,
      @NonNull ImageView statusArrow, @NonNull TextView statusButton,
      @NonNull ImageView statusImage, @NonNull ProgressBar statusWheels,
      @NonNull LinearLayout topGroup) {
    this.rootView = rootView;
    this.iconGroup = iconGroup;
    this.notificationDescription = notificationDescription;
    this.notificationTitle = notificationTitle;
    this.statusArrow = statusArrow;
    this.statusButton = statusButton;
    this.statusImage = statusImage;
    this.statusWheels = statusWheels;
    this.topGroup = topGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because LayoutInflater would otherwise return parent
    // rather than the new root, and bind needs the root; parent still supplies layout params. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.notification_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the first missing view in
    // the order listed. Views are searched among rootView's descendants, not rootView itself.
    missingId: {
      id = R.id.iconGroup;
      FrameLayout iconGroup = ViewBindings.findChildViewById(rootView, id);
      if (iconGroup == null) {
        break missingId;
      }

      id = R.id.notificationDescription;
      TextView notificationDescription = ViewBindings.findChildViewById(rootView, id);
      if (notificationDescription == null) {
        break missingId;
      }

      id = R.id.notificationTitle;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      id = R.id.statusArrow;
      ImageView statusArrow = ViewBindings.findChildViewById(rootView, id);
      if (statusArrow == null) {
        break missingId;
      }

      id = R.id.statusButton;
      TextView statusButton = ViewBindings.findChildViewById(rootView, id);
      if (statusButton == null) {
        break missingId;
      }

      id = R.id.statusImage;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.statusWheels;
      ProgressBar statusWheels = ViewBindings.findChildViewById(rootView, id);
      if (statusWheels == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, otherwise the cast throws ClassCastException before any
      // instance is made.
      LinearLayout topGroup = (LinearLayout) rootView;

      return new NotificationViewBinding((LinearLayout) rootView, iconGroup,
          notificationDescription, notificationTitle, statusArrow, statusButton, statusImage,
          statusWheels, topGroup);
    }
    // Reached only through a break. The int id is turned into its resource name in the
    // package:type/entry form returned by getResourceName, so a missing statusButton is reported
    // by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
