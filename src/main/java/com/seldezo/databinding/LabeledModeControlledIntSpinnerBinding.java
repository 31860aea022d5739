/*
 * Wraps an inflated spinner row whose root is a LinearLayout, holding typed references to its
 * SpinnerEx and two TextViews. Both inflate overloads lead into bind. bind resolves every child by
 * ID once. If any child is absent, it fails at once with that ID's resource name. The resulting
 * binding only holds references and keeps no other state.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.SpinnerEx;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class LabeledModeControlledIntSpinnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SpinnerEx adapterView;

  @NonNull
  public final TextView displayText;

  @NonNull
  public final TextView label;

  private LabeledModeControlledIntSpinnerBinding(@NonNull LinearLayout rootView,
      @NonNull SpinnerEx adapterView, @NonNull TextView displayText, @NonNull TextView label) {
    this.rootView = rootView;
    this.adapterView = adapterView;
    this.displayText = displayText;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabeledModeControlledIntSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabeledModeControlledIntSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for that parent, while the false flag
    // leaves attaching to the explicit addView below. With attachToParent true, a null parent
    // makes addView throw NullPointerException.
    View root = inflater.inflate(Layouts.labeled_mode_controlled_int_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabeledModeControlledIntSpinnerBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so a break out of the labeled block leaves
    // the error message naming the first child that was not found. The children after it are never
    // checked.
    int id;
    missingId: {
      id = ViewIds.adapterView;
      SpinnerEx adapterView = ViewBindings.findChildViewById(rootView, id);
      if (adapterView == null) {
        break missingId;
      }

      id = ViewIds.displayText;
      TextView displayText = ViewBindings.findChildViewById(rootView, id);
      if (displayText == null) {
        break missingId;
      }

      id = ViewIds.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new LabeledModeControlledIntSpinnerBinding((LinearLayout) rootView, adapterView,
          displayText, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
