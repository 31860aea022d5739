/*
 * Binds the activity_pick_contact layout, whose one looked-up view is a LinearLayout with id root
 * nested below the top-level LinearLayout. inflate builds the tree, and bind checks that this view
 * exists before building the holder.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class ActivityPickContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout root;

  private ActivityPickContactBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPickContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPickContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater create layout params for the
    // parent's type, while bind still gets the new view. With attachToParent true, a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(Layouts.activity_pick_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPickContactBinding bind(@NonNull View rootView) {
    // The lookup covers only the children of rootView, so a top-level view that itself carries the
    // root id does not count and still raises the error.
    int id = ViewIds.root;
    LinearLayout root = ViewBindings.findChildViewById(rootView, id);
    if (root == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast comes after the lookup, so a top-level view that is not a LinearLayout throws
    // ClassCastException instead of the missing-view error.
    return new ActivityPickContactBinding((LinearLayout) rootView, root);
  }
}
