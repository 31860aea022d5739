/*
 * Exposes the views of labeled_mode_controlled_edittext: a LinearLayout root, the LinearLayout
 * editableContainer, and the three TextViews label, optionalPrefix and text. bind is the only
 * route to an instance. It looks up the four children in a fixed order and throws on the first one
 * that is absent, so every field is non-null afterwards.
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

/**
 * View binding for {@code labeled_mode_controlled_edittext.xml}.
 */
public final class LabeledModeControlledEdittextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout editableContainer;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView optionalPrefix;

  @NonNull
  public final TextView text;

  @NonNull
  private final LinearLayout rootView;

  /**
   * Stores the references bind found; because it is private, no caller outside this class can pass
   * it a null view.
   */
  private LabeledModeControlledEdittextBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout editableContainer, @NonNull TextView label,
      @NonNull TextView optionalPrefix, @NonNull TextView text) {
    this.rootView = rootView;
    this.editableContainer = editableContainer;
    this.label = label;
    this.optionalPrefix = optionalPrefix;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabeledModeControlledEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabeledModeControlledEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the root without being attached; addView below attaches
    // only when asked.
    View root = inflater.inflate(R.layout.labeled_mode_controlled_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabeledModeControlledEdittextBinding bind(@NonNull View rootView) {
    int id;
    // Example trace: with editableContainer and label present but no optionalPrefix, the third
    // lookup returns null. id then equals R.id.optionalPrefix, the message names that id, and text
    // is never looked up.
    missingId: {
      id = R.id.editableContainer;
      LinearLayout editableContainer = ViewBindings.findChildViewById(rootView, id);
      if (editableContainer == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.optionalPrefix;
      TextView optionalPrefix = ViewBindings.findChildViewById(rootView, id);
      if (optionalPrefix == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new LabeledModeControlledEdittextBinding((LinearLayout) rootView, editableContainer,
          label, optionalPrefix, text);
    }
    // Converts the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
