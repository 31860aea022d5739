/*
 * Binds the contact details layout: a LinearLayoutEx root holding action buttons, a connect
 * switch, contact panels, a view flipper, tab views, a landscape emergency button with its wrapper
 * and badge, and a history section. Inflation goes through inflate, which defers to bind. bind
 * resolves all nineteen ids in a fixed order and stops at the first one that is missing. The
 * history section is the only child not stored as a raw view: its view is found here and handed to
 * DetailsHistoryBinding.bind, so callers reach its contents through the nested binding.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.SlidingFrameLayout;
import com.seldezo.ui.SwitchEx;
import com.seldezo.ui.TextViewEx;
import com.seldezo.ui.ViewFlipper;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class DetailsBinding implements ViewBinding {
  /**
   * Kept as the concrete LinearLayoutEx type so getRoot can return it without callers casting.
   */
  @NonNull
  private final LinearLayoutEx rootView;

  @NonNull
  public final ImageButtonEx detailsButtonActions;

  @NonNull
  public final ImageButtonEx detailsButtonConnect;

  @NonNull
  public final ImageButtonEx detailsButtonDisconnect;

  @NonNull
  public final ImageButtonEx detailsButtonProgress;

  @NonNull
  public final ImageButtonEx detailsButtonReplay;

  @NonNull
  public final FrameLayout detailsContact;

  @NonNull
  public final LinearLayout detailsContactActive;

  @NonNull
  public final FrameLayout detailsContactInner;

  @NonNull
  public final SlidingFrameLayout detailsContactWrapper;

  @NonNull
  public final ViewFlipper detailsFlipper;

  /**
   * A nested binding rather than a view; its own fields give access to the history section's
   * children.
   */
  @NonNull
  public final DetailsHistoryBinding detailsHistory;

  @NonNull
  public final TextViewEx detailsPendingReceipt;

  @NonNull
  public final SwitchEx detailsSwitchConnect;

  @NonNull
  public final LinearLayoutEx detailsTab;

  @NonNull
  public final View detailsTabMargin;

  @NonNull
  public final View detailsTabStrip;

  @NonNull
  public final Button sendEmergencyLandscape;

  @NonNull
  public final FrameLayout sendEmergencyLandscapeWrapper;

  @NonNull
  public final ImageView upsellBadgeLandscape;

  /**
   * Private, so instances come only from bind after every required view has been found.
   */
  private DetailsBinding(@NonNull LinearLayoutEx rootView,
      @NonNull ImageButtonEx detailsButtonActions, @NonNull ImageButtonEx detailsButtonConnect,
      @NonNull ImageButtonEx detailsButtonDisconnect,
      @NonNull ImageButtonEx detailsButtonProgress, @NonNull ImageButtonEx detailsButtonReplay,
      @NonNull FrameLayout detailsContact, @NonNull LinearLayout detailsContactActive,
      @NonNull FrameLayout detailsContactInner,
      @NonNull SlidingFrameLayout detailsContactWrapper, @NonNull ViewFlipper detailsFlipper,
      @NonNull DetailsHistoryBinding detailsHistory,
      @NonNull TextViewEx detailsPendingReceipt, @NonNull SwitchEx detailsSwitchConnect,
      @NonNull LinearLayoutEx detailsTab, @NonNull View detailsTabMargin,
      @NonNull View detailsTabStrip, @NonNull Button sendEmergencyLandscape,
      @NonNull FrameLayout sendEmergencyLandscapeWrapper,
      @NonNull ImageView upsellBadgeLandscape) {
    this.rootView = rootView;
    this.detailsButtonActions = detailsButtonActions;
    this.detailsButtonConnect = detailsButtonConnect;
    this.detailsButtonDisconnect = detailsButtonDisconnect;
    this.detailsButtonProgress = detailsButtonProgress;
    this.detailsButtonReplay = detailsButtonReplay;
    this.detailsContact = detailsContact;
    this.detailsContactActive = detailsContactActive;
    this.detailsContactInner = detailsContactInner;
    this.detailsContactWrapper = detailsContactWrapper;
    this.detailsFlipper = detailsFlipper;
    this.detailsHistory = detailsHistory;
    this.detailsPendingReceipt = detailsPendingReceipt;
    this.detailsSwitchConnect = detailsSwitchConnect;
    this.detailsTab = detailsTab;
    this.detailsTabMargin = detailsTabMargin;
    this.detailsTabStrip = detailsTabStrip;
    this.sendEmergencyLandscape = sendEmergencyLandscape;
    this.sendEmergencyLandscapeWrapper = sendEmergencyLandscapeWrapper;
    this.upsellBadgeLandscape = upsellBadgeLandscape;
  }

  @Override
  @NonNull
  public LinearLayoutEx getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no container layout parameters and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters from parent
    // while still returning the layout root. Callers that set attachToParent must supply a
    // non-null parent for the addView below.
    View root = inflater.inflate(Layouts.details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsBinding bind(@NonNull View rootView) {
    int id;
    // Every step writes id before its lookup and breaks out on null, so after a break id holds the
    // first missing view's id in the order below. If both details_flipper and details_tab were
    // absent, only details_flipper would be reported.
    missingId: {
      id = ViewIds.details_button_actions;
      ImageButtonEx detailsButtonActions = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonActions == null) {
        break missingId;
      }

      id = ViewIds.details_button_connect;
      ImageButtonEx detailsButtonConnect = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonConnect == null) {
        break missingId;
      }

      id = ViewIds.details_button_disconnect;
      ImageButtonEx detailsButtonDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonDisconnect == null) {
        break missingId;
      }

      id = ViewIds.details_button_progress;
      ImageButtonEx detailsButtonProgress = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonProgress == null) {
        break missingId;
      }

      id = ViewIds.details_button_replay;
      ImageButtonEx detailsButtonReplay = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonReplay == null) {
        break missingId;
      }

      id = ViewIds.details_contact;
      FrameLayout detailsContact = ViewBindings.findChildViewById(rootView, id);
      if (detailsContact == null) {
        break missingId;
      }

      id = ViewIds.details_contact_active;
      LinearLayout detailsContactActive = ViewBindings.findChildViewById(rootView, id);
      if (detailsContactActive == null) {
        break missingId;
      }

      id = ViewIds.details_contact_inner;
      FrameLayout detailsContactInner = ViewBindings.findChildViewById(rootView, id);
      if (detailsContactInner == null) {
        break missingId;
      }

      id = ViewIds.details_contact_wrapper;
      SlidingFrameLayout detailsContactWrapper = ViewBindings.findChildViewById(rootView, id);
      if (detailsContactWrapper == null) {
        break missingId;
      }

      id = ViewIds.details_flipper;
      ViewFlipper detailsFlipper = ViewBindings.findChildViewById(rootView, id);
      if (detailsFlipper == null) {
        break missingId;
      }

      id = ViewIds.details_history;
      // Looked up as a plain View because the next line wraps it in its own binding class rather
      // than storing it directly.
      View detailsHistory = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistory == null) {
        break missingId;
      }
      // The nested binding is built from the found history view, and this binding object, not the
      // view, is what the constructor stores in detailsHistory.
      DetailsHistoryBinding binding_detailsHistory = DetailsHistoryBinding.bind(detailsHistory);

      id = ViewIds.details_pending_receipt;
      TextViewEx detailsPendingReceipt = ViewBindings.findChildViewById(rootView, id);
      if (detailsPendingReceipt == null) {
        break missingId;
      }

      id = ViewIds.details_switch_connect;
      SwitchEx detailsSwitchConnect = ViewBindings.findChildViewById(rootView, id);
      if (detailsSwitchConnect == null) {
        break missingId;
      }

      id = ViewIds.details_tab;
      LinearLayoutEx detailsTab = ViewBindings.findChildViewById(rootView, id);
      if (detailsTab == null) {
        break missingId;
      }

      id = ViewIds.details_tab_margin;
      View detailsTabMargin = ViewBindings.findChildViewById(rootView, id);
      if (detailsTabMargin == null) {
        break missingId;
      }

      id = ViewIds.details_tab_strip;
      View detailsTabStrip = ViewBindings.findChildViewById(rootView, id);
      if (detailsTabStrip == null) {
        break missingId;
      }

      // The landscape emergency button, its wrapper and its badge are required like every other
      // view, so any layout variant used with this binding must contain all three ids.
      id = ViewIds.send_emergency_landscape;
      Button sendEmergencyLandscape = ViewBindings.findChildViewById(rootView, id);
      if (sendEmergencyLandscape == null) {
        break missingId;
      }

      id = ViewIds.send_emergency_landscape_wrapper;
      FrameLayout sendEmergencyLandscapeWrapper = ViewBindings.findChildViewById(rootView, id);
      if (sendEmergencyLandscapeWrapper == null) {
        break missingId;
      }

      id = ViewIds.upsell_badge_landscape;
      ImageView upsellBadgeLandscape = ViewBindings.findChildViewById(rootView, id);
      if (upsellBadgeLandscape == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayoutEx; any other root type throws
      // ClassCastException before a binding is created.
      return new DetailsBinding((LinearLayoutEx) rootView, detailsButtonActions,
          detailsButtonConnect, detailsButtonDisconnect, detailsButtonProgress, detailsButtonReplay,
          detailsContact, detailsContactActive, detailsContactInner, detailsContactWrapper,
          detailsFlipper, binding_detailsHistory, detailsPendingReceipt, detailsSwitchConnect,
          detailsTab, detailsTabMargin, detailsTabStrip, sendEmergencyLandscape,
          sendEmergencyLandscapeWrapper, upsellBadgeLandscape);
    }
    // Only reached via break. getResourceName turns the stored id into its full resource name, so
    // the exception message identifies which layout entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
