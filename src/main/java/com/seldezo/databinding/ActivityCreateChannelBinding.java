/*
 * Wraps the create channel layout, a LinearLayout root holding one ComposeView. The inflate
 * overloads build the tree from Layouts.activity_create_channel and pass its root to bind. Bind
 * finds the ComposeView, throws with its resource name if it is absent, and otherwise returns a
 * new instance holding both views.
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

public final class ActivityCreateChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView activityCreateChannelComposeView;

  private ActivityCreateChannelBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView activityCreateChannelComposeView) {
    this.rootView = rootView;
    this.activityCreateChannelComposeView = activityCreateChannelComposeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params; false keeps the new root as the result, and attaching
    // below needs a non-null parent.
    View root = inflater.inflate(Layouts.activity_create_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateChannelBinding bind(@NonNull View rootView) {
    int id = ViewIds.activityCreateChannelComposeView;
    // The assignment casts the generic result, so a view with this id but another type throws
    // ClassCastException before the null check.
    ComposeView activityCreateChannelComposeView = ViewBindings.findChildViewById(rootView, id);
    if (activityCreateChannelComposeView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast fails if the root is not a LinearLayout.
    return new ActivityCreateChannelBinding((LinearLayout) rootView,
        activityCreateChannelComposeView);
  }
}
