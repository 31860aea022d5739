/*
 * Binds the dialog_add_ptt_button layout, whose root is a ScrollViewEx, to three typed
 * descendants. inflate hands the inflated root to bind, which either returns the holder or throws
 * a NullPointerException naming the first missing id.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.ScrollViewEx;
import com.seldezo.ui.SwitchEx;

import app.resources.Layouts;
import app.resources.ViewIds;

/**
 * Every field is final and non-null once bind returns.
 */
public final class DialogAddPttButtonBinding implements ViewBinding {
  @NonNull
  private final ScrollViewEx rootView;

  @NonNull
  public final TextView additionalInstructions;

  @NonNull
  public final SwitchEx ainaSppSwitch;

  @NonNull
  public final TextView message;

  private DialogAddPttButtonBinding(@NonNull ScrollViewEx rootView,
      @NonNull TextView additionalInstructions, @NonNull SwitchEx ainaSppSwitch,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.additionalInstructions = additionalInstructions;
    this.ainaSppSwitch = ainaSppSwitch;
    this.message = message;
  }

  @Override
  @NonNull
  public ScrollViewEx getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddPttButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddPttButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. The root is added to it afterwards when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(Layouts.dialog_add_ptt_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddPttButtonBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    // Lookups run in a fixed order, so if several ids are missing, additional_instructions is
    // reported before ainaSppSwitch and message.
    missingId: {
      id = ViewIds.additional_instructions;
      TextView additionalInstructions = ViewBindings.findChildViewById(rootView, id);
      if (additionalInstructions == null) {
        break missingId;
      }

      // The view under ainaSppSwitch must be a SwitchEx or subclass, or the assignment throws
      // ClassCastException.
      id = ViewIds.ainaSppSwitch;
      SwitchEx ainaSppSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ainaSppSwitch == null) {
        break missingId;
      }

      id = ViewIds.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The root must be a ScrollViewEx, otherwise this cast throws ClassCastException after all
      // three lookups.
      return new DialogAddPttButtonBinding((ScrollViewEx) rootView, additionalInstructions,
          ainaSppSwitch, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
