/*
 * Binds the five views of the activity_qr_display layout to typed final fields on a LinearLayout
 * root. inflate inflates the layout and passes the root to bind, and bind can also be used on a
 * tree inflated elsewhere. bind resolves the ids in declaration order and reaches the private
 * constructor only when every view was found, so all fields are non-null; the first missing view
 * ends the lookup and is reported by resource name in a thrown exception.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.RoundedFrameLayout;
import com.seldezo.ui.ScrollViewEx;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class ActivityQrDisplayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RoundedFrameLayout qrCodeWrapper;

  @NonNull
  public final Button qrDisplaySaveImage;

  @NonNull
  public final ScrollViewEx scroll;

  /**
   * Private, so instances exist only after bind has confirmed each of these five views is present.
   */
  private ActivityQrDisplayBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
      @NonNull ImageView imageView, @NonNull RoundedFrameLayout qrCodeWrapper,
      @NonNull Button qrDisplaySaveImage, @NonNull ScrollViewEx scroll) {
    this.rootView = rootView;
    this.description = description;
    this.imageView = imageView;
    this.qrCodeWrapper = qrCodeWrapper;
    this.qrDisplaySaveImage = qrDisplaySaveImage;
    this.scroll = scroll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false so the result is this layout's root; parent, if given, only
   * provides layout params until addView attaches the root, and must be non-null when
   * attachToParent is true.
   */
  @NonNull
  public static ActivityQrDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.activity_qr_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrDisplayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break leaves id at the failed lookup's value and skips the return below, so the code
    // after the block runs only on failure.
    missingId: {
      id = ViewIds.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ViewIds.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.qr_code_wrapper;
      RoundedFrameLayout qrCodeWrapper = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeWrapper == null) {
        break missingId;
      }

      id = ViewIds.qr_display_save_image;
      Button qrDisplaySaveImage = ViewBindings.findChildViewById(rootView, id);
      if (qrDisplaySaveImage == null) {
        break missingId;
      }

      id = ViewIds.scroll;
      ScrollViewEx scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; any other root type
      // throws ClassCastException after all lookups have succeeded.
      return new ActivityQrDisplayBinding((LinearLayout) rootView, description, imageView,
          qrCodeWrapper, qrDisplaySaveImage, scroll);
    }
    // Example: if qr_display_save_image is missing, the lookups for scroll are never made and the
    // message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
