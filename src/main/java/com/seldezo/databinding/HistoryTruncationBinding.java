/*
 * Binds the history_truncation layout, a LinearLayout root holding a TextView and a
 * TransparentTextView, to typed final fields. inflate builds the tree detached, optionally adds it
 * to a parent, and passes the root to bind. bind looks up description and then link, and throws
 * NullPointerException naming the first id it cannot find.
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

import com.seldezo.ui.TransparentTextView;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class HistoryTruncationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TransparentTextView link;

  private HistoryTruncationBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
      @NonNull TransparentTextView link) {
    this.rootView = rootView;
    this.description = description;
    this.link = link;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryTruncationBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the returned row is detached and built without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryTruncationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflate call so it returns the layout root; passing true would
    // return the parent instead. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(Layouts.history_truncation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryTruncationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id and is reported below.
    int id;
    missingId: {
      // If both children are absent, only description is reported, because lookups stop at the
      // first miss.
      id = ViewIds.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ViewIds.link;
      TransparentTextView link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even though both
      // children were found.
      return new HistoryTruncationBinding((LinearLayout) rootView, description, link);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
