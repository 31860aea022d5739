/*
 * Wraps the dialog_iap_support_bottomsheet layout, a LinearLayout root holding a ComposeView and a
 * Material drag handle, in final typed fields. Both inflate overloads inflate the layout and pass
 * its root to bind. bind looks each child up by id in a fixed order, and either builds the binding
 * or throws naming the first missing id.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

import app.resources.ViewIds;
import app.resources.Layouts;

public final class DialogIapSupportBottomsheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView bottomSheetIapSupportDialogComposeView;

  @NonNull
  public final BottomSheetDragHandleView bottomSheetIapSupportDialogHandler;

  private DialogIapSupportBottomsheetBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView bottomSheetIapSupportDialogComposeView,
      @NonNull BottomSheetDragHandleView bottomSheetIapSupportDialogHandler) {
    this.rootView = rootView;
    this.bottomSheetIapSupportDialogComposeView = bottomSheetIapSupportDialogComposeView;
    this.bottomSheetIapSupportDialogHandler = bottomSheetIapSupportDialogHandler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIapSupportBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater cannot build layout params for the root, so its layout_
    // attributes are not applied until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIapSupportBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root rather than the parent. With
    // attachToParent true the parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(Layouts.dialog_iap_support_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIapSupportBottomsheetBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // If both views are missing, only the ComposeView's id is reported, because the handle lookup
    // is never reached.
    missingId: {
      id = ViewIds.bottomSheetIapSupportDialogComposeView;
      ComposeView bottomSheetIapSupportDialogComposeView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetIapSupportDialogComposeView == null) {
        break missingId;
      }

      id = ViewIds.bottomSheetIapSupportDialogHandler;
      BottomSheetDragHandleView bottomSheetIapSupportDialogHandler = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetIapSupportDialogHandler == null) {
        break missingId;
      }

      return new DialogIapSupportBottomsheetBinding((LinearLayout) rootView, bottomSheetIapSupportDialogComposeView, bottomSheetIapSupportDialogHandler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
