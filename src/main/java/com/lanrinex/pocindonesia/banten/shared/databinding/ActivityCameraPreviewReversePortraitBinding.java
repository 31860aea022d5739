/*
 * Inflates the reverse-portrait camera preview layout and exposes its twelve ID-bearing views as
 * typed final fields. inflate hands its root to bind, which looks up each required view in a fixed
 * order and constructs the object only when every lookup succeeds. If a view is absent, binding
 * throws an exception with the resource name of the first missing ID, so a layout that lacks a
 * view fails at once. getRoot gives back the RelativeLayout at the top of the layout.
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

public final class ActivityCameraPreviewReversePortraitBinding implements ViewBinding {
  /**
   * This is the view passed into bind, so the layout's top element must be a RelativeLayout for
   * the cast there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButtonEx captionButton;

  @NonNull
  public final RelativeLayout captionLayout;

  @NonNull
  public final CaptionView captionView;

  @NonNull
  public final ImageButtonEx confirmButton;

  @NonNull
  public final ImageButtonEx cropButton;

  @NonNull
  public final ImageButtonEx downButton;

  /**
   * Bound separately from captionView by its own ID; the layout has to contain both views.
   */
  @NonNull
  public final CaptionView invisibleCaptionView;

  @NonNull
  public final ImageButtonEx previewCloseButton;

  @NonNull
  public final ImageButtonEx previewGalleryButton;

  @NonNull
  public final ImageButtonEx retakeButton;

  @NonNull
  public final ImageViewEx takenImageView;

  @NonNull
  public final ImageButtonEx upButton;

  /**
   * Private so that bind, which rejects any null lookup, is the only way to build one.
   */
  private ActivityCameraPreviewReversePortraitBinding(@NonNull RelativeLayout rootView,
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

  @NonNull
  public static ActivityCameraPreviewReversePortraitBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not applied until the caller adds it to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraPreviewReversePortraitBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false every time; a supplied parent only provides layout params, and
    // attaching is done explicitly below.
    View root = inflater.inflate(R.layout.activity_camera_preview_reverse_portrait, parent, false);
    // parent must not be null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing the exception is thrown with the root
    // already in parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCameraPreviewReversePortraitBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Every lookup first stores its ID in id, so a break carries the failing ID out; the order
    // matches the fields, so only the first missing view is reported.
    missingId: {
      id = R.id.captionButton;
      // findChildViewById searches the root's descendants; the result is cast to the declared
      // type, so a view with a matching ID but a different class throws ClassCastException rather
      // than the message below.
      com.seldezo.ui.ImageButtonEx captionButton = ViewBindings.findChildViewById(rootView, id);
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
      com.seldezo.ui.ImageButtonEx confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.cropButton;
      com.seldezo.ui.ImageButtonEx cropButton = ViewBindings.findChildViewById(rootView, id);
      if (cropButton == null) {
        break missingId;
      }

      id = R.id.downButton;
      com.seldezo.ui.ImageButtonEx downButton = ViewBindings.findChildViewById(rootView, id);
      if (downButton == null) {
        break missingId;
      }

      id = R.id.invisibleCaptionView;
      CaptionView invisibleCaptionView = ViewBindings.findChildViewById(rootView, id);
      if (invisibleCaptionView == null) {
        break missingId;
      }

      id = R.id.previewCloseButton;
      com.seldezo.ui.ImageButtonEx previewCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (previewCloseButton == null) {
        break missingId;
      }

      id = R.id.previewGalleryButton;
      com.seldezo.ui.ImageButtonEx previewGalleryButton = ViewBindings.findChildViewById(rootView, id);
      if (previewGalleryButton == null) {
        break missingId;
      }

      id = R.id.retakeButton;
      com.seldezo.ui.ImageButtonEx retakeButton = ViewBindings.findChildViewById(rootView, id);
      if (retakeButton == null) {
        break missingId;
      }

      id = R.id.takenImageView;
      ImageViewEx takenImageView = ViewBindings.findChildViewById(rootView, id);
      if (takenImageView == null) {
        break missingId;
      }

      id = R.id.upButton;
      com.seldezo.ui.ImageButtonEx upButton = ViewBindings.findChildViewById(rootView, id);
      if (upButton == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout, or this cast throws ClassCastException after all
      // lookups succeed.
      return new ActivityCameraPreviewReversePortraitBinding((RelativeLayout) rootView, captionButton,
          captionLayout, captionView, confirmButton, cropButton, downButton, invisibleCaptionView,
          previewCloseButton, previewGalleryButton, retakeButton, takenImageView, upButton);
    }
    // getResourceName returns the full name, such as package:id/cropButton, so the message
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    String message = "Missing required view with ID: ".concat(missingId);
    // Thrown as a NullPointerException carrying that name, so the failure happens at bind time and
    // never as a null field later.
    throw new NullPointerException(message);
  }
}
