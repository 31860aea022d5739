/*
 * Ties the labeled_mode_controlled_int_spinner layout to typed fields: its LinearLayout root, a
 * SpinnerEx named adapterView, and the TextViews displayText and label. inflate produces the tree
 * and hands it to bind. bind requires all three children and throws a NullPointerException naming
 * the first id it fails to find.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.SpinnerEx;

/**
 * View binding for {@code labeled_mode_controlled_int_spinner.xml}.
 */
public final class LabeledModeControlledIntSpinnerBinding implements ViewBinding {
  @NonNull
  public final SpinnerEx adapterView;

  @NonNull
  public final TextView displayText;

  @NonNull
  public final TextView label;

  @NonNull
  private final LinearLayout rootView;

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
    // Returns the same LinearLayout that bind received, now typed. This is the view to add to a
    // parent when inflate did not attach it.
    return rootView;
  }

  @NonNull
  public static LabeledModeControlledIntSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabeledModeControlledIntSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.labeled_mode_controlled_int_spinner, parent, false);
    // Setting attachToParent to true with a null parent fails here, because addView is called on
    // parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabeledModeControlledIntSpinnerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run adapterView, displayText, label. id is set before each one, so a break leaves
      // it at the id that was not found.
      id = R.id.adapterView;
      SpinnerEx adapterView = ViewBindings.findChildViewById(rootView, id);
      if (adapterView == null) {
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

      // The root is cast to LinearLayout only after all three children were found.
      return new LabeledModeControlledIntSpinnerBinding((LinearLayout) rootView, adapterView,
          displayText, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
