/*
 * Holds typed references to the views of the landscape camera crop layout. It has the same fifteen
 * fields, root type and lookup order as ActivityCameraCropBinding, but it inflates
 * activity_camera_crop_landscape. Both inflate methods end in bind, which verifies that every
 * required view exists before constructing an instance. Otherwise bind throws, naming the first
 * absent view. The two classes are separate types, so code that handles both must treat them
 * separately.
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

/**
 * The root {@code android.widget.FrameLayout} of {@code activity_camera_crop_landscape.xml}.
 *
 * @see R.layout#activity_camera_crop_landscape
 *
 */
public final class ActivityCameraCropLandscapeBinding implements ViewBinding {
  /**
   * This is the FrameLayout root passed to bind; getRoot returns this same object.
   */
  @NonNull private final FrameLayout rootView;

  /**
   * {@code com.seldezo.ui.ImageButtonEx}
   */
  @NonNull public final ImageButtonEx confirmCropButton;
  /**
   * {@code com.seldezo.ui.ImageButtonEx}
   */
  @NonNull public final ImageButtonEx cropCloseButton;
  /**
   * {@code com.seldezo.ui.camera.cropping.CropImageView}
   */
  @NonNull public final CropImageView cropImageView;
  /**
   * {@code com.seldezo.ui.ImageButtonEx}
   */
  @NonNull public final ImageButtonEx downButton;
  /**
   * {@code com.seldezo.ui.ImageButtonEx}
   */
  @NonNull public final ImageButtonEx leftButton;
  /**
   * {@code com.seldezo.ui.ImageButtonEx}
   */
  @NonNull public final ImageButtonEx rightButton;
  /**
   * {@code com.seldezo.ui.ImageButtonEx}
   */
  @NonNull public final ImageButtonEx rotateButton;
  /**
   * {@code com.seldezo.ui.ImageButtonEx}
   */
  @NonNull public final ImageButtonEx scaleHeightDownButton;
  /**
   * {@code com.seldezo.ui.ImageButtonEx}
   */
  @NonNull public final ImageButtonEx scaleHeightUpButton;
  /**
   * {@code com.seldezo.ui.ImageButtonEx}
   */
  @NonNull public final ImageButtonEx scaleWidthDownButton;
  /**
   * {@code com.seldezo.ui.ImageButtonEx}
   */
  @NonNull public final ImageButtonEx scaleWidthUpButton;
  /**
   * {@code android.widget.RelativeLayout}
   */
  @NonNull public final RelativeLayout touchlessLayout;
  /**
   * {@code com.seldezo.ui.ImageButtonEx}
   */
  @NonNull public final ImageButtonEx upButton;
  /**
   * {@code com.seldezo.ui.ImageButtonEx}
   */
  @NonNull public final ImageButtonEx zoomInButton;
  /**
   * {@code com.seldezo.ui.ImageButtonEx}
   */
  @NonNull public final ImageButtonEx zoomOutButton;

  /**
   * The constructor is private, so bind is the only path to an instance, and it passes only
   * references it has checked for null.
   */
  private ActivityCameraCropLandscapeBinding(@NonNull FrameLayout rootView,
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

  /**
   * This satisfies ViewBinding by returning the landscape layout's FrameLayout root.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * This inflates without a parent, so the inflater attaches no layout parameters to the root; it
   * does not add the root anywhere either.
   */
  @NonNull
  public static ActivityCameraCropLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraCropLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the call returns the inflated root rather than parent, which
    // bind then searches; giving parent still produces layout parameters suited to it.
    View root = inflater.inflate(R.layout.activity_camera_crop_landscape, parent, false);
    // attachToParent true needs a non-null parent; with a null parent, this addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The views are checked in the order they appear below, and rootView is cast to FrameLayout only
   * after all fifteen are found, so a wrong root type surfaces as ClassCastException at the end.
   */
  @NonNull
  public static ActivityCameraCropLandscapeBinding bind(@NonNull View rootView) {
    int id;
    // Assigning id before every search means a break leaves id pointing at the first absent view;
    // reaching the return skips the exception entirely.
    missingId: {
      id = R.id.confirmCropButton;
      // The found view is cast to the local's type on assignment, so an ID matched by a view of
      // another class throws ClassCastException rather than being treated as missing.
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

      // touchlessLayout must be present like the buttons; if it is absent, the search stops here
      // and the three views after it are not checked.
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

      // Every reference passed here was checked non-null above, matching the @NonNull promises on
      // the fields.
      return new ActivityCameraCropLandscapeBinding((FrameLayout) rootView, confirmCropButton,
          cropCloseButton, cropImageView, downButton, leftButton, rightButton, rotateButton,
          scaleHeightDownButton, scaleHeightUpButton, scaleWidthDownButton, scaleWidthUpButton,
          touchlessLayout, upButton, zoomInButton, zoomOutButton);
    }
    // The thrown message carries the full resource name for id. For example, if cropImageView and
    // zoomOutButton are both absent, only cropImageView is reported, because it is checked third
    // and zoomOutButton last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
