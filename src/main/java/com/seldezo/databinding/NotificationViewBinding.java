/*
 * Wraps the inflated notification_view layout in a typed holder. inflate creates the view tree and
 * passes it to bind, which finds each required child by id and hands them to the private
 * constructor. Because bind is the only caller of that constructor, an instance exists only when
 * every lookup succeeded, so all public fields are non-null and fixed. The root LinearLayout also
 * serves as topGroup, and the expanded binding below reuses bind on its included top section.
 */
package com.seldezo.databinding;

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

import app.resources.Layouts;
import app.resources.ViewIds;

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
   * Not found by lookup: bind stores the root view itself here.
   */
  @NonNull
  public final LinearLayout topGroup;

  private NotificationViewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout iconGroup, @NonNull TextView notificationDescription,
      @NonNull TextView notificationTitle, @NonNull ImageView statusArrow,
      @NonNull TextView statusButton, @NonNull ImageView statusImage,
      @NonNull ProgressBar statusWheels, @NonNull LinearLayout topGroup) {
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
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so inflate returns the layout's own
    // root rather than the parent. A non-null parent still supplies layout params.
    View root = inflater.inflate(Layouts.notification_view, parent, false);
    // Attachment is done by hand here. If attachToParent is true, parent must not be null, or
    // addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup and breaks on null, so after the block id names the
    // first missing view in check order. For example, if iconGroup is found but
    // notificationDescription is not, id is left at ViewIds.notificationDescription and the
    // exception reports that name.
    missingId: {
      id = ViewIds.iconGroup;
      FrameLayout iconGroup = ViewBindings.findChildViewById(rootView, id);
      if (iconGroup == null) {
        break missingId;
      }

      id = ViewIds.notificationDescription;
      TextView notificationDescription = ViewBindings.findChildViewById(rootView, id);
      if (notificationDescription == null) {
        break missingId;
      }

      id = ViewIds.notificationTitle;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      id = ViewIds.statusArrow;
      ImageView statusArrow = ViewBindings.findChildViewById(rootView, id);
      if (statusArrow == null) {
        break missingId;
      }

      id = ViewIds.statusButton;
      TextView statusButton = ViewBindings.findChildViewById(rootView, id);
      if (statusButton == null) {
        break missingId;
      }

      id = ViewIds.statusImage;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = ViewIds.statusWheels;
      ProgressBar statusWheels = ViewBindings.findChildViewById(rootView, id);
      if (statusWheels == null) {
        break missingId;
      }

      // The root is topGroup, so it is cast instead of searched for. A root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout topGroup = (LinearLayout) rootView;

      return new NotificationViewBinding((LinearLayout) rootView, iconGroup, notificationDescription,
          notificationTitle, statusArrow, statusButton, statusImage, statusWheels, topGroup);
    }
    // This line is reached only through a break. getResourceName turns the numeric id into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
