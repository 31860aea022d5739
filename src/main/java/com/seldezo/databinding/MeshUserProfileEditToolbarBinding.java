/*
 * Binds a toolbar layout whose root is a FloatingActionButtonLayout holding an extended floating
 * action button for changing the picture. bind performs one ID lookup and exposes the root twice,
 * through getRoot and as toolbarButtons, so both refer to the same object.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.seldezo.ui.FloatingActionButtonLayout;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class MeshUserProfileEditToolbarBinding implements ViewBinding {
  @NonNull
  private final FloatingActionButtonLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton buttonProfileChangePicture;

  @NonNull
  public final FloatingActionButtonLayout toolbarButtons;

  private MeshUserProfileEditToolbarBinding(@NonNull FloatingActionButtonLayout rootView,
      @NonNull ExtendedFloatingActionButton buttonProfileChangePicture,
      @NonNull FloatingActionButtonLayout toolbarButtons) {
    this.rootView = rootView;
    this.buttonProfileChangePicture = buttonProfileChangePicture;
    this.toolbarButtons = toolbarButtons;
  }

  @Override
  @NonNull
  public FloatingActionButtonLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeshUserProfileEditToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeshUserProfileEditToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate passes parent only for layout params. The explicit addView attaches when requested
    // and needs a non-null parent.
    View root = inflater.inflate(Layouts.mesh_user_profile_edit_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeshUserProfileEditToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one child is looked up, so the labeled block exits to the throw only when this button
      // is absent.
      id = ViewIds.buttonProfileChangePicture;
      ExtendedFloatingActionButton buttonProfileChangePicture = ViewBindings.findChildViewById(rootView, id);
      if (buttonProfileChangePicture == null) {
        break missingId;
      }

      // The root layout itself serves as the toolbar buttons container.
      FloatingActionButtonLayout toolbarButtons = (FloatingActionButtonLayout) rootView;

      // Both casts target the same root, so a root of any other type fails with
      // ClassCastException. A lookup by ID could not supply toolbarButtons, because
      // findChildViewById excludes the root from its search.
      return new MeshUserProfileEditToolbarBinding((FloatingActionButtonLayout) rootView,
          buttonProfileChangePicture, toolbarButtons);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
