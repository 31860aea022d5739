/*
 * Wraps the inflated activity_link_invite_coworkers layout, a LinearLayout root holding a
 * ComposeView, and exposes those views as final fields. Both inflate overloads lead to bind, which
 * looks the ComposeView up by id and throws at once if it is absent, so a binding never holds a
 * null field.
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

/**
 * ViewBinding implementation for {@code activity_link_invite_coworkers}.
 */
public final class ActivityBriraFenCoworkersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final LinearLayout root;

  private ActivityBriraFenCoworkersBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView composeView, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBriraFenCoworkersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBriraFenCoworkersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so the parent only supplies layout params. Attaching
    // happens next only when asked for, and then parent must not be null because addView is called
    // on it directly.
    View root = inflater.inflate(Layouts.activity_link_invite_coworkers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBriraFenCoworkersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // root and rootView end up as the same LinearLayout. The cast throws ClassCastException if
      // the layout's root is some other type.
      LinearLayout root = (LinearLayout) rootView;

      return new ActivityBriraFenCoworkersBinding((LinearLayout) rootView, composeView, root);
    }
    // id still holds the id whose lookup failed, so the message names that view by its full
    // package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
