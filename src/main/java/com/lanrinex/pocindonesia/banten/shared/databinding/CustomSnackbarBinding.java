/*
 * Binds the custom_snackbar layout, a sliding linear layout root, to its clickable region, icon,
 * and two text views for the name and the info line. The inflate overloads build the tree and pass
 * the root to bind, which finds each child by id in a fixed order. Binding stops with a
 * NullPointerException at the first child that is absent.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.ImageViewEx;
import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.SlidingLinearLayout;
import com.seldezo.ui.TextViewEx;

/**
 * A view binding class for the view R.layout.custom_snackbar.
 */
public final class CustomSnackbarBinding implements ViewBinding {
  @NonNull
  private final SlidingLinearLayout rootView;

  @NonNull
  public final LinearLayoutEx clickRegion;

  @NonNull
  public final ImageViewEx snackbarIcon;

  @NonNull
  public final TextViewEx snackbarInfo;

  @NonNull
  public final TextViewEx snackbarName;

  private CustomSnackbarBinding(@NonNull SlidingLinearLayout rootView,
      @NonNull LinearLayoutEx clickRegion, @NonNull ImageViewEx snackbarIcon,
      @NonNull TextViewEx snackbarInfo, @NonNull TextViewEx snackbarName) {
    this.rootView = rootView;
    this.clickRegion = clickRegion;
    this.snackbarIcon = snackbarIcon;
    this.snackbarInfo = snackbarInfo;
    this.snackbarName = snackbarName;
  }

  @Override
  @NonNull
  public SlidingLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container: no parent-based layout params and no attachment, so the caller
    // must place the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to compute layout params here. Attaching happens separately, so the
    // returned binding always wraps the snackbar root. attachToParent true with a null parent is
    // not supported.
    View root = inflater.inflate(R.layout.custom_snackbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSnackbarBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it identifies the view that was
    // missing. If click_region exists but snackbar_icon does not, for example, the error names
    // snackbar_icon.
    missingId: {
      id = R.id.click_region;
      LinearLayoutEx clickRegion = ViewBindings.findChildViewById(rootView, id);
      if (clickRegion == null) {
        break missingId;
      }

      id = R.id.snackbar_icon;
      ImageViewEx snackbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (snackbarIcon == null) {
        break missingId;
      }

      id = R.id.snackbar_info;
      TextViewEx snackbarInfo = ViewBindings.findChildViewById(rootView, id);
      if (snackbarInfo == null) {
        break missingId;
      }

      id = R.id.snackbar_name;
      TextViewEx snackbarName = ViewBindings.findChildViewById(rootView, id);
      if (snackbarName == null) {
        break missingId;
      }

      // bind requires a SlidingLinearLayout root; passing any other view throws ClassCastException
      // here.
      return new CustomSnackbarBinding((SlidingLinearLayout) rootView, clickRegion, snackbarIcon,
          snackbarInfo, snackbarName);
    }
    // The resource name is resolved only on failure, keeping the success path free of resource
    // lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
