/*
 * Holds typed references to the views of the camera crop layout, whose root is a FrameLayout. Both
 * inflate methods lead into bind, which finds each of the fifteen required views by ID. It returns
 * an instance only if every one is present; otherwise it throws, naming the first absent view in
 * its lookup order. The fields are final and assigned once by the private constructor.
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
 * The root {@code android.widget.FrameLayout} of {@code activity_camera_crop.xml}.
 *
 * @see R.layout#activity_camera_crop
 *
 */
public final class ActivityCameraCropBinding implements ViewBinding {
  /**
   * This is the layout root handed to bind, already cast to FrameLayout; getRoot returns it.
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
   * The constructor is reachable only through bind, which has verified that every argument is
   * non-null before calling it.
   */
  private ActivityCameraCropBinding(@NonNull FrameLayout rootView,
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
   * This satisfies ViewBinding by returning the FrameLayout root that bind received.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * This delegates with a null parent and no attaching, so the root gets no layout parameters from
   * the inflater and the caller must provide them when adding it.
   */
  @NonNull
  public static ActivityCameraCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because attaching would make it return parent
    // instead of the layout root that bind expects; parent is still passed so the root's layout
    // parameters are built for it.
    View root = inflater.inflate(R.layout.activity_camera_crop, parent, false);
    // A true attachToParent with a null parent reaches addView on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout, because it is cast after all lookups succeed; a different root
   * type fails with ClassCastException only once every child has been found.
   */
  @NonNull
  public static ActivityCameraCropBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so after a break it holds the ID of the first view that
    // could not be found; a full match returns from inside the block.
    missingId: {
      id = R.id.confirmCropButton;
      // The lookup searches the views below rootView, and the assignment casts the result, so a
      // matching ID on a view of another class throws ClassCastException instead of taking the
      // missing-view path.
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

      // touchlessLayout is the one container looked up here; it is still required, and its absence
      // stops the search just as for a button.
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

      return new ActivityCameraCropBinding((FrameLayout) rootView, confirmCropButton,
          cropCloseButton, cropImageView, downButton, leftButton, rightButton, rotateButton,
          scaleHeightDownButton, scaleHeightUpButton, scaleWidthDownButton, scaleWidthUpButton,
          touchlessLayout, upButton, zoomInButton, zoomOutButton);
    }
    // The message uses the full resource name of the ID, not the number. For example, if
    // rotateButton and upButton are both absent, rotateButton (checked seventh) is reported, and
    // upButton (thirteenth) is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
