/*
 * Holds the single text view of the call-status layout together with its FrameLayout root. inflate
 * builds the tree and passes it to bind, which finds the child by id and fails fast if it is
 * absent.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class HistoryCallStatusBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView text;

  private HistoryCallStatusBinding(@NonNull FrameLayout rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryCallStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: there is no parent, so the caller attaches the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryCallStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets parent supply layout params without the view being added
    // twice; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(Layouts.history_call_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryCallStatusBinding bind(@NonNull View rootView) {
    // The search covers only views below rootView, so the root itself is not matched even if it
    // carries this id.
    int id = ViewIds.text;
    TextView text = ViewBindings.findChildViewById(rootView, id);
    if (text == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // rootView must be a FrameLayout, otherwise this cast throws.
    return new HistoryCallStatusBinding((FrameLayout) rootView, text);
  }
}
