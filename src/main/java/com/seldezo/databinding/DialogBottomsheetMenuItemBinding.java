/*
 * Gives typed access to one layout resource whose root is a ConstraintLayout holding four views
 * found by ID. The inflate overloads produce the view tree and pass its root to bind; bind checks
 * the views in a fixed order, returns an instance only if all four exist, and otherwise throws
 * naming the first missing ID.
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

import com.seldezo.ui.ImageButtonEx;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class DialogBottomsheetMenuItemBinding implements ViewBinding {
  /**
   * The root is stored apart from the four looked-up views; getRoot returns it typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButtonEx bottomSheetMenuItemActionEnd;

  @NonNull
  public final ImageView bottomSheetMenuItemIcon;

  @NonNull
  public final View bottomSheetMenuItemSeparator;

  @NonNull
  public final TextView bottomSheetMenuItemText;

  private DialogBottomsheetMenuItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButtonEx bottomSheetMenuItemActionEnd,
      @NonNull ImageView bottomSheetMenuItemIcon, @NonNull View bottomSheetMenuItemSeparator,
      @NonNull TextView bottomSheetMenuItemText) {
    this.rootView = rootView;
    this.bottomSheetMenuItemActionEnd = bottomSheetMenuItemActionEnd;
    this.bottomSheetMenuItemIcon = bottomSheetMenuItemIcon;
    this.bottomSheetMenuItemSeparator = bottomSheetMenuItemSeparator;
    this.bottomSheetMenuItemText = bottomSheetMenuItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomsheetMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the layout file are not turned into
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomsheetMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters from it; attaching happens
    // separately so the returned tree's root is the inflated view.
    View root = inflater.inflate(Layouts.dialog_bottomsheet_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomsheetMenuItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.bottomSheetMenuItemActionEnd;
      // Null when no descendant of the root has this ID, which sends control to the throw below.
      ImageButtonEx bottomSheetMenuItemActionEnd = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetMenuItemActionEnd == null) {
        break missingId;
      }

      id = ViewIds.bottomSheetMenuItemIcon;
      ImageView bottomSheetMenuItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetMenuItemIcon == null) {
        break missingId;
      }

      id = ViewIds.bottomSheetMenuItemSeparator;
      View bottomSheetMenuItemSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetMenuItemSeparator == null) {
        break missingId;
      }

      id = ViewIds.bottomSheetMenuItemText;
      TextView bottomSheetMenuItemText = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetMenuItemText == null) {
        break missingId;
      }

      // Reached only after all four lookups found a view; the cast needs the root to be a
      // ConstraintLayout.
      return new DialogBottomsheetMenuItemBinding((ConstraintLayout) rootView,
          bottomSheetMenuItemActionEnd, bottomSheetMenuItemIcon, bottomSheetMenuItemSeparator,
          bottomSheetMenuItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Surfaced as NullPointerException with the resource name, for example the name of
    // bottomSheetMenuItemIcon when only that view is absent and the first check passed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
