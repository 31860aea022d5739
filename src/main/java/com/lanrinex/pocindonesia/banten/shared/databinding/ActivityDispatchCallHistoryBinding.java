/*
 * Binds the dispatch call history layout. The root LinearLayout holds a header with a profile
 * image, call name, call status and close button, an action button and an included details_history
 * section. The included section is wrapped in its own DetailsHistoryBinding rather than kept as a
 * plain view. bind resolves the section first, builds its nested binding, then checks the six
 * remaining ids in order. The first missing id ends the process with a NullPointerException that
 * names it.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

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

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.ProfileImageView;

public final class ActivityDispatchCallHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding, not a view. It is built in bind from the view found under details_history.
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
   * Only bind calls this, after every lookup and the nested bind have succeeded.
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
    // No parent and no attachment, so the returned root is not yet in any view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDispatchCallHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. That happens only through addView below when
    // attachToParent is true, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_dispatch_call_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDispatchCallHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The included section is looked up as a plain View because only its id is checked here. The
      // typed access to its children comes from DetailsHistoryBinding.
      id = R.id.details_history;
      View detailsHistory = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistory == null) {
        break missingId;
      }
      // The nested bind runs before dispatch_action_button is looked up. Any exception it throws
      // surfaces before the later ids in this method are checked.
      DetailsHistoryBinding binding_detailsHistory = DetailsHistoryBinding.bind(detailsHistory);

      id = R.id.dispatch_action_button;
      Button dispatchActionButton = ViewBindings.findChildViewById(rootView, id);
      if (dispatchActionButton == null) {
        break missingId;
      }

      // Example: if the header views exist but dispatch_call_history_profile does not, the block
      // breaks here. id is left at R.id.dispatch_call_history_profile, and the name, status and
      // close-button lookups never run.
      id = R.id.dispatch_call_history_profile;
      ProfileImageView dispatchCallHistoryProfile = ViewBindings.findChildViewById(rootView, id);
      if (dispatchCallHistoryProfile == null) {
        break missingId;
      }

      id = R.id.dispatch_history_call_name;
      TextView dispatchHistoryCallName = ViewBindings.findChildViewById(rootView, id);
      if (dispatchHistoryCallName == null) {
        break missingId;
      }

      id = R.id.dispatch_history_call_status;
      TextView dispatchHistoryCallStatus = ViewBindings.findChildViewById(rootView, id);
      if (dispatchHistoryCallStatus == null) {
        break missingId;
      }

      id = R.id.dispatch_history_close_button;
      ImageButton dispatchHistoryCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (dispatchHistoryCloseButton == null) {
        break missingId;
      }

      id = R.id.dispatch_history_header;
      LinearLayout dispatchHistoryHeader = ViewBindings.findChildViewById(rootView, id);
      if (dispatchHistoryHeader == null) {
        break missingId;
      }

      // The nested binding is passed in place of the raw included view. The root must be a
      // LinearLayout, or this cast throws a ClassCastException.
      return new ActivityDispatchCallHistoryBinding((LinearLayout) rootView,
          binding_detailsHistory, dispatchActionButton, dispatchCallHistoryProfile,
          dispatchHistoryCallName, dispatchHistoryCallStatus, dispatchHistoryCloseButton,
          dispatchHistoryHeader);
    }
    // Resolves id to a name of the form package:id/entry, so the message points at the exact
    // layout id that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
