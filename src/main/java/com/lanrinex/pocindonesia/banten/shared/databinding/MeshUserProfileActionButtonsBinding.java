/*
 * Binds the mesh_user_profile_action_buttons layout, a LinearLayout whose one bound child is an
 * included layout wrapped in its own ButtonCenterNewBinding. inflate builds the view tree, and
 * bind finds the included root by id and then hands it to that nested bind.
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

public final class MeshUserProfileActionButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonCenterNewBinding profileAccountPassword;

  private MeshUserProfileActionButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonCenterNewBinding profileAccountPassword) {
    this.rootView = rootView;
    this.profileAccountPassword = profileAccountPassword;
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
    View root = inflater.inflate(R.layout.mesh_user_profile_action_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeshUserProfileActionButtonsBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.profileAccountPassword;
      // The included view is fetched as a plain View because its typed children are resolved by
      // ButtonCenterNewBinding.bind, not here.
      View profileAccountPassword = ViewBindings.findChildViewById(rootView, id);
      if (profileAccountPassword == null) {
        break missingId;
      }
      // The field stores this nested binding, so callers reach the button's children through
      // profileAccountPassword instead of making their own id lookups; this method's error can
      // only report the include's own id.
      ButtonCenterNewBinding binding_profileAccountPassword = ButtonCenterNewBinding.bind(profileAccountPassword);

      return new MeshUserProfileActionButtonsBinding((LinearLayout) rootView,
          binding_profileAccountPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
