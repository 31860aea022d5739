/*
 * Wraps the inflated activity_location_tracking layout, whose LinearLayout root holds a button,
 * three TextViewEx texts, a Lottie illustration, a ConstraintLayout, a ScrollView and two
 * guidelines. bind looks the children up in field order. Seven are required and throw if absent,
 * while the two guidelines are kept even when null. The hint view is filled in after construction
 * by a lookup that never throws, so it too may be null.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.seldezo.ui.TextViewEx;

import app.resources.Layouts;
import app.resources.ViewIds;

/**
 * ViewBinding implementation for {@code activity_location_tracking}.
 */
public final class ActivityLocationTrackingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextViewEx description;

  @NonNull
  public final LottieAnimationView illustration;

  /**
   * Nullable because bind stores whatever the lookup returns, so layouts without this guideline
   * still bind.
   */
  @Nullable
  public final Guideline leftGuideline;

  @NonNull
  public final TextViewEx message;

  @NonNull
  public final ConstraintLayout plugInRoot;

  /**
   * Nullable for the same reason as leftGuideline.
   */
  @Nullable
  public final Guideline rightGuideline;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextViewEx title;

  /**
   * The hint line under the message; optional like the guidelines, so it is set after the lookup.
   */
  @Nullable
  public TextViewEx hint;

  private ActivityLocationTrackingBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull TextViewEx description, @NonNull LottieAnimationView illustration,
      @Nullable Guideline leftGuideline, @NonNull TextViewEx message,
      @NonNull ConstraintLayout plugInRoot, @Nullable Guideline rightGuideline,
      @NonNull ScrollView scrollview, @NonNull TextViewEx title) {
    this.rootView = rootView;
    this.button = button;
    this.description = description;
    this.illustration = illustration;
    this.leftGuideline = leftGuideline;
    this.message = message;
    this.plugInRoot = plugInRoot;
    this.rightGuideline = rightGuideline;
    this.scrollview = scrollview;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only gives layout params. A true attach flag needs a
    // non-null parent.
    View root = inflater.inflate(Layouts.activity_location_tracking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationTrackingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.description;
      TextViewEx description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ViewIds.illustration;
      LottieAnimationView illustration = ViewBindings.findChildViewById(rootView, id);
      if (illustration == null) {
        break missingId;
      }

      // No null check here: a missing left guideline leaves the field null and the sequence goes
      // on.
      id = ViewIds.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);

      // id is reassigned here, so after a missing optional guideline the error message still names
      // the required view that failed, not the guideline.
      id = ViewIds.message;
      TextViewEx message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = ViewIds.plugInRoot;
      ConstraintLayout plugInRoot = ViewBindings.findChildViewById(rootView, id);
      if (plugInRoot == null) {
        break missingId;
      }

      // Like the left guideline, it may be absent, which gives a null field.
      id = ViewIds.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);

      id = ViewIds.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextViewEx title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      ActivityLocationTrackingBinding binding = new ActivityLocationTrackingBinding((LinearLayout) rootView, button, description,
          illustration, leftGuideline, message, plugInRoot, rightGuideline, scrollview, title);
      // The hint id is passed directly rather than through id, and the result is not checked. If
      // no hint exists, the field stays null and bind still returns normally. Because the field is
      // not final, code holding the binding can also reassign it later.
      binding.hint = ViewBindings.findChildViewById(rootView, ViewIds.hint);
      return binding;
    }
    // Reached only for the seven required views. For example, if title is absent, id is
    // ViewIds.title and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
