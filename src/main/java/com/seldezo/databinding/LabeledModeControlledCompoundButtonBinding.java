/*
 * Binds the labeled_mode_controlled_compound_button layout, a LinearLayout root holding a
 * checkbox, its container, two TextViews and an ImageView, to final typed fields. inflate produces
 * the layout root detached, adds it to a parent on request, and passes it to bind. bind looks up
 * five ids in a fixed order and stops at the first one missing, throwing NullPointerException with
 * that id's resource name, so a built binding has all five children. No state is kept beyond these
 * references.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class LabeledModeControlledCompoundButtonBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final LinearLayout checkboxContainer;

  @NonNull
  public final TextView displayText;

  /**
   * infoButton is typed as ImageView in this binding, so only ImageView methods are available
   * through the field.
   */
  @NonNull
  public final ImageView infoButton;

  @NonNull
  public final TextView label;

  private LabeledModeControlledCompoundButtonBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox checkbox, @NonNull LinearLayout checkboxContainer,
      @NonNull TextView displayText, @NonNull ImageView infoButton, @NonNull TextView label) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.checkboxContainer = checkboxContainer;
    this.displayText = displayText;
    this.infoButton = infoButton;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabeledModeControlledCompoundButtonBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching; the caller must add the
    // returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabeledModeControlledCompoundButtonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is this layout's root; when attachToParent
    // is true, parent must be non-null because addView is called on it below.
    View root = inflater.inflate(Layouts.labeled_mode_controlled_compound_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabeledModeControlledCompoundButtonBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id and is reported below.
    int id;
    missingId: {
      // Lookups run in field order, so if checkbox and label are both absent, only checkbox
      // appears in the message.
      id = ViewIds.checkbox;
      AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // checkboxContainer is looked up from the root, not from inside checkbox, so its place in
      // the tree does not matter as long as it lies below the root.
      id = ViewIds.checkboxContainer;
      LinearLayout checkboxContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkboxContainer == null) {
        break missingId;
      }

      id = ViewIds.displayText;
      TextView displayText = ViewBindings.findChildViewById(rootView, id);
      if (displayText == null) {
        break missingId;
      }

      id = ViewIds.infoButton;
      ImageView infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = ViewIds.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Every argument is non-null here; the root cast to LinearLayout fails with
      // ClassCastException if the layout's root is another type.
      return new LabeledModeControlledCompoundButtonBinding((LinearLayout) rootView, checkbox,
          checkboxContainer, displayText, infoButton, label);
    }
    // id still holds the value that failed its lookup, so getResourceName names the exact missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
