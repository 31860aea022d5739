/*
 * Gives typed, non-null handles to the views of the activity_camera_crop_reverse_portrait layout.
 * inflate loads the layout and passes its root to bind, which finds each required child by ID in a
 * set order and constructs the binding only once all are found. The public fields then give the
 * crop image view, its move, scale, zoom and rotate buttons and the confirm and close buttons to
 * whatever code drives the screen. No state is kept besides these final references, so repeated
 * bind calls on one tree give separate but equivalent objects.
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

import app.resources.Layouts;
import app.resources.ViewIds;

/**
 * All fields are final and assigned once in the private constructor, reachable only from bind, so
 * no field is ever null in a built instance.
 */
@SuppressWarnings({"unused", "RedundantSuppression"})
public final class ActivityCameraCropReversePortraitBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;

  @NonNull public final ImageButtonEx confirmCropButton;

  @NonNull public final ImageButtonEx cropCloseButton;

  @NonNull public final CropImageView cropImageView;

  @NonNull public final ImageButtonEx downButton;

  @NonNull public final ImageButtonEx leftButton;

  @NonNull public final ImageButtonEx rightButton;

  // Refers to the same FrameLayout as rootView, published under the root element's ID name; both
  // come from one cast in bind.
  @NonNull public final FrameLayout root;

  @NonNull public final ImageButtonEx rotateButton;

  @NonNull public final ImageButtonEx scaleHeightDownButton;

  @NonNull public final ImageButtonEx scaleHeightUpButton;

  @NonNull public final ImageButtonEx scaleWidthDownButton;

  @NonNull public final ImageButtonEx scaleWidthUpButton;

  @NonNull public final RelativeLayout touchlessLayout;

  @NonNull public final ImageButtonEx upButton;

  @NonNull public final ImageButtonEx zoomInButton;

  @NonNull public final ImageButtonEx zoomOutButton;

  // Only copies the arguments; bind has already checked every one for presence and type.
  private ActivityCameraCropReversePortraitBinding(@NonNull FrameLayout rootView,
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

  // Returns the top view of the bound tree, the one handed to setContentView or added to a
  // container.
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraCropReversePortraitBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater cannot create layout params, so any given on the root element
    // in XML are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraCropReversePortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the root of the layout comes back instead of parent, with parent
    // used only for layout params. addView then does the attaching, which requires a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(Layouts.activity_camera_crop_reverse_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraCropReversePortraitBinding bind(@NonNull View rootView) {
    // Keeps the ID of the lookup in progress, so after a break it identifies the missing view.
    int id;
    // The first null lookup breaks out of this labeled block, bypassing the constructor and
    // reaching the throw below; if several views are absent, the earliest in this order is the one
    // reported.
    missingId: {
      id = ViewIds.confirmCropButton;
      // The return type is inferred from the variable, so a view found under this ID but of a
      // different class raises ClassCastException at this assignment.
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

      // A cast rather than a lookup: a root that is not a FrameLayout throws ClassCastException,
      // yet only after the six earlier lookups pass, so for example a missing leftButton is
      // reported first.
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

      // Runs only when all fifteen lookups succeeded; the same FrameLayout fills both rootView and
      // root.
      return new ActivityCameraCropReversePortraitBinding((FrameLayout) rootView, confirmCropButton, cropCloseButton, cropImageView, downButton, leftButton, rightButton, root, rotateButton, scaleHeightDownButton, scaleHeightUpButton, scaleWidthDownButton, scaleWidthUpButton, touchlessLayout, upButton, zoomInButton, zoomOutButton);
    }
    // Converts the numeric ID to its package:type/entry resource name for a readable message; an
    // ID with no resource makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here instead of yielding null, so no half-filled binding ever reaches a
    // caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
