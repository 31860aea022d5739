/*
 * Holds typed references to the views of the camera capture layout, so an activity can reach them
 * without doing its own lookups. Callers either inflate the layout with one of the inflate methods
 * or pass an already inflated root to bind. Both paths end in bind, which finds each required view
 * by ID and builds an instance only when all of them are present. All fields are final and set
 * once in the private constructor, so a binding never changes which views it points at.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.ImageViewEx;
import com.seldezo.ui.camera.TouchIndicatorView;
import com.seldezo.ui.camera.cropping.CropImageView;

/**
 * The root {@code android.widget.RelativeLayout} of {@code activity_camera_capture.xml}.
 *
 * @see R.layout#activity_camera_capture
 *
 */
public final class ActivityCameraCaptureBinding implements ViewBinding {
  /**
   * This is the layout's root, returned by getRoot; bind passes this same object again as
   * cameraCaptureLayout.
   */
  @NonNull private final RelativeLayout rootView;

  /**
   * {@code com.seldezo.ui.ImageViewEx}
   */
  @NonNull public final ImageViewEx blackImageView;
  /**
   * {@code android.widget.RelativeLayout}
   */
  @NonNull public final RelativeLayout buttons;
  /**
   * {@code com.seldezo.ui.ImageButtonEx}
   */
  @NonNull public final ImageButtonEx cameraButton;
  /**
   * {@code android.widget.RelativeLayout}
   */
  @NonNull public final RelativeLayout cameraCaptureLayout;
  /**
   * {@code com.seldezo.ui.ImageButtonEx}
   */
  @NonNull public final ImageButtonEx cameraCloseButton;
  /**
   * {@code com.seldezo.ui.ImageButtonEx}
   */
  @NonNull public final ImageButtonEx cameraGalleryButton;
  /**
   * {@code com.seldezo.ui.camera.cropping.CropImageView}
   */
  @NonNull public final CropImageView cropOverlayView;
  /**
   * {@code com.seldezo.ui.ImageButtonEx}
   */
  @NonNull public final ImageButtonEx flashToggleButton;
  /**
   * {@code com.seldezo.ui.ImageButtonEx}
   */
  @NonNull public final ImageButtonEx flipButton;
  /**
   * {@code com.seldezo.ui.camera.cropping.CropImageView}
   */
  @NonNull public final CropImageView realCropper;
  /**
   * {@code com.seldezo.ui.camera.TouchIndicatorView}
   */
  @NonNull public final TouchIndicatorView touchIndicatorView;
  /**
   * {@code com.seldezo.ui.ImageButtonEx}
   */
  @NonNull public final ImageButtonEx zoomInButton;
  /**
   * {@code android.widget.LinearLayout}
   */
  @NonNull public final LinearLayout zoomLayout;
  /**
   * {@code com.seldezo.ui.ImageButtonEx}
   */
  @NonNull public final ImageButtonEx zoomOutButton;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * no view argument is null.
   */
  private ActivityCameraCaptureBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageViewEx blackImageView, @NonNull RelativeLayout buttons,
      @NonNull ImageButtonEx cameraButton, @NonNull RelativeLayout cameraCaptureLayout,
      @NonNull ImageButtonEx cameraCloseButton, @NonNull ImageButtonEx cameraGalleryButton,
      @NonNull CropImageView cropOverlayView, @NonNull ImageButtonEx flashToggleButton,
      @NonNull ImageButtonEx flipButton, @NonNull CropImageView realCropper,
      @NonNull TouchIndicatorView touchIndicatorView, @NonNull ImageButtonEx zoomInButton,
      @NonNull LinearLayout zoomLayout, @NonNull ImageButtonEx zoomOutButton) {
    this.rootView = rootView;
    this.blackImageView = blackImageView;
    this.buttons = buttons;
    this.cameraButton = cameraButton;
    this.cameraCaptureLayout = cameraCaptureLayout;
    this.cameraCloseButton = cameraCloseButton;
    this.cameraGalleryButton = cameraGalleryButton;
    this.cropOverlayView = cropOverlayView;
    this.flashToggleButton = flashToggleButton;
    this.flipButton = flipButton;
    this.realCropper = realCropper;
    this.touchIndicatorView = touchIndicatorView;
    this.zoomInButton = zoomInButton;
    this.zoomLayout = zoomLayout;
    this.zoomOutButton = zoomOutButton;
  }

  /**
   * This satisfies ViewBinding; the view returned is the same object as cameraCaptureLayout, so
   * changes made through either reference affect one view.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * This inflates with no parent and does not attach; with a null parent, LayoutInflater does not
   * create layout parameters for the root, so the caller must supply them when adding the root to
   * a container.
   */
  @NonNull
  public static ActivityCameraCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false because with true the inflater would return parent rather than
    // the inflated layout, and bind needs the layout's own root; passing parent still lets the
    // inflater build the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_camera_capture, parent, false);
    // If attachToParent is true, parent must be non-null; otherwise addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * This looks up the required views under rootView in a fixed order, then builds the binding.
   * rootView must be a RelativeLayout, or a ClassCastException is thrown once the lookups reach
   * the casts.
   */
  @NonNull
  public static ActivityCameraCaptureBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID into id before searching, so a break out of this labeled block
    // leaves id holding the first view not found; on success the block returns and skips the throw
    // below.
    missingId: {
      id = R.id.blackImageView;
      // The result is cast to the local's declared type, so a view with the right ID but the wrong
      // class fails with ClassCastException rather than producing null.
      ImageViewEx blackImageView = ViewBindings.findChildViewById(rootView, id);
      if (blackImageView == null) {
        break missingId;
      }

      id = R.id.buttons;
      RelativeLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.cameraButton;
      ImageButtonEx cameraButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraButton == null) {
        break missingId;
      }

      // There is no lookup here because this view is the root itself, so it can never be reported
      // missing.
      RelativeLayout cameraCaptureLayout = (RelativeLayout) rootView;

      id = R.id.cameraCloseButton;
      ImageButtonEx cameraCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloseButton == null) {
        break missingId;
      }

      id = R.id.cameraGalleryButton;
      ImageButtonEx cameraGalleryButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraGalleryButton == null) {
        break missingId;
      }

      id = R.id.cropOverlayView;
      CropImageView cropOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (cropOverlayView == null) {
        break missingId;
      }

      id = R.id.flashToggleButton;
      ImageButtonEx flashToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (flashToggleButton == null) {
        break missingId;
      }

      id = R.id.flipButton;
      ImageButtonEx flipButton = ViewBindings.findChildViewById(rootView, id);
      if (flipButton == null) {
        break missingId;
      }

      id = R.id.realCropper;
      CropImageView realCropper = ViewBindings.findChildViewById(rootView, id);
      if (realCropper == null) {
        break missingId;
      }

      id = R.id.touchIndicatorView;
      TouchIndicatorView touchIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (touchIndicatorView == null) {
        break missingId;
      }

      id = R.id.zoomInButton;
      ImageButtonEx zoomInButton = ViewBindings.findChildViewById(rootView, id);
      if (zoomInButton == null) {
        break missingId;
      }

      id = R.id.zoomLayout;
      LinearLayout zoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoomLayout == null) {
        break missingId;
      }

      id = R.id.zoomOutButton;
      ImageButtonEx zoomOutButton = ViewBindings.findChildViewById(rootView, id);
      if (zoomOutButton == null) {
        break missingId;
      }

      return new ActivityCameraCaptureBinding((RelativeLayout) rootView, blackImageView, buttons,
          cameraButton, cameraCaptureLayout, cameraCloseButton, cameraGalleryButton,
          cropOverlayView, flashToggleButton, flipButton, realCropper, touchIndicatorView,
          zoomInButton, zoomLayout, zoomOutButton);
    }
    // getResourceName turns the int ID into its full resource name for the message. For example,
    // if cameraButton and zoomLayout are both absent, the message names cameraButton, since it is
    // checked third and the search stops there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
