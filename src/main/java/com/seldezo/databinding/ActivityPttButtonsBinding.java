/*
 * Holds typed references to the three views of the activity_ptt_buttons layout, found once when
 * the binding is created. inflate builds the tree from that layout and passes its root to bind,
 * and bind may also be called on a tree inflated elsewhere. bind looks the views up in a fixed
 * order and constructs the binding only when all three exist, throwing otherwise, so every public
 * field is non-null for the life of the object.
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

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.seldezo.ui.FloatingActionButtonLayout;
import com.seldezo.ui.ListViewEx;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class ActivityPttButtonsBinding implements ViewBinding {
  /**
   * Top element of the layout; bind's cast requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton fab;

  @NonNull
  public final FloatingActionButtonLayout floatingButtons;

  @NonNull
  public final ListViewEx pttButtonsList;

  private ActivityPttButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull ExtendedFloatingActionButton fab,
      @NonNull FloatingActionButtonLayout floatingButtons, @NonNull ListViewEx pttButtonsList) {
    this.rootView = rootView;
    this.fab = fab;
    this.floatingButtons = floatingButtons;
    this.pttButtonsList = pttButtonsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPttButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the returned view is the layout's root, not parent; parent
   * must be non-null if attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static ActivityPttButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.activity_ptt_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPttButtonsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // On the first failed lookup, break jumps past the return with id left at the missing view's
    // id, and later lookups are not made.
    missingId: {
      id = ViewIds.fab;
      ExtendedFloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = ViewIds.floatingButtons;
      FloatingActionButtonLayout floatingButtons = ViewBindings.findChildViewById(rootView, id);
      if (floatingButtons == null) {
        break missingId;
      }

      id = ViewIds.pttButtonsList;
      ListViewEx pttButtonsList = ViewBindings.findChildViewById(rootView, id);
      if (pttButtonsList == null) {
        break missingId;
      }

      return new ActivityPttButtonsBinding((LinearLayout) rootView, fab, floatingButtons,
          pttButtonsList);
    }
    // Example: if floatingButtons is missing, id equals ViewIds.floatingButtons here and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
