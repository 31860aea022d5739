/*
 * Binds the dispatch call history layout: a LinearLayout root with a header, a profile image, name
 * and status texts, close and action buttons, and a nested details section. bind looks up each
 * child in a fixed order and stops at the first absent one, throwing with its resource name. The
 * nested section is passed to DetailsHistoryBinding.bind, so callers reach its views through a
 * second binding object. Both inflate overloads end in bind.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.ProfileImageView;

import app.resources.ViewIds;
import app.resources.Layouts;

public final class ActivityDispatchCallHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding, not a View; its root is the view found under details_history.
   */
  @NonNull
  public final DetailsHistoryBinding detailsHistory;

  @NonNull
  public final Button dispatchActionButton;

  @NonNull
  public final ProfileImageView dispatchCallHistoryProfile;

  @NonNull
  public final TextView dispatchHistoryCallName;

  @NonNull
  public final TextView dispatchHistoryCallStatus;

  @NonNull
  public final ImageButton dispatchHistoryCloseButton;

  @NonNull
  public final LinearLayout dispatchHistoryHeader;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view.
   */
  private ActivityDispatchCallHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull DetailsHistoryBinding detailsHistory, @NonNull Button dispatchActionButton,
      @NonNull ProfileImageView dispatchCallHistoryProfile,
      @NonNull TextView dispatchHistoryCallName, @NonNull TextView dispatchHistoryCallStatus,
      @NonNull ImageButton dispatchHistoryCloseButton,
      @NonNull LinearLayout dispatchHistoryHeader) {
    this.rootView = rootView;
    this.detailsHistory = detailsHistory;
    this.dispatchActionButton = dispatchActionButton;
    this.dispatchCallHistoryProfile = dispatchCallHistoryProfile;
    this.dispatchHistoryCallName = dispatchHistoryCallName;
    this.dispatchHistoryCallStatus = dispatchHistoryCallStatus;
    this.dispatchHistoryCloseButton = dispatchHistoryCloseButton;
    this.dispatchHistoryHeader = dispatchHistoryHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDispatchCallHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDispatchCallHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attach is false. When attachToParent is
    // true the root is added below, so a null parent is usable only with attachToParent false.
    View root = inflater.inflate(Layouts.activity_dispatch_call_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDispatchCallHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // findChildViewById searches below the root's children and never matches rootView itself. id
    // is reassigned before each lookup, so after a break it still holds the view that was not
    // found.
    missingId: {
      id = ViewIds.details_history;
      View detailsHistory = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistory == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, before the remaining lookups.
      // Any check inside DetailsHistoryBinding.bind therefore runs ahead of the checks for this
      // layout's own views.
      DetailsHistoryBinding binding_detailsHistory = DetailsHistoryBinding.bind(detailsHistory);

      id = ViewIds.dispatch_action_button;
      Button dispatchActionButton = ViewBindings.findChildViewById(rootView, id);
      if (dispatchActionButton == null) {
        break missingId;
      }

      id = ViewIds.dispatch_call_history_profile;
      ProfileImageView dispatchCallHistoryProfile = ViewBindings.findChildViewById(rootView, id);
      if (dispatchCallHistoryProfile == null) {
        break missingId;
      }

      id = ViewIds.dispatch_history_call_name;
      TextView dispatchHistoryCallName = ViewBindings.findChildViewById(rootView, id);
      if (dispatchHistoryCallName == null) {
        break missingId;
      }

      id = ViewIds.dispatch_history_call_status;
      TextView dispatchHistoryCallStatus = ViewBindings.findChildViewById(rootView, id);
      if (dispatchHistoryCallStatus == null) {
        break missingId;
      }

      id = ViewIds.dispatch_history_close_button;
      ImageButton dispatchHistoryCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (dispatchHistoryCloseButton == null) {
        break missingId;
      }

      id = ViewIds.dispatch_history_header;
      LinearLayout dispatchHistoryHeader = ViewBindings.findChildViewById(rootView, id);
      if (dispatchHistoryHeader == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type raises
      // ClassCastException here rather than the missing-view exception.
      return new ActivityDispatchCallHistoryBinding((LinearLayout) rootView, binding_detailsHistory,
          dispatchActionButton, dispatchCallHistoryProfile, dispatchHistoryCallName,
          dispatchHistoryCallStatus, dispatchHistoryCloseButton, dispatchHistoryHeader);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the message.
    // For example, an absent close button reports the dispatch_history_close_button resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
