/*
 * Binds the mesh_user_profile_info_rows layout, a LinearLayout holding four
 * LabeledModeControlledEditText rows. The inflate overloads build the tree and pass it to bind,
 * which resolves each row in turn and builds the binding only when all four are present. The
 * fields then point into that one tree for as long as the binding is kept.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.widget.LabeledModeControlledEditText;

public final class MeshUserProfileInfoRowsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All four fields share one widget class, so a row placed under the wrong id would still pass
   * the casts and bind without error; only the ids tell the rows apart.
   */
  @NonNull
  public final LabeledModeControlledEditText profileDisplayNameEdit;

  @NonNull
  public final LabeledModeControlledEditText profileJobNameEdit;

  @NonNull
  public final LabeledModeControlledEditText profileNetworkNameEdit;

  @NonNull
  public final LabeledModeControlledEditText profileUserNameEdit;

  private MeshUserProfileInfoRowsBinding(@NonNull LinearLayout rootView,
      @NonNull LabeledModeControlledEditText profileDisplayNameEdit,
      @NonNull LabeledModeControlledEditText profileJobNameEdit,
      @NonNull LabeledModeControlledEditText profileNetworkNameEdit,
      @NonNull LabeledModeControlledEditText profileUserNameEdit) {
    this.rootView = rootView;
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
    // As in the other bindings, parent only provides LayoutParams during inflation, and
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.mesh_user_profile_info_rows, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeshUserProfileInfoRowsBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    // The rows are checked in the order display name, job name, network name, user name. If the
    // first two are found and profileNetworkNameEdit is absent, the block exits with id holding
    // R.id.profileNetworkNameEdit, and profileUserNameEdit is never looked up.
    missingId: {
      id = R.id.profileDisplayNameEdit;
      LabeledModeControlledEditText profileDisplayNameEdit = (LabeledModeControlledEditText) ViewBindings.findChildViewById(rootView, id);
      if (profileDisplayNameEdit == null) {
        break missingId;
      }

      id = R.id.profileJobNameEdit;
      LabeledModeControlledEditText profileJobNameEdit = (LabeledModeControlledEditText) ViewBindings.findChildViewById(rootView, id);
      if (profileJobNameEdit == null) {
        break missingId;
      }

      id = R.id.profileNetworkNameEdit;
      LabeledModeControlledEditText profileNetworkNameEdit = (LabeledModeControlledEditText) ViewBindings.findChildViewById(rootView, id);
      if (profileNetworkNameEdit == null) {
        break missingId;
      }

      id = R.id.profileUserNameEdit;
      LabeledModeControlledEditText profileUserNameEdit = (LabeledModeControlledEditText) ViewBindings.findChildViewById(rootView, id);
      if (profileUserNameEdit == null) {
        break missingId;
      }

      return new MeshUserProfileInfoRowsBinding((LinearLayout) rootView, profileDisplayNameEdit,
          profileJobNameEdit, profileNetworkNameEdit, profileUserNameEdit);
    }
    // In the case above, the thrown message is "Missing required view with ID: " followed by a
    // name of the form package:id/profileNetworkNameEdit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
