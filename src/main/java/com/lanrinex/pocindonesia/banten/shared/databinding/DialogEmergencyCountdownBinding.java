/*
 * Wraps the emergency countdown dialog layout so callers reach its cancel and send buttons,
 * countdown icon, two countdown text views and countdown frame through typed fields instead of
 * repeated id lookups. Callers either use an inflate method, which inflates the layout and
 * delegates to bind, or pass an already inflated root straight to bind. bind resolves each of the
 * six required children, and only when all are found does it call the private constructor, so
 * every public field of a built instance is non-null.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.ImageViewEx;
import com.seldezo.ui.ScrollViewEx;

public final class DialogEmergencyCountdownBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the root to ScrollViewEx, so the layout's top element must
   * be of that type or a ClassCastException follows.
   */
  @NonNull
  private final ScrollViewEx rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ImageViewEx countdownIcon;

  @NonNull
  public final TextView countdownReverseTextView;

  @NonNull
  public final TextView countdownTextView;

  @NonNull
  public final FrameLayout countdownView;

  @NonNull
  public final Button sendButton;

  private DialogEmergencyCountdownBinding(@NonNull ScrollViewEx rootView,
      @NonNull Button cancelButton, @NonNull ImageViewEx countdownIcon,
      @NonNull TextView countdownReverseTextView, @NonNull TextView countdownTextView,
      @NonNull FrameLayout countdownView, @NonNull Button sendButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.countdownIcon = countdownIcon;
    this.countdownReverseTextView = countdownReverseTextView;
    this.countdownTextView = countdownTextView;
    this.countdownView = countdownView;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public ScrollViewEx getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEmergencyCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container; the caller places it in a dialog or view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEmergencyCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attachToRoot is
    // false so the call returns the layout's own root rather than the parent, which is what bind
    // must receive.
    View root = inflater.inflate(R.layout.dialog_emergency_countdown, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null
    // and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEmergencyCountdownBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing the exception names
      // cancelButton first, then countdownIcon, and so on down to sendButton.
      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.countdownIcon;
      ImageViewEx countdownIcon = ViewBindings.findChildViewById(rootView, id);
      if (countdownIcon == null) {
        break missingId;
      }

      id = R.id.countdownReverseTextView;
      TextView countdownReverseTextView = ViewBindings.findChildViewById(rootView, id);
      if (countdownReverseTextView == null) {
        break missingId;
      }

      id = R.id.countdownTextView;
      TextView countdownTextView = ViewBindings.findChildViewById(rootView, id);
      if (countdownTextView == null) {
        break missingId;
      }

      id = R.id.countdownView;
      FrameLayout countdownView = ViewBindings.findChildViewById(rootView, id);
      if (countdownView == null) {
        break missingId;
      }

      id = R.id.sendButton;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      return new DialogEmergencyCountdownBinding((ScrollViewEx) rootView, cancelButton,
          countdownIcon, countdownReverseTextView, countdownTextView, countdownView, sendButton);
    }
    // Converts the numeric id of the first missing view into its resource name, in package:id/name
    // form, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
