/*
 * Wraps the inflated activity_import_users layout, a LinearLayout root with a ListViewEx and a
 * TextView, as final fields. inflate always goes through bind. bind checks the list first and then
 * the text view, and throws on the first one missing, so a binding never holds a null field.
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
import app.resources.ViewIds;

/**
 * ViewBinding implementation for {@code activity_import_users}.
 */
public final class ActivityImportUsersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListViewEx listImportAll;

  @NonNull
  public final TextView textImportAllNotFound;

  private ActivityImportUsersBinding(@NonNull LinearLayout rootView,
      @NonNull ListViewEx listImportAll, @NonNull TextView textImportAllNotFound) {
    this.rootView = rootView;
    this.listImportAll = listImportAll;
    this.textImportAllNotFound = textImportAllNotFound;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImportUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImportUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the parent only provides layout params. attachToParent set to true
    // needs a non-null parent.
    View root = inflater.inflate(Layouts.activity_import_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImportUsersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.listImportAll;
      ListViewEx listImportAll = ViewBindings.findChildViewById(rootView, id);
      if (listImportAll == null) {
        break missingId;
      }

      // Reassigning id before each lookup keeps it pointing at the view being checked, and the
      // error message below relies on that.
      id = ViewIds.textImportAllNotFound;
      TextView textImportAllNotFound = ViewBindings.findChildViewById(rootView, id);
      if (textImportAllNotFound == null) {
        break missingId;
      }

      // The root cast assumes the layout's root is a LinearLayout. Otherwise a ClassCastException
      // is thrown instead of the missing-view error.
      return new ActivityImportUsersBinding((LinearLayout) rootView, listImportAll,
          textImportAllNotFound);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
