/*
 * Wraps the inflated activity_list layout, a LinearLayout root with a list and a text view. These
 * use the platform ids android.R.id.list and android.R.id.text1 rather than app ids. bind looks up
 * the list and then the text view, and throws if either is missing.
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

import com.seldezo.ui.ListViewEx;

import app.resources.Layouts;

/**
 * ViewBinding implementation for {@code activity_list}.
 */
public final class ActivityListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListViewEx list;

  @NonNull
  public final TextView text1;

  private ActivityListBinding(@NonNull LinearLayout rootView, @NonNull ListViewEx list,
      @NonNull TextView text1) {
    this.rootView = rootView;
    this.list = list;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.activity_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The platform id is used, so the layout must declare the android list id. A view with an
      // app-defined id of the same name would not match.
      id = android.R.id.list;
      ListViewEx list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = android.R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      return new ActivityListBinding((LinearLayout) rootView, list, text1);
    }
    // Because these ids belong to the android package, the resource name in the message reads
    // android:id/list or android:id/text1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
