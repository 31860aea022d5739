/*
 * Binds the texting_view layout, a LinearLayout holding two ImageButtonEx buttons and a
 * TextingEditText. inflate creates the tree and delegates to bind. bind looks the three children
 * up by id in a fixed order and builds the binding only when all are present. Otherwise it throws
 * a NullPointerException naming the first missing id.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.TextingEditText;

public final class TextingViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButtonEx cameraButton;

  @NonNull
  public final ImageButtonEx sendTextButton;

  @NonNull
  public final TextingEditText textingEditText;

  private TextingViewBinding(@NonNull LinearLayout rootView, @NonNull ImageButtonEx cameraButton,
      @NonNull ImageButtonEx sendTextButton, @NonNull TextingEditText textingEditText) {
    this.rootView = rootView;
    this.cameraButton = cameraButton;
    this.sendTextButton = sendTextButton;
    this.textingEditText = textingEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The view is attached to it separately, and only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.texting_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextingViewBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break out of the labelled block, it names the
    // view that was not found.
    int id;
    missingId: {
      id = R.id.cameraButton;
      ImageButtonEx cameraButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraButton == null) {
        break missingId;
      }

      id = R.id.sendTextButton;
      ImageButtonEx sendTextButton = ViewBindings.findChildViewById(rootView, id);
      if (sendTextButton == null) {
        break missingId;
      }

      id = R.id.textingEditText;
      TextingEditText textingEditText = ViewBindings.findChildViewById(rootView, id);
      if (textingEditText == null) {
        break missingId;
      }

      return new TextingViewBinding((LinearLayout) rootView, cameraButton, sendTextButton,
          textingEditText);
    }
    // For example, with cameraButton and sendTextButton present but textingEditText absent, id is
    // R.id.textingEditText and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
