/*
 * Binds the layout for one row of the permission-priming list: a ConstraintLayout root with a
 * checkmark image and two text views. A row is built either by inflating the layout, optionally
 * adding it to a parent, or by passing an existing root to bind. bind checks the checkmark, the
 * text and the title in that order and throws on the first id it cannot find. Each call yields a
 * new, independent binding, so a list can hold one per row.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class FragmentPermissionsPrimingListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView permissionPrimingScreenCheckmark;

  @NonNull
  public final TextView permissionPrimingScreenText;

  @NonNull
  public final TextView permissionPrimingScreenTitle;

  /**
   * Private constructor, reached only from bind once all three children have been resolved.
   */
  private FragmentPermissionsPrimingListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView permissionPrimingScreenCheckmark,
      @NonNull TextView permissionPrimingScreenText,
      @NonNull TextView permissionPrimingScreenTitle) {
    this.rootView = rootView;
    this.permissionPrimingScreenCheckmark = permissionPrimingScreenCheckmark;
    this.permissionPrimingScreenText = permissionPrimingScreenText;
    this.permissionPrimingScreenTitle = permissionPrimingScreenTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPermissionsPrimingListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPermissionsPrimingListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, with attach false, and addView attaches the row
    // when asked. A true flag needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(Layouts.fragment_permissions_priming_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPermissionsPrimingListItemBinding bind(@NonNull View rootView) {
    int id;
    // Order matters for the error: with both text views absent, the exception names
    // permission_priming_screen_text, because that lookup runs before the title's.
    missingId: {
      id = ViewIds.permission_priming_screen_checkmark;
      ImageView permissionPrimingScreenCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (permissionPrimingScreenCheckmark == null) {
        break missingId;
      }

      id = ViewIds.permission_priming_screen_text;
      TextView permissionPrimingScreenText = ViewBindings.findChildViewById(rootView, id);
      if (permissionPrimingScreenText == null) {
        break missingId;
      }

      id = ViewIds.permission_priming_screen_title;
      TextView permissionPrimingScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (permissionPrimingScreenTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the row layout's root is not a ConstraintLayout.
      return new FragmentPermissionsPrimingListItemBinding((ConstraintLayout) rootView,
          permissionPrimingScreenCheckmark, permissionPrimingScreenText,
          permissionPrimingScreenTitle);
    }
    // Resolves the failed id to its resource name so the exception message identifies the view
    // instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
