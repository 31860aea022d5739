/*
 * Binds the labeled_mode_controlled_edittext layout, a LinearLayout root holding a LinearLayout
 * container and three TextViews, to typed final fields. inflate creates the tree without attaching
 * it, adds it to a parent if asked, and then calls bind. bind requires editableContainer, label,
 * optionalPrefix and text in that order, and throws NullPointerException naming the first id it
 * cannot find.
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

import app.resources.Layouts;
import app.resources.ViewIds;

public final class LabeledModeControlledEdittextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout editableContainer;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView optionalPrefix;

  @NonNull
  public final TextView text;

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
    // Passes a null parent and false, so the returned root is detached and has no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabeledModeControlledEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left out of the inflate call so that bind gets the layout root; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(Layouts.labeled_mode_controlled_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabeledModeControlledEdittextBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id and is reported below.
    int id;
    missingId: {
      id = ViewIds.editableContainer;
      LinearLayout editableContainer = ViewBindings.findChildViewById(rootView, id);
      if (editableContainer == null) {
        break missingId;
      }

      id = ViewIds.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // optionalPrefix is still a required lookup: a layout without this id makes bind throw like
      // any other missing child.
      id = ViewIds.optionalPrefix;
      TextView optionalPrefix = ViewBindings.findChildViewById(rootView, id);
      if (optionalPrefix == null) {
        break missingId;
      }

      // text is typed TextView, so any subclass found under this id binds, and only TextView
      // methods are reachable through the field.
      id = ViewIds.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type throws ClassCastException here
      // even after all four lookups succeed.
      return new LabeledModeControlledEdittextBinding((LinearLayout) rootView, editableContainer,
          label, optionalPrefix, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
