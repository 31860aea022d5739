/*
 * Binds a single profile action button layout: a LinearLayout root with an inner clickable layout,
 * an ImageViewEx icon, a text label and a bottom separator image. bind resolves the four children
 * by ID and returns the holder, or throws naming the first absent one.
 * MeshUserProfileActionButtonsBinding calls bind on an included instance of this layout, so these
 * checks also run there.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.ImageViewEx;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class MeshUserProfileActionButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bottomSeparator;

  @NonNull
  public final LinearLayout button;

  @NonNull
  public final ImageViewEx menuImage;

  @NonNull
  public final TextView menuText;

  private MeshUserProfileActionButtonBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bottomSeparator, @NonNull LinearLayout button,
      @NonNull ImageViewEx menuImage, @NonNull TextView menuText) {
    this.rootView = rootView;
    this.bottomSeparator = bottomSeparator;
    this.button = button;
    this.menuImage = menuImage;
    this.menuText = menuText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeshUserProfileActionButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeshUserProfileActionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so the parent-derived layout params apply either
    // way. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(Layouts.mesh_user_profile_action_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeshUserProfileActionButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.bottomSeparator;
      ImageView bottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparator == null) {
        break missingId;
      }

      // button is a LinearLayout separate from the root. Because findChildViewById skips the root,
      // this ID must sit on a descendant.
      id = ViewIds.button;
      LinearLayout button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.menu_image;
      ImageViewEx menuImage = ViewBindings.findChildViewById(rootView, id);
      if (menuImage == null) {
        break missingId;
      }

      id = ViewIds.menu_text;
      TextView menuText = ViewBindings.findChildViewById(rootView, id);
      if (menuText == null) {
        break missingId;
      }

      // When reached through an including layout, rootView is the included view, so the cast
      // requires that view to be a LinearLayout.
      return new MeshUserProfileActionButtonBinding((LinearLayout) rootView, bottomSeparator,
          button, menuImage, menuText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
