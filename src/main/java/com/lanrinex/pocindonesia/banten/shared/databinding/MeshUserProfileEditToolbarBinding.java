/*
 * Binds the mesh_user_profile_edit_toolbar layout, whose root is a FloatingActionButtonLayout
 * holding one extended action button. bind looks up that button by id and exposes the root twice:
 * through getRoot and as the public toolbarButtons field.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.FloatingActionButtonLayout;

public final class MeshUserProfileEditToolbarBinding implements ViewBinding {
  @NonNull
  private final FloatingActionButtonLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton buttonProfileChangePicture;

  /**
   * Refers to the same object as the root; it is kept as its own field so the toolbar container
   * can be reached by name, like any other bound view.
   */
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
    View root = inflater.inflate(R.layout.mesh_user_profile_edit_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeshUserProfileEditToolbarBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.buttonProfileChangePicture;
      ExtendedFloatingActionButton buttonProfileChangePicture = (ExtendedFloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonProfileChangePicture == null) {
        break missingId;
      }

      // The root is taken by cast rather than by lookup because findChildViewById searches only
      // below the view it is given and would not match the root's own id.
      FloatingActionButtonLayout toolbarButtons = (FloatingActionButtonLayout) rootView;

      // Both casts apply to the same object, so a root of another type throws ClassCastException
      // at the earlier one.
      return new MeshUserProfileEditToolbarBinding((FloatingActionButtonLayout) rootView,
          buttonProfileChangePicture, toolbarButtons);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
