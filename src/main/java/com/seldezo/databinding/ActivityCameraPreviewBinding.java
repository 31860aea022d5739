/*
 * Gives typed, non-null handles to the views of the activity_camera_preview layout, whose root is
 * a ConstraintLayout. inflate loads the layout and hands its root to bind, which finds each
 * required child by ID in a fixed order and builds the binding only when every one is present.
 * Callers use the fields to reach the taken image view, the caption view, the preview
 * RecyclerView, the top and bottom layouts and the action buttons, including a Material extended
 * floating action button for confirming. An instance holds only these final references.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.ImageViewEx;
import com.seldezo.ui.camera.CaptionView;

import app.resources.Layouts;
import app.resources.ViewIds;

/**
 * Each field is final and set once by the private constructor, which only bind calls after all
 * lookups succeed, so none is null.
 */
@SuppressWarnings({"unused", "RedundantSuppression"})
public final class ActivityCameraPreviewBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ConstraintLayout bottomLayout;

  @NonNull public final ImageButtonEx captionButton;

  @NonNull public final CaptionView captionView;

  // Unlike the other buttons this is a Material ExtendedFloatingActionButton, so a view with this
  // ID must be of that class or bind fails on the cast.
  @NonNull public final ExtendedFloatingActionButton confirmButton;

  @NonNull public final ImageButtonEx cropButton;

  @NonNull public final ImageButtonEx deleteButton;

  @NonNull public final ImageButtonEx downButton;

  @NonNull public final ImageButtonEx imagesPreviewAdd;

  @NonNull public final RecyclerView imagesPreviewRecyclerView;

  @NonNull public final ImageButtonEx previewCloseButton;

  // Same ConstraintLayout as rootView, published under the root element's ID name; bind sets both
  // from one cast.
  @NonNull public final ConstraintLayout root;

  @NonNull public final ImageViewEx takenImageView;

  @NonNull public final ConstraintLayout topLayout;

  @NonNull public final ImageButtonEx undoButton;

  @NonNull public final ImageButtonEx upButton;

  // Stores the arguments unchanged; presence and type were checked in bind before this call.
  private ActivityCameraPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull ImageButtonEx captionButton,
      @NonNull CaptionView captionView, @NonNull ExtendedFloatingActionButton confirmButton,
      @NonNull ImageButtonEx cropButton, @NonNull ImageButtonEx deleteButton,
      @NonNull ImageButtonEx downButton, @NonNull ImageButtonEx imagesPreviewAdd,
      @NonNull RecyclerView imagesPreviewRecyclerView,
      @NonNull ImageButtonEx previewCloseButton, @NonNull ConstraintLayout root,
      @NonNull ImageViewEx takenImageView, @NonNull ConstraintLayout topLayout,
      @NonNull ImageButtonEx undoButton, @NonNull ImageButtonEx upButton) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.captionButton = captionButton;
    this.captionView = captionView;
    this.confirmButton = confirmButton;
    this.cropButton = cropButton;
    this.deleteButton = deleteButton;
    this.downButton = downButton;
    this.imagesPreviewAdd = imagesPreviewAdd;
    this.imagesPreviewRecyclerView = imagesPreviewRecyclerView;
    this.previewCloseButton = previewCloseButton;
    this.root = root;
    this.takenImageView = takenImageView;
    this.topLayout = topLayout;
    this.undoButton = undoButton;
    this.upButton = upButton;
  }

  // Returns the top of the bound tree, the view passed to setContentView or added to a container.
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params can be built, so those set on the root element in XML
    // are discarded.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the layout root is returned instead of parent, parent being
    // used only for layout params; attaching is done by addView, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(Layouts.activity_camera_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraPreviewBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break it names the view that was missing.
    int id;
    // The first null result breaks out of this labeled block, skipping the constructor and
    // reaching the throw; when several views are missing, the earliest in this order is reported.
    missingId: {
      id = ViewIds.bottomLayout;
      // The found view is cast to the declared type here, so an ID attached to a view of another
      // class throws ClassCastException.
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = ViewIds.captionButton;
      ImageButtonEx captionButton = ViewBindings.findChildViewById(rootView, id);
      if (captionButton == null) {
        break missingId;
      }

      id = ViewIds.captionView;
      CaptionView captionView = ViewBindings.findChildViewById(rootView, id);
      if (captionView == null) {
        break missingId;
      }

      id = ViewIds.confirmButton;
      ExtendedFloatingActionButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = ViewIds.cropButton;
      ImageButtonEx cropButton = ViewBindings.findChildViewById(rootView, id);
      if (cropButton == null) {
        break missingId;
      }

      id = ViewIds.deleteButton;
      ImageButtonEx deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = ViewIds.downButton;
      ImageButtonEx downButton = ViewBindings.findChildViewById(rootView, id);
      if (downButton == null) {
        break missingId;
      }

      id = ViewIds.imagesPreviewAdd;
      ImageButtonEx imagesPreviewAdd = ViewBindings.findChildViewById(rootView, id);
      if (imagesPreviewAdd == null) {
        break missingId;
      }

      id = ViewIds.imagesPreviewRecyclerView;
      RecyclerView imagesPreviewRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (imagesPreviewRecyclerView == null) {
        break missingId;
      }

      id = ViewIds.previewCloseButton;
      ImageButtonEx previewCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (previewCloseButton == null) {
        break missingId;
      }

      // The root is cast instead of looked up; a non-ConstraintLayout root throws
      // ClassCastException only after the ten lookups above succeed, so a missing bottomLayout is
      // reported before a wrong root type.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = ViewIds.takenImageView;
      ImageViewEx takenImageView = ViewBindings.findChildViewById(rootView, id);
      if (takenImageView == null) {
        break missingId;
      }

      id = ViewIds.topLayout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = ViewIds.undoButton;
      ImageButtonEx undoButton = ViewBindings.findChildViewById(rootView, id);
      if (undoButton == null) {
        break missingId;
      }

      id = ViewIds.upButton;
      ImageButtonEx upButton = ViewBindings.findChildViewById(rootView, id);
      if (upButton == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null; rootView and root get the same
      // ConstraintLayout.
      return new ActivityCameraPreviewBinding((ConstraintLayout) rootView, bottomLayout, captionButton, captionView, confirmButton, cropButton, deleteButton, downButton, imagesPreviewAdd, imagesPreviewRecyclerView, previewCloseButton, root, takenImageView, topLayout, undoButton, upButton);
    }
    // getResourceName maps the numeric ID to its package:type/entry name for the message, and
    // throws Resources.NotFoundException itself if no resource has that ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here instead of returning null means no caller ever holds a binding with missing
    // views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
