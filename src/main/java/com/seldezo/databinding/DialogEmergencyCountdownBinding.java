/*
 * Binds one layout resource whose root is a ScrollViewEx and which contains six views found by ID:
 * two Buttons, an ImageViewEx, two TextViews and a FrameLayout. The inflate overloads create the
 * tree and defer to bind, which is also the entry point for an existing tree. bind returns an
 * instance only when all six views are present and throws otherwise, so no field of a returned
 * object is null.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.ImageViewEx;
import com.seldezo.ui.ScrollViewEx;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class DialogEmergencyCountdownBinding implements ViewBinding {
  /**
   * getRoot returns this as a ScrollViewEx, so callers need no cast to reach that type.
   */
  @NonNull
  private final ScrollViewEx rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ImageViewEx countdownIcon;

  @NonNull
  public final TextView countdownReverseTextView;

  @NonNull
  public final TextView countdownTextView;

  @NonNull
  public final FrameLayout countdownView;

  @NonNull
  public final Button sendButton;

  private DialogEmergencyCountdownBinding(@NonNull ScrollViewEx rootView,
      @NonNull Button cancelButton, @NonNull ImageViewEx countdownIcon,
      @NonNull TextView countdownReverseTextView, @NonNull TextView countdownTextView,
      @NonNull FrameLayout countdownView, @NonNull Button sendButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.countdownIcon = countdownIcon;
    this.countdownReverseTextView = countdownReverseTextView;
    this.countdownTextView = countdownTextView;
    this.countdownView = countdownView;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public ScrollViewEx getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEmergencyCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEmergencyCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false is fixed here so the returned view is the inflated root; attaching,
    // when asked, is done by addView below.
    View root = inflater.inflate(Layouts.dialog_emergency_countdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEmergencyCountdownBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the error message can name the view that stopped binding.
    int id;
    missingId: {
      id = ViewIds.cancelButton;
      // The lookup searches below the root; the root itself is never matched, even if it carries
      // this ID.
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ViewIds.countdownIcon;
      ImageViewEx countdownIcon = ViewBindings.findChildViewById(rootView, id);
      if (countdownIcon == null) {
        break missingId;
      }

      id = ViewIds.countdownReverseTextView;
      TextView countdownReverseTextView = ViewBindings.findChildViewById(rootView, id);
      if (countdownReverseTextView == null) {
        break missingId;
      }

      id = ViewIds.countdownTextView;
      TextView countdownTextView = ViewBindings.findChildViewById(rootView, id);
      if (countdownTextView == null) {
        break missingId;
      }

      id = ViewIds.countdownView;
      FrameLayout countdownView = ViewBindings.findChildViewById(rootView, id);
      if (countdownView == null) {
        break missingId;
      }

      id = ViewIds.sendButton;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // All six lookups succeeded; the cast requires the root to be a ScrollViewEx.
      return new DialogEmergencyCountdownBinding((ScrollViewEx) rootView, cancelButton,
          countdownIcon, countdownReverseTextView, countdownTextView, countdownView, sendButton);
    }
    // Example: if countdownView is absent, the four earlier checks pass, id holds
    // ViewIds.countdownView, and sendButton is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
