/*
 * Binds the recent-overlay option layout, a LinearLayout containing a single SwitchEx. inflate
 * creates the tree and calls bind, which finds that one view or throws a NullPointerException
 * naming its id. Because there is only one lookup, bind checks it directly instead of using the
 * labelled-block pattern of the other bindings.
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

import com.seldezo.ui.SwitchEx;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class PttButtonRecentOverlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchEx showCheckBox;

  private PttButtonRecentOverlayBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchEx showCheckBox) {
    this.rootView = rootView;
    this.showCheckBox = showCheckBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PttButtonRecentOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // This produces a detached view with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PttButtonRecentOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done below, so the returned view
    // is the layout root.
    View root = inflater.inflate(Layouts.ptt_button_recent_overlay, parent, false);
    // This requires a non-null parent; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PttButtonRecentOverlayBinding bind(@NonNull View rootView) {
    int id = ViewIds.showCheckBox;
    SwitchEx showCheckBox = ViewBindings.findChildViewById(rootView, id);
    // With one required view, a missing showCheckBox is the only way this binding can fail before
    // the root cast.
    if (showCheckBox == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new PttButtonRecentOverlayBinding((LinearLayout) rootView, showCheckBox);
  }
}
