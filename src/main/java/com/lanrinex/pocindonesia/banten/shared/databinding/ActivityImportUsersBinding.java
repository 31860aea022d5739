/*
 * Binds the user-import screen's root LinearLayout to its list and its not-found text, so callers
 * reach both through typed fields. inflate creates the view tree and delegates to bind, which
 * resolves both children and fails fast if either is absent.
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
import com.seldezo.ui.ListViewEx;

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
    // Inflated detached, so the returned view is this layout's root rather than parent. Passing a
    // null parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_import_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImportUsersBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run list first, then text. If both are missing, only listImportAll is reported,
    // because the block exits at the first null.
    missingId: {
      id = R.id.listImportAll;
      ListViewEx listImportAll = ViewBindings.findChildViewById(rootView, id);
      if (listImportAll == null) {
        break missingId;
      }

      id = R.id.textImportAllNotFound;
      TextView textImportAllNotFound = ViewBindings.findChildViewById(rootView, id);
      if (textImportAllNotFound == null) {
        break missingId;
      }

      return new ActivityImportUsersBinding((LinearLayout) rootView, listImportAll,
          textImportAllNotFound);
    }
    // getResourceName turns the numeric id into a readable 'package:id/name' form for the message.
    // The exception type is NullPointerException even though the failure is a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
