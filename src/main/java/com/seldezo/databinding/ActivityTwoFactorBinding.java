/*
 * Binds the two-factor layout: a LinearLayout root around a constraint-based area holding a
 * progress button, a text field, two text views, a resend button and guidelines. leftGuideline and
 * rightGuideline are required here, while leftLeftGuideline and middleGuideline are optional and
 * may be null. bind resolves them in a fixed order and either returns a holder with every required
 * field set or throws, naming the first required view it could not find. Both inflate overloads
 * end in bind.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.ProgressButton;
import com.seldezo.ui.TextViewEx;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class ActivityTwoFactorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressButton button;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextViewEx error;

  /**
   * Required in this layout, unlike the same ID in the start-shift binding, so bind fails when it
   * is absent.
   */
  @NonNull
  public final Guideline leftGuideline;

  /**
   * May be null, because bind stores it without a check; the same holds for middleGuideline.
   */
  @Nullable
  public final Guideline leftLeftGuideline;

  @Nullable
  public final Guideline middleGuideline;

  @NonNull
  public final ConstraintLayout plugInRoot;

  @NonNull
  public final TextViewEx promptBody;

  @NonNull
  public final Button resend;

  @NonNull
  public final Guideline rightGuideline;

  private ActivityTwoFactorBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressButton button, @NonNull EditText editText, @NonNull TextViewEx error,
      @NonNull Guideline leftGuideline, @Nullable Guideline leftLeftGuideline,
      @Nullable Guideline middleGuideline, @NonNull ConstraintLayout plugInRoot,
      @NonNull TextViewEx promptBody, @NonNull Button resend, @NonNull Guideline rightGuideline) {
    this.rootView = rootView;
    this.button = button;
    this.editText = editText;
    this.error = error;
    this.leftGuideline = leftGuideline;
    this.leftLeftGuideline = leftLeftGuideline;
    this.middleGuideline = middleGuideline;
    this.plugInRoot = plugInRoot;
    this.promptBody = promptBody;
    this.resend = resend;
    this.rightGuideline = rightGuideline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTwoFactorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTwoFactorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params while the root stays detached. The manual addView
    // below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(Layouts.activity_two_factor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTwoFactorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.button;
      ProgressButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = ViewIds.error;
      TextViewEx error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      // Checked like the views above it, so a missing left_guideline throws with that ID's name.
      id = ViewIds.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      // The next two lookups skip the null check. Absent guidelines leave their fields null, and
      // binding continues with plugInRoot.
      id = ViewIds.left_left_guideline;
      Guideline leftLeftGuideline = ViewBindings.findChildViewById(rootView, id);

      id = ViewIds.middle_guideline;
      Guideline middleGuideline = ViewBindings.findChildViewById(rootView, id);

      id = ViewIds.plugInRoot;
      ConstraintLayout plugInRoot = ViewBindings.findChildViewById(rootView, id);
      if (plugInRoot == null) {
        break missingId;
      }

      id = ViewIds.prompt_body;
      TextViewEx promptBody = ViewBindings.findChildViewById(rootView, id);
      if (promptBody == null) {
        break missingId;
      }

      id = ViewIds.resend;
      Button resend = ViewBindings.findChildViewById(rootView, id);
      if (resend == null) {
        break missingId;
      }

      id = ViewIds.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityTwoFactorBinding((LinearLayout) rootView, button, editText, error,
          leftGuideline, leftLeftGuideline, middleGuideline, plugInRoot, promptBody, resend,
          rightGuideline);
    }
    // If resend is absent, the lookups through prompt_body succeed and id was last set to
    // ViewIds.resend, so the message carries that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
