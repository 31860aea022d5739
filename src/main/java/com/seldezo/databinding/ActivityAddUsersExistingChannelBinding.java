/*
 * Gives typed access to a layout whose LinearLayout root holds one ComposeView. Both inflate
 * overloads build the view tree and pass its root to bind. bind looks the ComposeView up by ID,
 * then either returns the binding or throws an exception that names the missing ID.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class ActivityAddUsersExistingChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView activityAddUsersExistingChannelComposeView;

  private ActivityAddUsersExistingChannelBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView activityAddUsersExistingChannelComposeView) {
    this.rootView = rootView;
    this.activityAddUsersExistingChannelComposeView = activityAddUsersExistingChannelComposeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddUsersExistingChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddUsersExistingChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only so it can derive layout parameters, and it is told not to
    // attach. Attaching happens separately below, so a true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(Layouts.activity_add_users_existing_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddUsersExistingChannelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ID is stored before the lookup, so after a break it still names the view that was
      // missing.
      id = ViewIds.activityAddUsersExistingChannelComposeView;
      ComposeView activityAddUsersExistingChannelComposeView = ViewBindings.findChildViewById(rootView, id);
      if (activityAddUsersExistingChannelComposeView == null) {
        break missingId;
      }

      // The root view itself must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityAddUsersExistingChannelBinding((LinearLayout) rootView,
          activityAddUsersExistingChannelComposeView);
    }
    // Turns the numeric ID into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
