/*
 * Binds a list of profile action buttons whose single entry is an included action button layout,
 * plus a top separator. bind finds the included view by ID and delegates to
 * MeshUserProfileActionButtonBinding.bind. The nested binding is therefore built from the same
 * view tree and shares its views with this one.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class MeshUserProfileActionButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MeshUserProfileActionButtonBinding profileAccountPassword;

  @NonNull
  public final ImageView topSeparator;

  private MeshUserProfileActionButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull MeshUserProfileActionButtonBinding profileAccountPassword,
      @NonNull ImageView topSeparator) {
    this.rootView = rootView;
    this.profileAccountPassword = profileAccountPassword;
    this.topSeparator = topSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeshUserProfileActionButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeshUserProfileActionButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.mesh_user_profile_action_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeshUserProfileActionButtonsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.profileAccountPassword;
      // The included view is found as a plain View and is only given a type by the nested bind
      // call.
      View profileAccountPassword = ViewBindings.findChildViewById(rootView, id);
      if (profileAccountPassword == null) {
        break missingId;
      }
      // If the included layout is incomplete, the nested bind throws its own NullPointerException
      // naming one of that layout's children, before topSeparator is looked up. It also throws
      // ClassCastException if the included root is not a LinearLayout.
      MeshUserProfileActionButtonBinding binding_profileAccountPassword = MeshUserProfileActionButtonBinding.bind(profileAccountPassword);

      id = ViewIds.topSeparator;
      ImageView topSeparator = ViewBindings.findChildViewById(rootView, id);
      if (topSeparator == null) {
        break missingId;
      }

      return new MeshUserProfileActionButtonsBinding((LinearLayout) rootView,
          binding_profileAccountPassword, topSeparator);
    }
    // Only this method's own two lookups reach here; failures inside the nested binding propagate
    // directly from its bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
