/*
 * Binds a profile form layout: a LinearLayout root that is also exposed as meshUserProfileLayout,
 * containing four LabeledModeControlledEditText rows for display, job, network and user names.
 * bind casts the root once, then looks up the four rows in that order and throws with the first
 * absent row's resource name. Both inflate overloads feed the newly inflated tree into bind, and
 * the binding stores references only.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.widget.LabeledModeControlledEditText;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class MeshUserProfileInfoRowsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout meshUserProfileLayout;

  @NonNull
  public final LabeledModeControlledEditText profileDisplayNameEdit;

  @NonNull
  public final LabeledModeControlledEditText profileJobNameEdit;

  @NonNull
  public final LabeledModeControlledEditText profileNetworkNameEdit;

  @NonNull
  public final LabeledModeControlledEditText profileUserNameEdit;

  private MeshUserProfileInfoRowsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout meshUserProfileLayout,
      @NonNull LabeledModeControlledEditText profileDisplayNameEdit,
      @NonNull LabeledModeControlledEditText profileJobNameEdit,
      @NonNull LabeledModeControlledEditText profileNetworkNameEdit,
      @NonNull LabeledModeControlledEditText profileUserNameEdit) {
    this.rootView = rootView;
    this.meshUserProfileLayout = meshUserProfileLayout;
    this.profileDisplayNameEdit = profileDisplayNameEdit;
    this.profileJobNameEdit = profileJobNameEdit;
    this.profileNetworkNameEdit = profileNetworkNameEdit;
    this.profileUserNameEdit = profileUserNameEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeshUserProfileInfoRowsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeshUserProfileInfoRowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching lets the root receive parent-specific layout
    // params. Attachment follows only when attachToParent is true, and then parent must be
    // non-null.
    View root = inflater.inflate(Layouts.mesh_user_profile_info_rows, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeshUserProfileInfoRowsBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup so the throw below reports the row that failed. The root
    // cast at the start of the block needs no ID, but a root that is not a LinearLayout fails
    // there with ClassCastException before any ID is checked.
    int id;
    missingId: {
      // The root layout itself is the profile layout.
      LinearLayout meshUserProfileLayout = (LinearLayout) rootView;

      // For example, if profileJobNameEdit is absent, the display-name row has already been found
      // and id now holds the job-name ID. The network and user rows are then never searched.
      id = ViewIds.profileDisplayNameEdit;
      LabeledModeControlledEditText profileDisplayNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (profileDisplayNameEdit == null) {
        break missingId;
      }

      id = ViewIds.profileJobNameEdit;
      LabeledModeControlledEditText profileJobNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (profileJobNameEdit == null) {
        break missingId;
      }

      id = ViewIds.profileNetworkNameEdit;
      LabeledModeControlledEditText profileNetworkNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (profileNetworkNameEdit == null) {
        break missingId;
      }

      id = ViewIds.profileUserNameEdit;
      LabeledModeControlledEditText profileUserNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (profileUserNameEdit == null) {
        break missingId;
      }

      // meshUserProfileLayout and the root are the same object, so changes made through either
      // field affect one view.
      return new MeshUserProfileInfoRowsBinding((LinearLayout) rootView, meshUserProfileLayout,
          profileDisplayNameEdit, profileJobNameEdit, profileNetworkNameEdit, profileUserNameEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
