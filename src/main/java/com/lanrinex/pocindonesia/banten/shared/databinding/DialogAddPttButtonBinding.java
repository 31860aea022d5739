/*
 * Binds the dialog_add_ptt_button layout, whose root is a ScrollViewEx holding three required
 * views: two TextViews and a SwitchEx. inflate creates and optionally attaches the tree, then bind
 * resolves the ids. bind returns a complete holder or throws with the name of the first missing
 * id.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.ScrollViewEx;
import com.seldezo.ui.SwitchEx;

public final class DialogAddPttButtonBinding implements ViewBinding {
  /**
   * Typed ScrollViewEx because bind casts the root to it, so getRoot returns that type and a
   * layout whose root changes type fails at the cast.
   */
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
    // The parent only supplies layout params here. Attaching happens below so that bind receives
    // the root itself, and attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_add_ptt_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddPttButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.additional_instructions;
      TextView additionalInstructions = ViewBindings.findChildViewById(rootView, id);
      if (additionalInstructions == null) {
        break missingId;
      }

      id = R.id.ainaSppSwitch;
      SwitchEx ainaSppSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ainaSppSwitch == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null views. The fields are then set once
      // and never change.
      return new DialogAddPttButtonBinding((ScrollViewEx) rootView, additionalInstructions,
          ainaSppSwitch, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
