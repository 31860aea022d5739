/*
 * Inflates the landscape camera preview layout and keeps typed references to its twelve views with
 * IDs, so callers use fields instead of repeated lookups. Both inflate overloads end in bind,
 * which finds every required child by ID and passes them all to the private constructor, so a
 * finished object has every field set and none can be reassigned. A missing view stops binding
 * with an exception naming its resource, so a layout edit that drops or renames an ID fails at
 * bind time rather than later. getRoot exposes the RelativeLayout that holds these views.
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

public final class ActivityCameraPreviewLandscapeBinding implements ViewBinding {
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
   * Looked up by its own ID, separate from captionView, so the layout must contain both even
   * though they share a type.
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
   * Private so instances come only from bind, which checks every argument for null before calling
   * here.
   */
  private ActivityCameraPreviewLandscapeBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityCameraPreviewLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params until the
    // caller places the view in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraPreviewLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false and attaching is done below; a non-null parent is still used to
    // build layout params for the root.
    View root = inflater.inflate(R.layout.activity_camera_preview_landscape, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing the exception comes with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCameraPreviewLandscapeBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the ID that failed; checks
    // run in field order, so if several views are absent only the first is reported.
    missingId: {
      id = R.id.captionButton;
      // findChildViewById searches the root's children and their subtrees; the result is cast to
      // the local's type, so a view with this ID but another class throws ClassCastException
      // rather than reaching the message below.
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

      // The cast needs the layout root to be a RelativeLayout; any other type throws
      // ClassCastException here after all twelve lookups have passed.
      return new ActivityCameraPreviewLandscapeBinding((RelativeLayout) rootView, captionButton,
          captionLayout, captionView, confirmButton, cropButton, downButton, invisibleCaptionView,
          previewCloseButton, previewGalleryButton, retakeButton, takenImageView, upButton);
    }
    // getResourceName gives the full name, of the form package:id/upButton, so the message says
    // which ID is absent.
    String missingId = rootView.getResources().getResourceName(id);
    String message = "Missing required view with ID: ".concat(missingId);
    // A NullPointerException carries the message, so a missing view surfaces as a null failure at
    // bind time instead of a later null dereference.
    throw new NullPointerException(message);
  }
}
