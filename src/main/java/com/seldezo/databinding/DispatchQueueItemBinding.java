/*
 * Binds the five child views of Layouts.dispatch_queue_item, whose root is a LinearLayout, to
 * typed final fields. Callers either inflate the layout through one of the two inflate overloads,
 * both of which end in bind, or pass an already inflated root straight to bind. bind looks the
 * children up in a fixed order and throws a NullPointerException naming the first one it cannot
 * find, so a binding it returns never holds a null field.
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

import app.resources.Layouts;
import app.resources.ViewIds;

import com.seldezo.ui.LevelMeterView;
import com.seldezo.ui.ProfileImageView;

public final class DispatchQueueItemBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, which gives callers the root typed as a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button callQueueAcceptBtn;

  @NonNull
  public final LevelMeterView callQueueLevel;

  @NonNull
  public final TextView callQueueName;

  @NonNull
  public final ProfileImageView callQueueProfile;

  @NonNull
  public final TextView callQueueTime;

  private DispatchQueueItemBinding(@NonNull LinearLayout rootView,
      @NonNull Button callQueueAcceptBtn, @NonNull LevelMeterView callQueueLevel,
      @NonNull TextView callQueueName, @NonNull ProfileImageView callQueueProfile,
      @NonNull TextView callQueueTime) {
    this.rootView = rootView;
    this.callQueueAcceptBtn = callQueueAcceptBtn;
    this.callQueueLevel = callQueueLevel;
    this.callQueueName = callQueueName;
    this.callQueueProfile = callQueueProfile;
    this.callQueueTime = callQueueTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DispatchQueueItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // A null lookup breaks out with id still holding that lookup's ID. For example, if
    // call_queue_name is absent, the accept button and level meter were already found, the profile
    // and time views are never searched, and the message names call_queue_name.
    missingId: {
      id = ViewIds.call_queue_accept_btn;
      Button callQueueAcceptBtn = ViewBindings.findChildViewById(rootView, id);
      if (callQueueAcceptBtn == null) {
        break missingId;
      }

      id = ViewIds.call_queue_level;
      LevelMeterView callQueueLevel = ViewBindings.findChildViewById(rootView, id);
      if (callQueueLevel == null) {
        break missingId;
      }

      id = ViewIds.call_queue_name;
      TextView callQueueName = ViewBindings.findChildViewById(rootView, id);
      if (callQueueName == null) {
        break missingId;
      }

      id = ViewIds.call_queue_profile;
      ProfileImageView callQueueProfile = ViewBindings.findChildViewById(rootView, id);
      if (callQueueProfile == null) {
        break missingId;
      }

      id = ViewIds.call_queue_time;
      TextView callQueueTime = ViewBindings.findChildViewById(rootView, id);
      if (callQueueTime == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here, even after all five children were found.
      return new DispatchQueueItemBinding((LinearLayout) rootView, callQueueAcceptBtn,
          callQueueLevel, callQueueName, callQueueProfile, callQueueTime);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DispatchQueueItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DispatchQueueItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root, which is what
    // bind needs; the parent, when given, only supplies layout params.
    View root = inflater.inflate(Layouts.dispatch_queue_item, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
