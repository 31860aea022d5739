/*
 * Holds the LinearLayout root of labeled_mode_controlled_button plus three children found inside
 * it: a Button, and the TextViews displayText and label. Callers obtain an instance only through
 * inflate or bind. bind rejects any tree that lacks one of these ids, so every field of a
 * constructed instance is non-null.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;

/**
 * View binding for {@code labeled_mode_controlled_button.xml}.
 */
public final class LabeledModeControlledButtonBinding implements ViewBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final TextView displayText;

  @NonNull
  public final TextView label;

  @NonNull
  private final LinearLayout rootView;

  private LabeledModeControlledButtonBinding(@NonNull LinearLayout rootView,
      @NonNull Button button, @NonNull TextView displayText, @NonNull TextView label) {
    this.rootView = rootView;
    this.button = button;
    this.displayText = displayText;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabeledModeControlledButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, which leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabeledModeControlledButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.labeled_mode_controlled_button, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabeledModeControlledButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is button, displayText, label. For example, a tree that has a button but no
      // displayText fails at the second step and reports displayText; label is never searched.
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.displayText;
      TextView displayText = ViewBindings.findChildViewById(rootView, id);
      if (displayText == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new LabeledModeControlledButtonBinding((LinearLayout) rootView, button, displayText,
          label);
    }
    // Reached only after a break, with id left at the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
