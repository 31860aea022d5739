/*
 * Wraps the view tree of the camera capture layout in one object whose public final fields hold
 * each required child view, found once when binding. Both inflate overloads inflate the layout and
 * hand its root to bind, which looks up every child by id in a fixed order and either builds the
 * binding or throws, naming the first id it could not find. The root must be a RelativeLayout; it
 * is stored both as the private value behind getRoot and as cameraCaptureLayout.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.ImageViewEx;
import com.seldezo.ui.camera.TouchIndicatorView;
import com.seldezo.ui.camera.cropping.CropImageView;

import app.resources.ViewIds;
import app.resources.Layouts;

/**
 * Instances come only from bind, because the constructor is private, so every field of a returned
 * binding has already been checked to be non-null.
 */
public final class ActivityCameraCaptureBinding implements ViewBinding {
  /**
   * Same object as cameraCaptureLayout, kept private and exposed through getRoot as ViewBinding
   * requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageViewEx blackImageView;

  @NonNull
  public final RelativeLayout buttons;

  @NonNull
  public final ImageButtonEx cameraButton;

  @NonNull
  public final RelativeLayout cameraCaptureLayout;

  @NonNull
  public final ImageButtonEx cameraCloseButton;

  @NonNull
  public final ImageButtonEx cameraGalleryButton;

  @NonNull
  public final TextView cameraImageCounter;

  @NonNull
  public final ConstraintLayout cameraImageCounterContainer;

  /**
   * cropOverlayView and realCropper share the CropImageView type but are separate views, each
   * resolved by its own id.
   */
  @NonNull
  public final CropImageView cropOverlayView;

  @NonNull
  public final ImageButtonEx flashToggleButton;

  @NonNull
  public final ImageButtonEx flipButton;

  @NonNull
  public final CropImageView realCropper;

  @NonNull
  public final TouchIndicatorView touchIndicatorView;

  @NonNull
  public final ImageButtonEx zoomInButton;

  @NonNull
  public final LinearLayout zoomLayout;

  @NonNull
  public final ImageButtonEx zoomOutButton;

  /**
   * Copies the references exactly as bind passes them, with no lookup or checking; seven
   * parameters share the type ImageButtonEx, so a swapped argument at the call site still compiles
   * but wires a button to the wrong field.
   */
  private ActivityCameraCaptureBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageViewEx blackImageView, @NonNull RelativeLayout buttons,
      @NonNull ImageButtonEx cameraButton, @NonNull RelativeLayout cameraCaptureLayout,
      @NonNull ImageButtonEx cameraCloseButton, @NonNull ImageButtonEx cameraGalleryButton,
      @NonNull TextView cameraImageCounter, @NonNull ConstraintLayout cameraImageCounterContainer,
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
    this.cameraImageCounter = cameraImageCounter;
    this.cameraImageCounterContainer = cameraImageCounterContainer;
    this.cropOverlayView = cropOverlayView;
    this.flashToggleButton = flashToggleButton;
    this.flipButton = flipButton;
    this.realCropper = realCropper;
    this.touchIndicatorView = touchIndicatorView;
    this.zoomInButton = zoomInButton;
    this.zoomLayout = zoomLayout;
    this.zoomOutButton = zoomOutButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root element's layout params are not applied and the view is
   * attached nowhere until the caller adds it.
   */
  @NonNull
  public static ActivityCameraCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when a parent is given, so that it returns
    // the layout's own root rather than the parent; the parent still lets it build matching layout
    // params, and attaching is done by hand below.
    View root = inflater.inflate(Layouts.activity_camera_capture, parent, false);
    // With attachToParent true, parent must be non-null, or addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Besides the NullPointerException for a missing child, a view found under the right id but of
   * another type fails with ClassCastException at its typed local, as does a root that is not a
   * RelativeLayout.
   */
  @NonNull
  public static ActivityCameraCaptureBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // Every lookup either falls through to the next or breaks out of this block; only a full run
    // reaches the return, so the code after the block runs solely when a view is missing.
    missingId: {
      // Lookups run in this order, so when several views are missing only the first in this
      // sequence is reported, for example blackImageView ahead of buttons.
      id = ViewIds.blackImageView;
      ImageViewEx blackImageView = ViewBindings.findChildViewById(rootView, id);
      if (blackImageView == null) {
        break missingId;
      }

      id = ViewIds.buttons;
      RelativeLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = ViewIds.cameraButton;
      ImageButtonEx cameraButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraButton == null) {
        break missingId;
      }

      // findChildViewById searches beneath the root, not the root itself, so this slot is filled
      // by casting the root; id is left unchanged because nothing can be missing here.
      RelativeLayout cameraCaptureLayout = (RelativeLayout) rootView;

      id = ViewIds.cameraCloseButton;
      ImageButtonEx cameraCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloseButton == null) {
        break missingId;
      }

      id = ViewIds.cameraGalleryButton;
      ImageButtonEx cameraGalleryButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraGalleryButton == null) {
        break missingId;
      }

      id = ViewIds.cameraImageCounter;
      TextView cameraImageCounter = ViewBindings.findChildViewById(rootView, id);
      if (cameraImageCounter == null) {
        break missingId;
      }

      id = ViewIds.cameraImageCounterContainer;
      ConstraintLayout cameraImageCounterContainer = ViewBindings.findChildViewById(rootView, id);
      if (cameraImageCounterContainer == null) {
        break missingId;
      }

      id = ViewIds.cropOverlayView;
      CropImageView cropOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (cropOverlayView == null) {
        break missingId;
      }

      id = ViewIds.flashToggleButton;
      ImageButtonEx flashToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (flashToggleButton == null) {
        break missingId;
      }

      id = ViewIds.flipButton;
      ImageButtonEx flipButton = ViewBindings.findChildViewById(rootView, id);
      if (flipButton == null) {
        break missingId;
      }

      id = ViewIds.realCropper;
      CropImageView realCropper = ViewBindings.findChildViewById(rootView, id);
      if (realCropper == null) {
        break missingId;
      }

      id = ViewIds.touchIndicatorView;
      TouchIndicatorView touchIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (touchIndicatorView == null) {
        break missingId;
      }

      id = ViewIds.zoomInButton;
      ImageButtonEx zoomInButton = ViewBindings.findChildViewById(rootView, id);
      if (zoomInButton == null) {
        break missingId;
      }

      id = ViewIds.zoomLayout;
      LinearLayout zoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoomLayout == null) {
        break missingId;
      }

      id = ViewIds.zoomOutButton;
      ImageButtonEx zoomOutButton = ViewBindings.findChildViewById(rootView, id);
      if (zoomOutButton == null) {
        break missingId;
      }

      // The root is cast again for the private rootView, giving the very object already stored as
      // cameraCaptureLayout.
      return new ActivityCameraCaptureBinding((RelativeLayout) rootView, blackImageView, buttons,
          cameraButton, cameraCaptureLayout, cameraCloseButton, cameraGalleryButton,
          cameraImageCounter, cameraImageCounterContainer, cropOverlayView, flashToggleButton,
          flipButton, realCropper, touchIndicatorView, zoomInButton, zoomLayout, zoomOutButton);
    }
    // Turns the failing id into its full resource name, such as the qualified name of
    // zoomOutButton when only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Because both inflate overloads return bind's result, this exception also escapes them, so a
    // layout lacking any listed id fails at creation rather than at first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
