/*
 * Gives typed, non-null access to the twelve views of the activity_camera_preview layout, rooted
 * in a RelativeLayout. The inflate methods inflate the layout and pass the root to bind, and bind
 * can also be called directly on an existing root. bind checks each required ID in turn and
 * throws, naming the first one it cannot find. Otherwise it builds the instance through the
 * private constructor, whose fields never change afterwards.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.ImageViewEx;
import com.seldezo.ui.camera.CaptionView;

public final class ActivityCameraPreviewBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as RelativeLayout, the root type this layout's bind
   * requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButtonEx captionButton;

  @NonNull
  public final RelativeLayout captionLayout;

  /**
   * captionView and invisibleCaptionView are separate views of the same class, each under its own
   * ID, and both must be present.
   */
  @NonNull
  public final CaptionView captionView;

  @NonNull
  public final ImageButtonEx confirmButton;

  @NonNull
  public final ImageButtonEx cropButton;

  @NonNull
  public final ImageButtonEx downButton;

  @NonNull
  public final CaptionView invisibleCaptionView;

  @NonNull
  public final ImageButtonEx previewCloseButton;

  @NonNull
  public final ImageButtonEx previewGalleryButton;

  @NonNull
  public final ImageButtonEx retakeButton;

  /**
   * The only ImageViewEx here; the view under R.id.takenImageView must be of that class or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageViewEx takenImageView;

  @NonNull
  public final ImageButtonEx upButton;

  /**
   * Called only from bind once all twelve views are found, so it stores them without checks.
   */
  private ActivityCameraPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButtonEx captionButton, @NonNull RelativeLayout captionLayout,
      @NonNull CaptionView captionView, @NonNull ImageButtonEx confirmButton,
      @NonNull ImageButtonEx cropButton, @NonNull ImageButtonEx downButton,
      @NonNull CaptionView invisibleCaptionView, @NonNull ImageButtonEx previewCloseButton,
      @NonNull ImageButtonEx previewGalleryButton, @NonNull ImageButtonEx retakeButton,
      @NonNull ImageViewEx takenImageView, @NonNull ImageButtonEx upButton) {
    this.rootView = rootView;
    this.captionButton = captionButton;
    this.captionLayout = captionLayout;
    this.captionView = captionView;
    this.confirmButton = confirmButton;
    this.cropButton = cropButton;
    this.downButton = downButton;
    this.invisibleCaptionView = invisibleCaptionView;
    this.previewCloseButton = previewCloseButton;
    this.previewGalleryButton = previewGalleryButton;
    this.retakeButton = retakeButton;
    this.takenImageView = takenImageView;
    this.upButton = upButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with no parent and no attachment; the caller then
   * places getRoot() itself.
   */
  @NonNull
  public static ActivityCameraPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater, so the returned view is the layout root, not the
    // parent; the parent, if any, still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_camera_preview, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be named in the exception.
    int id;
    // A lookup that returns null breaks out of this labelled block with id naming the failed view;
    // success ends in the return inside the block.
    missingId: {
      // Checks run in field order, so with captionLayout and retakeButton both absent, id is
      // R.id.captionLayout when the block exits and the message names captionLayout.
      id = R.id.captionButton;
      ImageButtonEx captionButton = ViewBindings.findChildViewById(rootView, id);
      if (captionButton == null) {
        break missingId;
      }

      id = R.id.captionLayout;
      RelativeLayout captionLayout = ViewBindings.findChildViewById(rootView, id);
      if (captionLayout == null) {
        break missingId;
      }

      id = R.id.captionView;
      CaptionView captionView = ViewBindings.findChildViewById(rootView, id);
      if (captionView == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      ImageButtonEx confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.cropButton;
      ImageButtonEx cropButton = ViewBindings.findChildViewById(rootView, id);
      if (cropButton == null) {
        break missingId;
      }

      id = R.id.downButton;
      ImageButtonEx downButton = ViewBindings.findChildViewById(rootView, id);
      if (downButton == null) {
        break missingId;
      }

      id = R.id.invisibleCaptionView;
      CaptionView invisibleCaptionView = ViewBindings.findChildViewById(rootView, id);
      if (invisibleCaptionView == null) {
        break missingId;
      }

      id = R.id.previewCloseButton;
      ImageButtonEx previewCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (previewCloseButton == null) {
        break missingId;
      }

      id = R.id.previewGalleryButton;
      ImageButtonEx previewGalleryButton = ViewBindings.findChildViewById(rootView, id);
      if (previewGalleryButton == null) {
        break missingId;
      }

      id = R.id.retakeButton;
      ImageButtonEx retakeButton = ViewBindings.findChildViewById(rootView, id);
      if (retakeButton == null) {
        break missingId;
      }

      id = R.id.takenImageView;
      ImageViewEx takenImageView = ViewBindings.findChildViewById(rootView, id);
      if (takenImageView == null) {
        break missingId;
      }

      id = R.id.upButton;
      ImageButtonEx upButton = ViewBindings.findChildViewById(rootView, id);
      if (upButton == null) {
        break missingId;
      }

      // rootView must itself be a RelativeLayout to pass this cast; otherwise ClassCastException
      // is thrown after every lookup has passed.
      return new ActivityCameraPreviewBinding((RelativeLayout) rootView, captionButton,
          captionLayout, captionView, confirmButton, cropButton, downButton, invisibleCaptionView,
          previewCloseButton, previewGalleryButton, retakeButton, takenImageView, upButton);
    }
    // Converts the numeric ID to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
