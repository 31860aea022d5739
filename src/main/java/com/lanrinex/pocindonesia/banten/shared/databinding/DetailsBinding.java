/*
 * Binds the details layout, a LinearLayoutEx root, to its action and replay buttons, several
 * nested contact containers, a flipper, a tab with its margin and strip views, a landscape
 * emergency button, and an included history section. bind resolves the views by id in a fixed
 * order and turns the included section into its own nested binding object. The inflate overloads
 * only decide whether the new root is attached to a parent before binding. The first id that
 * cannot be found raises a NullPointerException carrying that resource's name.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.SlidingFrameLayout;
import com.seldezo.ui.ViewFlipper;

/**
 * A view binding class for the view R.layout.details.
 */
public final class DetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutEx rootView;

  @NonNull
  public final ImageButtonEx detailsButtonActions;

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
   * Holds a nested binding rather than a view, so callers reach the history section's children
   * through this object instead of searching for them again.
   */
  @NonNull
  public final DetailsHistoryBinding detailsHistory;

  @NonNull
  public final LinearLayoutEx detailsTab;

  /**
   * Typed as a plain View, so any view class in the layout with this id satisfies the lookup.
   */
  @NonNull
  public final View detailsTabMargin;

  @NonNull
  public final View detailsTabStrip;

  @NonNull
  public final Button sendEmergencyLandscape;

  private DetailsBinding(@NonNull LinearLayoutEx rootView,
      @NonNull ImageButtonEx detailsButtonActions, @NonNull ImageButtonEx detailsButtonReplay,
      @NonNull FrameLayout detailsContact, @NonNull LinearLayout detailsContactActive,
      @NonNull FrameLayout detailsContactInner, @NonNull SlidingFrameLayout detailsContactWrapper,
      @NonNull ViewFlipper detailsFlipper, @NonNull DetailsHistoryBinding detailsHistory,
      @NonNull LinearLayoutEx detailsTab, @NonNull View detailsTabMargin,
      @NonNull View detailsTabStrip, @NonNull Button sendEmergencyLandscape) {
    this.rootView = rootView;
    this.detailsButtonActions = detailsButtonActions;
    this.detailsButtonReplay = detailsButtonReplay;
    this.detailsContact = detailsContact;
    this.detailsContactActive = detailsContactActive;
    this.detailsContactInner = detailsContactInner;
    this.detailsContactWrapper = detailsContactWrapper;
    this.detailsFlipper = detailsFlipper;
    this.detailsHistory = detailsHistory;
    this.detailsTab = detailsTab;
    this.detailsTabMargin = detailsTabMargin;
    this.detailsTabStrip = detailsTabStrip;
    this.sendEmergencyLandscape = sendEmergencyLandscape;
  }

  @Override
  @NonNull
  public LinearLayoutEx getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, which leaves the root without parent layout params and
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives correct layout params while keeping
    // control of attachment. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup jumps to the error code with id still naming that view. Lookups after the
    // missing one are skipped, so only the first absent id is reported; for example, with
    // details_contact absent, details_flipper is never searched.
    missingId: {
      id = R.id.details_button_actions;
      ImageButtonEx detailsButtonActions = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonActions == null) {
        break missingId;
      }

      id = R.id.details_button_replay;
      ImageButtonEx detailsButtonReplay = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonReplay == null) {
        break missingId;
      }

      id = R.id.details_contact;
      FrameLayout detailsContact = ViewBindings.findChildViewById(rootView, id);
      if (detailsContact == null) {
        break missingId;
      }

      id = R.id.details_contact_active;
      LinearLayout detailsContactActive = ViewBindings.findChildViewById(rootView, id);
      if (detailsContactActive == null) {
        break missingId;
      }

      id = R.id.details_contact_inner;
      FrameLayout detailsContactInner = ViewBindings.findChildViewById(rootView, id);
      if (detailsContactInner == null) {
        break missingId;
      }

      id = R.id.details_contact_wrapper;
      SlidingFrameLayout detailsContactWrapper = ViewBindings.findChildViewById(rootView, id);
      if (detailsContactWrapper == null) {
        break missingId;
      }

      id = R.id.details_flipper;
      ViewFlipper detailsFlipper = ViewBindings.findChildViewById(rootView, id);
      if (detailsFlipper == null) {
        break missingId;
      }

      id = R.id.details_history;
      // The included section is first found as a plain View under its include id, so a missing
      // include is reported like any other missing view.
      View detailsHistory = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistory == null) {
        break missingId;
      }
      // The nested bind resolves the history section's own children starting from the included
      // root.
      DetailsHistoryBinding binding_detailsHistory = DetailsHistoryBinding.bind(detailsHistory);

      id = R.id.details_tab;
      LinearLayoutEx detailsTab = ViewBindings.findChildViewById(rootView, id);
      if (detailsTab == null) {
        break missingId;
      }

      id = R.id.details_tab_margin;
      View detailsTabMargin = ViewBindings.findChildViewById(rootView, id);
      if (detailsTabMargin == null) {
        break missingId;
      }

      id = R.id.details_tab_strip;
      // Like the margin, the strip is bound as a plain View, so its concrete class in the layout
      // does not matter.
      View detailsTabStrip = ViewBindings.findChildViewById(rootView, id);
      if (detailsTabStrip == null) {
        break missingId;
      }

      id = R.id.send_emergency_landscape;
      Button sendEmergencyLandscape = ViewBindings.findChildViewById(rootView, id);
      if (sendEmergencyLandscape == null) {
        break missingId;
      }

      // The root must be a LinearLayoutEx or this cast throws ClassCastException. The nested
      // history binding is passed instead of the raw included view.
      return new DetailsBinding((LinearLayoutEx) rootView, detailsButtonActions,
          detailsButtonReplay, detailsContact, detailsContactActive, detailsContactInner,
          detailsContactWrapper, detailsFlipper, binding_detailsHistory, detailsTab,
          detailsTabMargin, detailsTabStrip, sendEmergencyLandscape);
    }
    // id still holds the last id attempted, so the message reports the view whose lookup came back
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
