/*
 * Holds typed references to the three child views of the PTT button list layout: a floating action
 * button, a FloatingActionButtonLayout and a ListViewEx, all under a LinearLayout root. Both
 * inflate overloads end in bind. Bind looks the children up in the order fab, floatingButtons,
 * pttButtonsList and throws on the first one missing; otherwise it builds the holder through the
 * private constructor.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.FloatingActionButtonLayout;
import com.seldezo.ui.ListViewEx;

public final class ActivityPttButtonsBinding implements ViewBinding {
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

  @NonNull
  public static ActivityPttButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; attaching happens below, and a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_ptt_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPttButtonsBinding bind(@NonNull View rootView) {
    // Holds the last id tried, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.fab;
      ExtendedFloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.floatingButtons;
      FloatingActionButtonLayout floatingButtons = ViewBindings.findChildViewById(rootView, id);
      if (floatingButtons == null) {
        break missingId;
      }

      id = R.id.pttButtonsList;
      ListViewEx pttButtonsList = ViewBindings.findChildViewById(rootView, id);
      if (pttButtonsList == null) {
        break missingId;
      }

      // Reached only when all three lookups found views; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new ActivityPttButtonsBinding((LinearLayout) rootView, fab, floatingButtons,
          pttButtonsList);
    }
    // For example, a layout without floatingButtons passes the fab lookup, breaks on the second
    // lookup, and this line resolves that id's resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
