/*
 * Binds the welcome layout: inflate builds it from Layouts.activity_welcome, and bind resolves an
 * animation view, two ImageViewEx views, slogan text and three buttons into final fields. Every
 * view except rightGroup is required, and bind checks them in field order, stopping at the first
 * absent one with a NullPointerException that names its resource. rightGroup may be null, and root
 * is the passed view itself cast to ConstraintLayout, so it is never searched for. Callers hold
 * the returned binding and read its fields, which do not change after construction.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.seldezo.ui.ImageViewEx;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView illustrationImageView;

  @NonNull
  public final ImageViewEx logoImageView;

  /**
   * Null when the inflated tree has no view with ViewIds.rightGroup, so callers must check before
   * use.
   */
  @Nullable
  public final ConstraintLayout rightGroup;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Button signInButton;

  @NonNull
  public final Button signUpButton;

  @NonNull
  public final TextView sloganTextView;

  @NonNull
  public final ImageViewEx welcomeImg;

  @NonNull
  public final Button seldezoWorkButton;

  private ActivityWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView illustrationImageView, @NonNull ImageViewEx logoImageView,
      @Nullable ConstraintLayout rightGroup, @NonNull ConstraintLayout root,
      @NonNull Button signInButton, @NonNull Button signUpButton, @NonNull TextView sloganTextView,
      @NonNull ImageViewEx welcomeImg, @NonNull Button seldezoWorkButton) {
    this.rootView = rootView;
    this.illustrationImageView = illustrationImageView;
    this.logoImageView = logoImageView;
    this.rightGroup = rightGroup;
    this.root = root;
    this.signInButton = signInButton;
    this.signUpButton = signUpButton;
    this.sloganTextView = sloganTextView;
    this.welcomeImg = welcomeImg;
    this.seldezoWorkButton = seldezoWorkButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the view to parent only when attachToParent is true; a
   * true flag with a null parent fails at parent.addView. In both cases the new view goes to bind.
   */
  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.illustrationImageView;
      LottieAnimationView illustrationImageView =
          (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (illustrationImageView == null) {
        break missingId;
      }

      id = ViewIds.logoImageView;
      ImageViewEx logoImageView = (ImageViewEx) ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      // Looked up without assigning id and without a null check, so a missing rightGroup neither
      // stops binding nor changes the name reported for another missing view.
      ConstraintLayout rightGroup =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, ViewIds.rightGroup);

      // The passed view must be a ConstraintLayout; any other class throws ClassCastException
      // here, before the remaining lookups run.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = ViewIds.signInButton;
      Button signInButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = ViewIds.signUpButton;
      Button signUpButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      id = ViewIds.sloganTextView;
      TextView sloganTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sloganTextView == null) {
        break missingId;
      }

      id = ViewIds.welcomeImg;
      ImageViewEx welcomeImg = (ImageViewEx) ViewBindings.findChildViewById(rootView, id);
      if (welcomeImg == null) {
        break missingId;
      }

      id = ViewIds.seldezoWorkButton;
      Button seldezoWorkButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (seldezoWorkButton == null) {
        break missingId;
      }

      return new ActivityWelcomeBinding((ConstraintLayout) rootView, illustrationImageView,
          logoImageView, rightGroup, root, signInButton, signUpButton, sloganTextView, welcomeImg,
          seldezoWorkButton);
    }
    // If signUpButton is absent, for example, id still holds ViewIds.signUpButton from its
    // assignment, so the message names that resource and the lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
