/*
 * Binds the labeled_mode_controlled_compound_button layout: a LinearLayout root holding an
 * AppCompatCheckBox, the LinearLayout checkboxContainer, the TextViews displayText and label, and
 * an ImageView infoButton. inflate creates the tree, bind locates the five children in turn, and
 * the private constructor stores them. A missing child stops bind at once with a
 * NullPointerException naming its id, so callers never receive a partly filled binding.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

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

import com.lanrinex.pocindonesia.R;

/**
 * View binding for {@code labeled_mode_controlled_compound_button.xml}.
 */
public final class LabeledModeControlledCompoundButtonBinding implements ViewBinding {
  /**
   * All five view fields are final and set only by the constructor, so for the binding's lifetime
   * they refer to the views found at bind time.
   */
  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final LinearLayout checkboxContainer;

  @NonNull
  public final TextView displayText;

  @NonNull
  public final ImageView infoButton;

  @NonNull
  public final TextView label;

  @NonNull
  private final LinearLayout rootView;

  /**
   * Called only from bind, after every argument has been checked for null.
   */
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabeledModeControlledCompoundButtonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the inflated root. Attaching, when requested, is
    // done next with addView.
    View root = inflater.inflate(R.layout.labeled_mode_controlled_compound_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabeledModeControlledCompoundButtonBinding bind(@NonNull View rootView) {
    int id;
    // Each break jumps past the return to the error code, and id then holds the last id tried,
    // which is the missing one.
    missingId: {
      id = R.id.checkbox;
      AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.checkboxContainer;
      LinearLayout checkboxContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkboxContainer == null) {
        break missingId;
      }

      id = R.id.displayText;
      TextView displayText = ViewBindings.findChildViewById(rootView, id);
      if (displayText == null) {
        break missingId;
      }

      id = R.id.infoButton;
      ImageView infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The cast demands a LinearLayout root and runs last, so a wrong root type is reported only
      // when all five children exist.
      return new LabeledModeControlledCompoundButtonBinding((LinearLayout) rootView, checkbox,
          checkboxContainer, displayText, infoButton, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
