/*
 * Gives typed access to the views of the activity_mesh_profile layout so callers do not look each
 * one up by hand. Both inflate overloads end in bind, which finds six required child views by ID
 * in a fixed order and throws a NullPointerException naming the first one that is absent. The root
 * must be a LinearLayout. Every reference is final, so one binding object describes exactly one
 * inflated view tree.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.ProfileImageView;
import com.seldezo.ui.ScrollViewEx;

public final class ActivityMeshProfileBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot as the ViewBinding
   * contract requires.
   */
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

  private ActivityMeshProfileBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout infoRows,
      @NonNull LinearLayout profileActions, @NonNull ProfileImageView profilePicture,
      @NonNull FrameLayout profilePictureWrapper, @NonNull FrameLayout profileToolbar,
      @NonNull ScrollViewEx scroll) {
    this.rootView = rootView;
    this.infoRows = infoRows;
    this.profileActions = profileActions;
    this.profilePicture = profilePicture;
    this.profilePictureWrapper = profilePictureWrapper;
    this.profileToolbar = profileToolbar;
    this.scroll = scroll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeshProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build the root's layout parameters against,
    // so the root's layout attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeshProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the parent is used only to build layout parameters, and
    // attaching is done by hand below. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_mesh_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeshProfileBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be named in the error.
    int id;
    // Each failed lookup leaves this block at once, so only the first missing view in this order
    // is reported. Later views are not checked.
    missingId: {
      id = R.id.infoRows;
      FrameLayout infoRows = ViewBindings.findChildViewById(rootView, id);
      if (infoRows == null) {
        break missingId;
      }

      id = R.id.profileActions;
      LinearLayout profileActions = ViewBindings.findChildViewById(rootView, id);
      if (profileActions == null) {
        break missingId;
      }

      id = R.id.profilePicture;
      ProfileImageView profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.profilePictureWrapper;
      FrameLayout profilePictureWrapper = ViewBindings.findChildViewById(rootView, id);
      if (profilePictureWrapper == null) {
        break missingId;
      }

      id = R.id.profileToolbar;
      FrameLayout profileToolbar = ViewBindings.findChildViewById(rootView, id);
      if (profileToolbar == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollViewEx scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // throws ClassCastException.
      return new ActivityMeshProfileBinding((LinearLayout) rootView, infoRows, profileActions,
          profilePicture, profilePictureWrapper, profileToolbar, scroll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
