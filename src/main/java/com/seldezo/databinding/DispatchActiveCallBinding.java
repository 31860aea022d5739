/*
 * Wraps the dispatch_active_call layout, a LinearLayout root with two TextViews, a
 * ProfileImageView and two buttons, in final typed fields. inflate inflates the layout and passes
 * the root to bind, which looks up the five children by id in turn and throws naming the first
 * missing one. The root also fills dispatchActiveCallRoot, so that field and getRoot return the
 * same object.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.ProfileImageView;

import app.resources.ViewIds;
import app.resources.Layouts;

public final class DispatchActiveCallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activeCallChannel;

  @NonNull
  public final TextView activeCallName;

  @NonNull
  public final ProfileImageView activeCallProfile;

  @NonNull
  public final Button callEndButton;

  /**
   * Same object as rootView: bind fills it by casting the root instead of searching for an id.
   */
  @NonNull
  public final LinearLayout dispatchActiveCallRoot;

  @NonNull
  public final Button viewHistoryButton;

  private DispatchActiveCallBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activeCallChannel, @NonNull TextView activeCallName,
      @NonNull ProfileImageView activeCallProfile, @NonNull Button callEndButton,
      @NonNull LinearLayout dispatchActiveCallRoot, @NonNull Button viewHistoryButton) {
    this.rootView = rootView;
    this.activeCallChannel = activeCallChannel;
    this.activeCallName = activeCallName;
    this.activeCallProfile = activeCallProfile;
    this.callEndButton = callEndButton;
    this.dispatchActiveCallRoot = dispatchActiveCallRoot;
    this.viewHistoryButton = viewHistoryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DispatchActiveCallBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater cannot build layout params for the root, so its layout_
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DispatchActiveCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the inflated root rather than the parent, which is
    // used only for layout params. The parent must be non-null when attachToParent is true.
    View root = inflater.inflate(Layouts.dispatch_active_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DispatchActiveCallBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = ViewIds.active_call_channel;
      TextView activeCallChannel = ViewBindings.findChildViewById(rootView, id);
      if (activeCallChannel == null) {
        break missingId;
      }

      id = ViewIds.active_call_name;
      TextView activeCallName = ViewBindings.findChildViewById(rootView, id);
      if (activeCallName == null) {
        break missingId;
      }

      id = ViewIds.active_call_profile;
      ProfileImageView activeCallProfile = ViewBindings.findChildViewById(rootView, id);
      if (activeCallProfile == null) {
        break missingId;
      }

      id = ViewIds.call_end_button;
      Button callEndButton = ViewBindings.findChildViewById(rootView, id);
      if (callEndButton == null) {
        break missingId;
      }

      // No lookup here, because findChildViewById searches only below the view it is given and
      // would never match the root itself. The cast comes before view_history_button is checked,
      // so a root of another type throws ClassCastException even if that button is also missing.
      LinearLayout dispatchActiveCallRoot = (LinearLayout) rootView;

      id = ViewIds.view_history_button;
      Button viewHistoryButton = ViewBindings.findChildViewById(rootView, id);
      if (viewHistoryButton == null) {
        break missingId;
      }

      return new DispatchActiveCallBinding((LinearLayout) rootView, activeCallChannel, activeCallName, activeCallProfile, callEndButton, dispatchActiveCallRoot, viewHistoryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
