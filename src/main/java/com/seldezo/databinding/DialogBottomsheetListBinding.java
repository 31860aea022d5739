/*
 * Collects typed references to the views of one layout resource: a LinearLayout root and seven
 * views found beneath it by ID. Both inflate overloads build the view tree and then hand its root
 * to bind, which can also be called directly on a tree inflated elsewhere. bind looks the views up
 * in a fixed order and either returns a fully filled instance or throws, so every public field of
 * a returned object is non-null.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class DialogBottomsheetListBinding implements ViewBinding {
  /**
   * Private so callers reach it through getRoot, which returns it as a LinearLayout rather than a
   * plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomSheetDragHandleView bottomSheetDialogHandler;

  @NonNull
  public final ConstraintLayout bottomSheetDialogHeaderParent;

  @NonNull
  public final ImageView bottomSheetDialogIcon;

  @NonNull
  public final LinearLayout bottomSheetDialogItemsContainer;

  @NonNull
  public final TextView bottomSheetDialogSubtitle;

  @NonNull
  public final TextView bottomSheetDialogTitle;

  @NonNull
  public final View bottomSheetDialogTitleDivider;

  /**
   * Reached only from bind after all seven lookups succeeded; each field is assigned here once.
   */
  private DialogBottomsheetListBinding(@NonNull LinearLayout rootView,
      @NonNull BottomSheetDragHandleView bottomSheetDialogHandler,
      @NonNull ConstraintLayout bottomSheetDialogHeaderParent,
      @NonNull ImageView bottomSheetDialogIcon,
      @NonNull LinearLayout bottomSheetDialogItemsContainer,
      @NonNull TextView bottomSheetDialogSubtitle, @NonNull TextView bottomSheetDialogTitle,
      @NonNull View bottomSheetDialogTitleDivider) {
    this.rootView = rootView;
    this.bottomSheetDialogHandler = bottomSheetDialogHandler;
    this.bottomSheetDialogHeaderParent = bottomSheetDialogHeaderParent;
    this.bottomSheetDialogIcon = bottomSheetDialogIcon;
    this.bottomSheetDialogItemsContainer = bottomSheetDialogItemsContainer;
    this.bottomSheetDialogSubtitle = bottomSheetDialogSubtitle;
    this.bottomSheetDialogTitle = bottomSheetDialogTitle;
    this.bottomSheetDialogTitleDivider = bottomSheetDialogTitleDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomsheetListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomsheetListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when a parent is given: the parent only supplies
    // layout parameters for the root, and attaching by hand below keeps bind working on the
    // inflated root instead of on the parent.
    View root = inflater.inflate(Layouts.dialog_bottomsheet_list, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomsheetListBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after an early exit it still holds the ID of the first view not
    // found.
    int id;
    // A break from this labelled block skips the return and lands on the error path below.
    missingId: {
      id = ViewIds.bottomSheetDialogHandler;
      BottomSheetDragHandleView bottomSheetDialogHandler = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetDialogHandler == null) {
        break missingId;
      }

      id = ViewIds.bottomSheetDialogHeaderParent;
      ConstraintLayout bottomSheetDialogHeaderParent = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetDialogHeaderParent == null) {
        break missingId;
      }

      id = ViewIds.bottomSheetDialogIcon;
      ImageView bottomSheetDialogIcon = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetDialogIcon == null) {
        break missingId;
      }

      id = ViewIds.bottomSheetDialogItemsContainer;
      LinearLayout bottomSheetDialogItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetDialogItemsContainer == null) {
        break missingId;
      }

      id = ViewIds.bottomSheetDialogSubtitle;
      TextView bottomSheetDialogSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetDialogSubtitle == null) {
        break missingId;
      }

      id = ViewIds.bottomSheetDialogTitle;
      TextView bottomSheetDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetDialogTitle == null) {
        break missingId;
      }

      id = ViewIds.bottomSheetDialogTitleDivider;
      View bottomSheetDialogTitleDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetDialogTitleDivider == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // here even when every ID was found.
      return new DialogBottomsheetListBinding((LinearLayout) rootView, bottomSheetDialogHandler,
          bottomSheetDialogHeaderParent, bottomSheetDialogIcon, bottomSheetDialogItemsContainer,
          bottomSheetDialogSubtitle, bottomSheetDialogTitle, bottomSheetDialogTitleDivider);
    }
    // Example: with every view present except bottomSheetDialogTitle, six checks pass, id still
    // holds ViewIds.bottomSheetDialogTitle, and that resource's name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
