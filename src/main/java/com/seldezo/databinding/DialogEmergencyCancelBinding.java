/*
 * Binds one layout resource whose ConstraintLayout root holds four TextViewEx views found by ID.
 * inflate builds the tree and calls bind; bind checks the four IDs in order and builds an instance
 * only when all exist. The root serves twice: once as the private root and once as the public
 * emergencyCancelDialog field, both referring to the same object.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.TextViewEx;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class DialogEmergencyCancelBinding implements ViewBinding {
  /**
   * Same object as emergencyCancelDialog; this one is what getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout emergencyCancelDialog;

  @NonNull
  public final TextViewEx emergencyCancelNegativeButton;

  @NonNull
  public final TextViewEx emergencyCancelPositiveText;

  @NonNull
  public final TextViewEx emergencyCancelSubtitle;

  @NonNull
  public final TextViewEx emergencyCancelTitle;

  private DialogEmergencyCancelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout emergencyCancelDialog,
      @NonNull TextViewEx emergencyCancelNegativeButton,
      @NonNull TextViewEx emergencyCancelPositiveText,
      @NonNull TextViewEx emergencyCancelSubtitle, @NonNull TextViewEx emergencyCancelTitle) {
    this.rootView = rootView;
    this.emergencyCancelDialog = emergencyCancelDialog;
    this.emergencyCancelNegativeButton = emergencyCancelNegativeButton;
    this.emergencyCancelPositiveText = emergencyCancelPositiveText;
    this.emergencyCancelSubtitle = emergencyCancelSubtitle;
    this.emergencyCancelTitle = emergencyCancelTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEmergencyCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEmergencyCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only informs the root's layout parameters here; it is attached below
    // only when attachToParent is true.
    View root = inflater.inflate(Layouts.dialog_emergency_cancel, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEmergencyCancelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken by casting the root instead of by lookup, since findChildViewById searches only
      // below the root; a root that is not a ConstraintLayout throws ClassCastException here,
      // before any ID is checked.
      ConstraintLayout emergencyCancelDialog = (ConstraintLayout) rootView;

      // Checks run in this order and stop at the first absent view, whose ID is left in id.
      id = ViewIds.emergency_cancel_negative_button;
      TextViewEx emergencyCancelNegativeButton = ViewBindings.findChildViewById(rootView, id);
      if (emergencyCancelNegativeButton == null) {
        break missingId;
      }

      id = ViewIds.emergency_cancel_positive_text;
      TextViewEx emergencyCancelPositiveText = ViewBindings.findChildViewById(rootView, id);
      if (emergencyCancelPositiveText == null) {
        break missingId;
      }

      id = ViewIds.emergency_cancel_subtitle;
      TextViewEx emergencyCancelSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (emergencyCancelSubtitle == null) {
        break missingId;
      }

      id = ViewIds.emergency_cancel_title;
      TextViewEx emergencyCancelTitle = ViewBindings.findChildViewById(rootView, id);
      if (emergencyCancelTitle == null) {
        break missingId;
      }

      return new DialogEmergencyCancelBinding((ConstraintLayout) rootView, emergencyCancelDialog,
          emergencyCancelNegativeButton, emergencyCancelPositiveText, emergencyCancelSubtitle,
          emergencyCancelTitle);
    }
    // getResourceName turns the numeric ID into its full resource name for the message; a missing
    // title, for instance, is reported only after the three earlier views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
