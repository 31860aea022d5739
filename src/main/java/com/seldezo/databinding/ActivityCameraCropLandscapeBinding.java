/*
 * Binds the landscape crop layout into an object with the same sixteen public fields, types and
 * lookup order as ActivityCameraCropBinding; the two differ only in the layout resource inflated.
 * The inflate overloads produce the root view and hand it to bind, which finds every child by id
 * and either builds the binding or throws, naming the first id it could not find. Because the
 * classes share no type beyond ViewBinding, code that uses both must handle each class separately,
 * and this layout must provide every id the other one does.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.camera.cropping.CropImageView;

import app.resources.ViewIds;
import app.resources.Layouts;

/**
 * The private constructor leaves bind as the only source of instances, so each field of a binding
 * is non-null.
 */
public final class ActivityCameraCropLandscapeBinding implements ViewBinding {
  /**
   * Same object as the public root field; getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButtonEx confirmCropButton;

  @NonNull
  public final ImageButtonEx cropCloseButton;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final ImageButtonEx downButton;

  @NonNull
  public final ImageButtonEx leftButton;

  @NonNull
  public final ImageButtonEx rightButton;

  /**
   * Filled by casting the bound view itself rather than by lookup, so it is always identical to
   * getRoot().
   */
  @NonNull
  public final FrameLayout root;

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
   * Assigns each argument to its field unchecked; since thirteen parameters are ImageButtonEx, an
   * argument swapped in bind compiles but binds the wrong button.
   */
  private ActivityCameraCropLandscapeBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButtonEx confirmCropButton, @NonNull ImageButtonEx cropCloseButton,
      @NonNull CropImageView cropImageView, @NonNull ImageButtonEx downButton,
      @NonNull ImageButtonEx leftButton, @NonNull ImageButtonEx rightButton,
      @NonNull FrameLayout root, @NonNull ImageButtonEx rotateButton,
      @NonNull ImageButtonEx scaleHeightDownButton, @NonNull ImageButtonEx scaleHeightUpButton,
      @NonNull ImageButtonEx scaleWidthDownButton, @NonNull ImageButtonEx scaleWidthUpButton,
      @NonNull RelativeLayout touchlessLayout, @NonNull ImageButtonEx upButton,
      @NonNull ImageButtonEx zoomInButton, @NonNull ImageButtonEx zoomOutButton) {
    this.rootView = rootView;
    this.confirmCropButton = confirmCropButton;
    this.cropCloseButton = cropCloseButton;
    this.cropImageView = cropImageView;
    this.downButton = downButton;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.root = root;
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

  @NonNull
  public static ActivityCameraCropLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the layout params declared on the root element are dropped and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraCropLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is asked not to attach so the view it returns is the layout root, which bind
    // needs; the parent only guides layout params, and attaching follows by hand.
    View root = inflater.inflate(Layouts.activity_camera_crop_landscape, parent, false);
    // A true attachToParent with a null parent calls addView on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for a missing child and ClassCastException if a found view, or
   * rootView itself, has an unexpected type.
   */
  @NonNull
  public static ActivityCameraCropLandscapeBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // Any null lookup leaves this block at once with id naming that view; the return inside is
    // reached only after all lookups succeed.
    missingId: {
      // Ids are checked in this order, so with several missing the error names only the earliest,
      // for example confirmCropButton before cropCloseButton.
      id = ViewIds.confirmCropButton;
      ImageButtonEx confirmCropButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmCropButton == null) {
        break missingId;
      }

      id = ViewIds.cropCloseButton;
      ImageButtonEx cropCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (cropCloseButton == null) {
        break missingId;
      }

      id = ViewIds.cropImageView;
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = ViewIds.downButton;
      ImageButtonEx downButton = ViewBindings.findChildViewById(rootView, id);
      if (downButton == null) {
        break missingId;
      }

      id = ViewIds.leftButton;
      ImageButtonEx leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = ViewIds.rightButton;
      ImageButtonEx rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      // The root is not searched for, since findChildViewById looks only at descendants; it is
      // cast directly, and id is not updated.
      FrameLayout root = (FrameLayout) rootView;

      id = ViewIds.rotateButton;
      ImageButtonEx rotateButton = ViewBindings.findChildViewById(rootView, id);
      if (rotateButton == null) {
        break missingId;
      }

      id = ViewIds.scaleHeightDownButton;
      ImageButtonEx scaleHeightDownButton = ViewBindings.findChildViewById(rootView, id);
      if (scaleHeightDownButton == null) {
        break missingId;
      }

      id = ViewIds.scaleHeightUpButton;
      ImageButtonEx scaleHeightUpButton = ViewBindings.findChildViewById(rootView, id);
      if (scaleHeightUpButton == null) {
        break missingId;
      }

      id = ViewIds.scaleWidthDownButton;
      ImageButtonEx scaleWidthDownButton = ViewBindings.findChildViewById(rootView, id);
      if (scaleWidthDownButton == null) {
        break missingId;
      }

      id = ViewIds.scaleWidthUpButton;
      ImageButtonEx scaleWidthUpButton = ViewBindings.findChildViewById(rootView, id);
      if (scaleWidthUpButton == null) {
        break missingId;
      }

      id = ViewIds.touchlessLayout;
      RelativeLayout touchlessLayout = ViewBindings.findChildViewById(rootView, id);
      if (touchlessLayout == null) {
        break missingId;
      }

      id = ViewIds.upButton;
      ImageButtonEx upButton = ViewBindings.findChildViewById(rootView, id);
      if (upButton == null) {
        break missingId;
      }

      id = ViewIds.zoomInButton;
      ImageButtonEx zoomInButton = ViewBindings.findChildViewById(rootView, id);
      if (zoomInButton == null) {
        break missingId;
      }

      id = ViewIds.zoomOutButton;
      ImageButtonEx zoomOutButton = ViewBindings.findChildViewById(rootView, id);
      if (zoomOutButton == null) {
        break missingId;
      }

      // rootView is cast again for the private field, giving the same FrameLayout as root.
      return new ActivityCameraCropLandscapeBinding((FrameLayout) rootView, confirmCropButton,
          cropCloseButton, cropImageView, downButton, leftButton, rightButton, root, rotateButton,
          scaleHeightDownButton, scaleHeightUpButton, scaleWidthDownButton, scaleWidthUpButton,
          touchlessLayout, upButton, zoomInButton, zoomOutButton);
    }
    // Converts the id left by the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // This also propagates out of both inflate overloads, so a missing id is reported when the
    // layout is bound, not when the field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
