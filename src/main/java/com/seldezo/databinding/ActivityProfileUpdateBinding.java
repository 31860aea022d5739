/*
 * Binds the activity_profile_update layout and holds eight views found by id: a ProgressButton, an
 * EditText, two TextViewEx, two Guidelines, a ConstraintLayout and a StartShiftProfile. inflate
 * builds the tree and hands it to bind. bind checks the views in a fixed order and throws at the
 * first one that is absent, so a returned instance has every field set. The top-level view must be
 * a LinearLayout, because bind casts it to that type.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Layouts;
import app.resources.ViewIds;

import com.seldezo.ui.ProgressButton;
import com.seldezo.ui.TextViewEx;
import com.seldezo.ui.shareddevicesplugin.StartShiftProfile;

public final class ActivityProfileUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressButton button;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextViewEx error;

  @NonNull
  public final TextViewEx label;

  /**
   * Guidelines are looked up like any other view, so they too must carry their ids in the layout,
   * or bind fails.
   */
  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final ConstraintLayout plugInRoot;

  @NonNull
  public final StartShiftProfile profile;

  @NonNull
  public final Guideline rightGuideline;

  /**
   * Private, so instances come only from bind, which passes views it has already found to be
   * non-null.
   */
  private ActivityProfileUpdateBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressButton button, @NonNull EditText editText, @NonNull TextViewEx error,
      @NonNull TextViewEx label, @NonNull Guideline leftGuideline,
      @NonNull ConstraintLayout plugInRoot, @NonNull StartShiftProfile profile,
      @NonNull Guideline rightGuideline) {
    this.rootView = rootView;
    this.button = button;
    this.editText = editText;
    this.error = error;
    this.label = label;
    this.leftGuideline = leftGuideline;
    this.plugInRoot = plugInRoot;
    this.profile = profile;
    this.rightGuideline = rightGuideline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only so the inflater builds layout params suited to it. Attaching waits for
    // addView below, so bind receives the new root and not the parent.
    View root = inflater.inflate(Layouts.activity_profile_update, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileUpdateBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = ViewIds.button;
      // The search covers descendants of rootView only. If rootView is not a ViewGroup, this first
      // lookup already returns null, and the error names button.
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

      id = ViewIds.label;
      TextViewEx label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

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

      id = ViewIds.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      // The cast follows all eight lookups. A top-level view that is not a LinearLayout throws
      // ClassCastException rather than the missing-view error.
      return new ActivityProfileUpdateBinding((LinearLayout) rootView, button, editText, error,
          label, leftGuideline, plugInRoot, profile, rightGuideline);
    }
    // Example: with button, editText, error and label found but left_guideline absent, id holds
    // ViewIds.left_guideline, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
