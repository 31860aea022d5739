/*
 * Binds the labeled_mode_controlled_button layout, a LinearLayout root with a Button and two
 * TextViews, to final fields that are non-null once built. inflate always inflates detached so
 * that bind receives the layout root, then adds that root to the parent only when asked. bind
 * checks button, displayText and label in that order, and throws NullPointerException with the
 * resource name of the first missing one.
 */
package com.seldezo.databinding;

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

import app.resources.Layouts;
import app.resources.ViewIds;

public final class LabeledModeControlledButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView displayText;

  @NonNull
  public final TextView label;

  private LabeledModeControlledButtonBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull TextView displayText, @NonNull TextView label) {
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
    // Delegates with a null parent and no attaching, so the result is a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabeledModeControlledButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.labeled_mode_controlled_button, parent, false);
    // Attaching is done here and not by the inflater, whose attaching form would return the parent
    // rather than this layout's root; a null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabeledModeControlledButtonBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id and is reported below.
    int id;
    missingId: {
      id = ViewIds.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // id is updated before the lookup, so a missing displayText is reported by its own name and
      // not as button.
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

      // Casting to LinearLayout requires the layout root to be that class; a different root type
      // fails here after all three children were found.
      return new LabeledModeControlledButtonBinding((LinearLayout) rootView, button, displayText,
          label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
