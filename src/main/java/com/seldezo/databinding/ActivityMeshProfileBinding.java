/*
 * Looks up the eight views of the activity_mesh_profile layout once and keeps them as final
 * fields, so callers read each view from a field instead of searching by id again. Callers either
 * pass an existing view tree to bind, or call inflate, which builds the tree and then hands it to
 * bind. bind checks the views in a fixed order and throws at the first one that is absent, so an
 * instance exists only when every field is filled. The top-level view must be a LinearLayout,
 * because bind casts it to that type.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Layouts;
import app.resources.ViewIds;

import com.seldezo.ui.ProfileImageView;
import com.seldezo.ui.ScrollViewEx;

public final class ActivityMeshProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout infoRows;

  @NonNull
  public final LinearLayout profileActions;

  @NonNull
  public final ProfileImageView profilePicture;

  @NonNull
  public final FrameLayout profilePictureWrapper;

  @NonNull
  public final FrameLayout profileToolbar;

  @NonNull
  public final ScrollViewEx scroll;

  @NonNull
  public final ImageView topSeparator;

  private ActivityMeshProfileBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout infoRows, @NonNull LinearLayout profileActions,
      @NonNull ProfileImageView profilePicture, @NonNull FrameLayout profilePictureWrapper,
      @NonNull FrameLayout profileToolbar, @NonNull ScrollViewEx scroll,
      @NonNull ImageView topSeparator) {
    this.rootView = rootView;
    this.infoRows = infoRows;
    this.profileActions = profileActions;
    this.profilePicture = profilePicture;
    this.profilePictureWrapper = profilePictureWrapper;
    this.profileToolbar = profileToolbar;
    this.scroll = scroll;
    this.topSeparator = topSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching, so the returned root has
   * no parent.
   */
  @NonNull
  public static ActivityMeshProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeshProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params of the parent's type for the
    // root. Attaching is left to the addView below, because an inflater asked to attach returns
    // the parent, and bind needs the new root.
    View root = inflater.inflate(Layouts.activity_mesh_profile, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeshProfileBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = ViewIds.infoRows;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // if rootView is not a ViewGroup; a bare view therefore fails at this first step with
      // infoRows as the missing id.
      FrameLayout infoRows = ViewBindings.findChildViewById(rootView, id);
      if (infoRows == null) {
        break missingId;
      }

      id = ViewIds.profileActions;
      LinearLayout profileActions = ViewBindings.findChildViewById(rootView, id);
      if (profileActions == null) {
        break missingId;
      }

      id = ViewIds.profilePicture;
      ProfileImageView profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = ViewIds.profilePictureWrapper;
      FrameLayout profilePictureWrapper = ViewBindings.findChildViewById(rootView, id);
      if (profilePictureWrapper == null) {
        break missingId;
      }

      id = ViewIds.profileToolbar;
      FrameLayout profileToolbar = ViewBindings.findChildViewById(rootView, id);
      if (profileToolbar == null) {
        break missingId;
      }

      id = ViewIds.scroll;
      ScrollViewEx scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = ViewIds.topSeparator;
      ImageView topSeparator = ViewBindings.findChildViewById(rootView, id);
      if (topSeparator == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed, so a top-level view of another type throws
      // ClassCastException here rather than the missing-view error.
      return new ActivityMeshProfileBinding((LinearLayout) rootView, infoRows, profileActions,
          profilePicture, profilePictureWrapper, profileToolbar, scroll, topSeparator);
    }
    // Example: if infoRows is found but profileActions is not, id still holds
    // ViewIds.profileActions and the message names that resource. getResourceName throws
    // Resources.NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
