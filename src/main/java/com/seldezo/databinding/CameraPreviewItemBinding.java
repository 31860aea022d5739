/*
 * Binds the camera_preview_item layout to typed fields. The inflate methods build the view tree
 * and hand its root to bind. bind looks up the image child and the selector child by id and stores
 * both, with the root, in an immutable instance. If either child cannot be found, bind throws an
 * exception naming that id.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.RoundedFrameLayout;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class CameraPreviewItemBinding implements ViewBinding {
  @NonNull
  private final RoundedFrameLayout rootView;

  @NonNull
  public final ImageView cameraPreviewItemImage;

  @NonNull
  public final View cameraPreviewItemSelector;

  private CameraPreviewItemBinding(@NonNull RoundedFrameLayout rootView,
      @NonNull ImageView cameraPreviewItemImage, @NonNull View cameraPreviewItemSelector) {
    this.rootView = rootView;
    this.cameraPreviewItemImage = cameraPreviewItemImage;
    this.cameraPreviewItemSelector = cameraPreviewItemSelector;
  }

  @Override
  @NonNull
  public RoundedFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraPreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from it, but attachment is done
    // separately below. A true attachToParent therefore needs a non-null parent, or addView fails.
    View root = inflater.inflate(Layouts.camera_preview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraPreviewItemBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = ViewIds.cameraPreviewItemImage;
      ImageView cameraPreviewItemImage = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreviewItemImage == null) {
        break missingId;
      }

      id = ViewIds.cameraPreviewItemSelector;
      View cameraPreviewItemSelector = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreviewItemSelector == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RoundedFrameLayout, even when both
      // children were found.
      return new CameraPreviewItemBinding((RoundedFrameLayout) rootView, cameraPreviewItemImage,
          cameraPreviewItemSelector);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
