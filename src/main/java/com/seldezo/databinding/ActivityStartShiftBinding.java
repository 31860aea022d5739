/*
 * Binds the start-shift layout into a holder that mixes required and optional children. Required
 * ones include the progress button, the text field, the tracking button, two text views, the
 * constraint root and the profile view; if any is missing, bind throws. boundary, both guidelines
 * and space are looked up too, but they are kept even when null, and their fields carry @Nullable
 * to match. Callers reach bind through inflate or directly with an inflated LinearLayout root.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.ProgressButton;
import com.seldezo.ui.TextViewEx;
import com.seldezo.ui.shareddevicesplugin.StartShiftProfile;
import com.seldezo.ui.shareddevicesplugin.TrackingButton;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class ActivityStartShiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * May be null, because bind stores whatever its lookup returns without a check. Read it behind a
   * null test.
   */
  @Nullable
  public final View boundary;

  @NonNull
  public final ProgressButton button;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TrackingButton emergency;

  @NonNull
  public final Space emergencySpace;

  @NonNull
  public final TextViewEx error;

  @NonNull
  public final TextViewEx label;

  /**
   * Nullable like boundary, rightGuideline and space. A null here never stops binding.
   */
  @Nullable
  public final Guideline leftGuideline;

  @NonNull
  public final ConstraintLayout plugInRoot;

  @NonNull
  public final StartShiftProfile profile;

  @Nullable
  public final Guideline rightGuideline;

  @Nullable
  public final Space space;

  private ActivityStartShiftBinding(@NonNull LinearLayout rootView, @Nullable View boundary,
      @NonNull ProgressButton button, @NonNull EditText editText,
      @NonNull TrackingButton emergency, @NonNull Space emergencySpace,
      @NonNull TextViewEx error, @NonNull TextViewEx label, @Nullable Guideline leftGuideline,
      @NonNull ConstraintLayout plugInRoot, @NonNull StartShiftProfile profile,
      @Nullable Guideline rightGuideline, @Nullable Space space) {
    this.rootView = rootView;
    this.boundary = boundary;
    this.button = button;
    this.editText = editText;
    this.emergency = emergency;
    this.emergencySpace = emergencySpace;
    this.error = error;
    this.label = label;
    this.leftGuideline = leftGuideline;
    this.plugInRoot = plugInRoot;
    this.profile = profile;
    this.rightGuideline = rightGuideline;
    this.space = space;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartShiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartShiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent for layout params but does not attach the root. The manual
    // addView then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(Layouts.activity_start_shift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartShiftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This first lookup is optional, so a missing boundary neither breaks out nor throws. The
      // next assignment replaces id anyway.
      id = ViewIds.boundary;
      View boundary = ViewBindings.findChildViewById(rootView, id);

      // From here on, id is overwritten before each lookup, so a failure is reported under the ID
      // just tried. For example, with both boundary and button absent, the message names button,
      // not boundary.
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

      id = ViewIds.emergency;
      TrackingButton emergency = ViewBindings.findChildViewById(rootView, id);
      if (emergency == null) {
        break missingId;
      }

      id = ViewIds.emergency_space;
      Space emergencySpace = ViewBindings.findChildViewById(rootView, id);
      if (emergencySpace == null) {
        break missingId;
      }

      id = ViewIds.error;
      TextViewEx error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = ViewIds.label;
      TextViewEx label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // An optional lookup between required ones. If left_guideline is absent, control falls
      // through to plugInRoot, and a failure there reports plugInRoot's ID.
      id = ViewIds.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);

      id = ViewIds.plugInRoot;
      ConstraintLayout plugInRoot = ViewBindings.findChildViewById(rootView, id);
      if (plugInRoot == null) {
        break missingId;
      }

      id = ViewIds.profile;
      StartShiftProfile profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }

      // The last two lookups are both optional, so once profile has been found, nothing further
      // can break out.
      id = ViewIds.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);

      id = ViewIds.space;
      Space space = ViewBindings.findChildViewById(rootView, id);

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new ActivityStartShiftBinding((LinearLayout) rootView, boundary, button, editText,
          emergency, emergencySpace, error, label, leftGuideline, plugInRoot, profile,
          rightGuideline, space);
    }
    // Reached only by a break from one of the eight required checks, with id naming the view that
    // was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
