/*
 * Binds Layouts.fragment_iap_manage_change, whose root is a LinearLayoutEx containing one required
 * ComposeView. inflate inflates the layout and passes the root to bind. bind looks up the
 * ComposeView and throws a NullPointerException with its resource name if it is absent.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Layouts;
import app.resources.ViewIds;

import com.seldezo.ui.LinearLayoutEx;

public final class FragmentIapManageChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutEx rootView;

  @NonNull
  public final ComposeView fragmentIapChangeComposeView;

  private FragmentIapManageChangeBinding(@NonNull LinearLayoutEx rootView,
      @NonNull ComposeView fragmentIapChangeComposeView) {
    this.rootView = rootView;
    this.fragmentIapChangeComposeView = fragmentIapChangeComposeView;
  }

  @Override
  @NonNull
  public LinearLayoutEx getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIapManageChangeBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // With a single lookup, any break reports fragment_iap_change_compose_view.
    missingId: {
      id = ViewIds.fragment_iap_change_compose_view;
      ComposeView fragmentIapChangeComposeView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentIapChangeComposeView == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutEx, so a layout with a different root class throws
      // ClassCastException even when the ComposeView exists.
      return new FragmentIapManageChangeBinding((LinearLayoutEx) rootView,
          fragmentIapChangeComposeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentIapManageChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIapManageChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attaching happens through addView so that bind
    // gets the inflated root.
    View root = inflater.inflate(Layouts.fragment_iap_manage_change, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
