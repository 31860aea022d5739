/*
 * Binds the views of the activity_camera_crop_reverse_landscape layout to typed, non-null fields.
 * Both inflate methods end in bind, and bind can also be called on a root that was inflated
 * elsewhere. bind looks up fifteen child views by ID in a fixed order and stops at the first one
 * it cannot find, throwing an exception that names that ID. Only when every lookup succeeds does
 * it call the private constructor, which stores the references once. getRoot then returns the
 * FrameLayout the lookups started from.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.camera.cropping.CropImageView;

public final class ActivityCameraCropReverseLandscapeBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, whose return type is narrowed to FrameLayout so
   * callers need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButtonEx confirmCropButton;

  @NonNull
  public final ImageButtonEx cropCloseButton;

  /**
   * Typed as CropImageView while most fields are ImageButtonEx; the view found under this ID must
   * be of that class, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final ImageButtonEx downButton;

  @NonNull
  public final ImageButtonEx leftButton;

  @NonNull
  public final ImageButtonEx rightButton;

  @NonNull
  public final ImageButtonEx rotateButton;

  @NonNull
  public final ImageButtonEx scaleHeightDownButton;

  @NonNull
  public final ImageButtonEx scaleHeightUpButton;

  @NonNull
  public final ImageButtonEx scaleWidthDownButton;

  @NonNull
  public final ImageButtonEx scaleWidthUpButton;

  @NonNull
  public final RelativeLayout touchlessLayout;

  @NonNull
  public final ImageButtonEx upButton;

  @NonNull
  public final ImageButtonEx zoomInButton;

  @NonNull
  public final ImageButtonEx zoomOutButton;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument is
   * non-null; the constructor only stores them.
   */
  private ActivityCameraCropReverseLandscapeBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButtonEx confirmCropButton, @NonNull ImageButtonEx cropCloseButton,
      @NonNull CropImageView cropImageView, @NonNull ImageButtonEx downButton,
      @NonNull ImageButtonEx leftButton, @NonNull ImageButtonEx rightButton,
      @NonNull ImageButtonEx rotateButton, @NonNull ImageButtonEx scaleHeightDownButton,
      @NonNull ImageButtonEx scaleHeightUpButton, @NonNull ImageButtonEx scaleWidthDownButton,
      @NonNull ImageButtonEx scaleWidthUpButton, @NonNull RelativeLayout touchlessLayout,
      @NonNull ImageButtonEx upButton, @NonNull ImageButtonEx zoomInButton,
      @NonNull ImageButtonEx zoomOutButton) {
    this.rootView = rootView;
    this.confirmCropButton = confirmCropButton;
    this.cropCloseButton = cropCloseButton;
    this.cropImageView = cropImageView;
    this.downButton = downButton;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.rotateButton = rotateButton;
    this.scaleHeightDownButton = scaleHeightDownButton;
    this.scaleHeightUpButton = scaleHeightUpButton;
    this.scaleWidthDownButton = scaleWidthDownButton;
    this.scaleWidthUpButton = scaleWidthUpButton;
    this.touchlessLayout = touchlessLayout;
    this.upButton = upButton;
    this.zoomInButton = zoomInButton;
    this.zoomOutButton = zoomOutButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment, so the caller must put getRoot() into the view hierarchy
   * itself.
   */
  @NonNull
  public static ActivityCameraCropReverseLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraCropReverseLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout's own root rather than the
    // parent, while a given parent still shapes that root's layout params; attaching happens by
    // hand just below.
    View root = inflater.inflate(R.layout.activity_camera_crop_reverse_landscape, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraCropReverseLandscapeBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the ID that failed;
    // the block ends in a return, so the code after it runs only on failure.
    missingId: {
      // Lookups follow the field order, so if both cropImageView and upButton were missing, id
      // would hold R.id.cropImageView when the block is left and the exception would name that
      // one.
      id = R.id.confirmCropButton;
      ImageButtonEx confirmCropButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmCropButton == null) {
        break missingId;
      }

      id = R.id.cropCloseButton;
      ImageButtonEx cropCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (cropCloseButton == null) {
        break missingId;
      }

      id = R.id.cropImageView;
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.downButton;
      ImageButtonEx downButton = ViewBindings.findChildViewById(rootView, id);
      if (downButton == null) {
        break missingId;
      }

      id = R.id.leftButton;
      ImageButtonEx leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.rightButton;
      ImageButtonEx rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.rotateButton;
      ImageButtonEx rotateButton = ViewBindings.findChildViewById(rootView, id);
      if (rotateButton == null) {
        break missingId;
      }

      id = R.id.scaleHeightDownButton;
      ImageButtonEx scaleHeightDownButton = ViewBindings.findChildViewById(rootView, id);
      if (scaleHeightDownButton == null) {
        break missingId;
      }

      id = R.id.scaleHeightUpButton;
      ImageButtonEx scaleHeightUpButton = ViewBindings.findChildViewById(rootView, id);
      if (scaleHeightUpButton == null) {
        break missingId;
      }

      id = R.id.scaleWidthDownButton;
      ImageButtonEx scaleWidthDownButton = ViewBindings.findChildViewById(rootView, id);
      if (scaleWidthDownButton == null) {
        break missingId;
      }

      id = R.id.scaleWidthUpButton;
      ImageButtonEx scaleWidthUpButton = ViewBindings.findChildViewById(rootView, id);
      if (scaleWidthUpButton == null) {
        break missingId;
      }

      id = R.id.touchlessLayout;
      RelativeLayout touchlessLayout = ViewBindings.findChildViewById(rootView, id);
      if (touchlessLayout == null) {
        break missingId;
      }

      id = R.id.upButton;
      ImageButtonEx upButton = ViewBindings.findChildViewById(rootView, id);
      if (upButton == null) {
        break missingId;
      }

      id = R.id.zoomInButton;
      ImageButtonEx zoomInButton = ViewBindings.findChildViewById(rootView, id);
      if (zoomInButton == null) {
        break missingId;
      }

      id = R.id.zoomOutButton;
      ImageButtonEx zoomOutButton = ViewBindings.findChildViewById(rootView, id);
      if (zoomOutButton == null) {
        break missingId;
      }

      // The root view itself must be a FrameLayout, matching the type getRoot returns; any other
      // root type throws ClassCastException here, after all fifteen lookups have passed.
      return new ActivityCameraCropReverseLandscapeBinding((FrameLayout) rootView,
          confirmCropButton, cropCloseButton, cropImageView, downButton, leftButton, rightButton,
          rotateButton, scaleHeightDownButton, scaleHeightUpButton, scaleWidthDownButton,
          scaleWidthUpButton, touchlessLayout, upButton, zoomInButton, zoomOutButton);
    }
    // Turns the numeric ID into its resource name, in the package:type/entry form, so the message
    // names the view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing a NullPointerException keeps the non-null promise of every field: no binding is
    // returned with a view missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
