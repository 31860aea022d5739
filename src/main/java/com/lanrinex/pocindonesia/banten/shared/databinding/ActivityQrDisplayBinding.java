/*
 * Gives typed access to the views of the QR display layout: a description text, an image view, a
 * wrapper around it, a save button and a scroll view, all under a LinearLayout root. Both inflate
 * overloads end in bind, which finds each child by ID and builds the instance only when all five
 * exist. If any is absent it throws, naming the first missing ID. The fields are final, so an
 * instance keeps pointing at the views it was built with.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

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

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.RoundedFrameLayout;
import com.seldezo.ui.ScrollViewEx;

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
   * The inflater gets false even when attaching, because with true it would return the parent
   * instead of the new view. The parent still supplies the root's layout params. When
   * attachToParent is true the parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static ActivityQrDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_qr_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrDisplayBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the first missing ID in the order
    // shown. The root is cast rather than looked up, and it must be a LinearLayout.
    missingId: {
      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.qr_code_wrapper;
      RoundedFrameLayout qrCodeWrapper = (RoundedFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (qrCodeWrapper == null) {
        break missingId;
      }

      id = R.id.qr_display_save_image;
      Button qrDisplaySaveImage = (Button) ViewBindings.findChildViewById(rootView, id);
      if (qrDisplaySaveImage == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollViewEx scroll = (ScrollViewEx) ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      return new ActivityQrDisplayBinding((LinearLayout) rootView, description, imageView,
          qrCodeWrapper, qrDisplaySaveImage, scroll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
