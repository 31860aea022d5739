/*
 * Inflates the reverse-landscape camera preview layout and holds typed, final references to its
 * twelve ID-bearing views. Both inflate overloads funnel into bind, which looks up each required
 * child in a fixed order and passes them to the private constructor; the resulting object never
 * changes. If any view is absent, bind throws with the resource name of the first one missing, so
 * a layout that lacks an ID fails as soon as it is bound. getRoot returns the top-level
 * RelativeLayout.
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

public final class ActivityCameraPreviewReverseLandscapeBinding implements ViewBinding {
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
   * Has its own ID distinct from captionView; both must be present in the layout for binding to
   * succeed.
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
   * Only bind calls this, after confirming that no argument is null.
   */
  private ActivityCameraPreviewReverseLandscapeBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityCameraPreviewReverseLandscapeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_ attributes are not applied until the caller puts
    // the view into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraPreviewReverseLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; when parent is given it only supplies layout params, and
    // attaching happens in the next step.
    View root = inflater.inflate(R.layout.activity_camera_preview_reverse_landscape, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before binding, so a missing view throws after the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCameraPreviewReverseLandscapeBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // id is set before each lookup, so breaking out leaves it at the failing ID; lookups follow
    // field order, so only the first absent view is named.
    missingId: {
      id = R.id.captionButton;
      // findChildViewById searches below the root; the result is cast to the declared type, so a
      // view with this ID but a different class throws ClassCastException instead of the message
      // below.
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

      // Requires the layout root to be a RelativeLayout, otherwise the cast throws
      // ClassCastException once all lookups have passed.
      return new ActivityCameraPreviewReverseLandscapeBinding((RelativeLayout) rootView, captionButton,
          captionLayout, captionView, confirmButton, cropButton, downButton, invisibleCaptionView,
          previewCloseButton, previewGalleryButton, retakeButton, takenImageView, upButton);
    }
    // getResourceName returns a full name of the form package:id/retakeButton, identifying which
    // ID is missing.
    String missingId = rootView.getResources().getResourceName(id);
    String message = "Missing required view with ID: ".concat(missingId);
    // The failure is a NullPointerException with that name, raised at bind time so no field is
    // ever left null.
    throw new NullPointerException(message);
  }
}
