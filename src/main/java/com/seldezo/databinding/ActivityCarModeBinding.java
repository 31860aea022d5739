/*
 * Wraps the car mode layout as final fields typed to each view: a LinearLayout root with status
 * texts, a contact name and status, a mic icon, a RoundAudioLevelIndicator and two edge views. The
 * inflate overloads build the tree from Layouts.activity_car_mode and hand its root to bind. Bind
 * looks up every required child in a fixed order and either builds a new instance or throws naming
 * the first view not found. The root itself doubles as the carModeRoot field, so rootView and
 * carModeRoot are the same object.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.RoundAudioLevelIndicator;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class ActivityCarModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appStatusIndicatorBusy;

  @NonNull
  public final TextView appStatusIndicatorSolo;

  @NonNull
  public final View bottomEdge;

  /**
   * Same object as rootView; bind casts the root rather than searching for it.
   */
  @NonNull
  public final LinearLayout carModeRoot;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final ImageView contactStatus;

  @NonNull
  public final LinearLayout contactStatusLayout;

  @NonNull
  public final ConstraintLayout messageStatusLayout;

  @NonNull
  public final ImageView micIcon;

  @NonNull
  public final RoundAudioLevelIndicator roundAudioLevelIndicator;

  @NonNull
  public final View topEdge;

  private ActivityCarModeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView appStatusIndicatorBusy, @NonNull TextView appStatusIndicatorSolo,
      @NonNull View bottomEdge, @NonNull LinearLayout carModeRoot, @NonNull TextView contactName,
      @NonNull ImageView contactStatus, @NonNull LinearLayout contactStatusLayout,
      @NonNull ConstraintLayout messageStatusLayout, @NonNull ImageView micIcon,
      @NonNull RoundAudioLevelIndicator roundAudioLevelIndicator, @NonNull View topEdge) {
    this.rootView = rootView;
    this.appStatusIndicatorBusy = appStatusIndicatorBusy;
    this.appStatusIndicatorSolo = appStatusIndicatorSolo;
    this.bottomEdge = bottomEdge;
    this.carModeRoot = carModeRoot;
    this.contactName = contactName;
    this.contactStatus = contactStatus;
    this.contactStatusLayout = contactStatusLayout;
    this.messageStatusLayout = messageStatusLayout;
    this.micIcon = micIcon;
    this.roundAudioLevelIndicator = roundAudioLevelIndicator;
    this.topEdge = topEdge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; false keeps inflate returning the new
    // root instead of the parent, so bind receives the right view.
    View root = inflater.inflate(Layouts.activity_car_mode, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarModeBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id naming
    // the missing view, and the throw after the block reports it; later lookups are skipped.
    missingId: {
      id = ViewIds.appStatusIndicatorBusy;
      TextView appStatusIndicatorBusy = ViewBindings.findChildViewById(rootView, id);
      if (appStatusIndicatorBusy == null) {
        break missingId;
      }

      id = ViewIds.appStatusIndicatorSolo;
      TextView appStatusIndicatorSolo = ViewBindings.findChildViewById(rootView, id);
      if (appStatusIndicatorSolo == null) {
        break missingId;
      }

      id = ViewIds.bottomEdge;
      View bottomEdge = ViewBindings.findChildViewById(rootView, id);
      if (bottomEdge == null) {
        break missingId;
      }

      // The root serves as carModeRoot and is cast rather than looked up, since findChildViewById
      // searches only rootView's descendants; a non-LinearLayout root fails here with
      // ClassCastException.
      LinearLayout carModeRoot = (LinearLayout) rootView;

      id = ViewIds.contactName;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = ViewIds.contactStatus;
      ImageView contactStatus = ViewBindings.findChildViewById(rootView, id);
      if (contactStatus == null) {
        break missingId;
      }

      id = ViewIds.contactStatusLayout;
      LinearLayout contactStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactStatusLayout == null) {
        break missingId;
      }

      id = ViewIds.messageStatusLayout;
      ConstraintLayout messageStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageStatusLayout == null) {
        break missingId;
      }

      id = ViewIds.micIcon;
      ImageView micIcon = ViewBindings.findChildViewById(rootView, id);
      if (micIcon == null) {
        break missingId;
      }

      id = ViewIds.roundAudioLevelIndicator;
      // The generic lookup result is cast on assignment, so a view with this id but another type
      // throws ClassCastException.
      RoundAudioLevelIndicator roundAudioLevelIndicator = ViewBindings.findChildViewById(rootView, id);
      if (roundAudioLevelIndicator == null) {
        break missingId;
      }

      id = ViewIds.topEdge;
      View topEdge = ViewBindings.findChildViewById(rootView, id);
      if (topEdge == null) {
        break missingId;
      }

      return new ActivityCarModeBinding((LinearLayout) rootView, appStatusIndicatorBusy,
          appStatusIndicatorSolo, bottomEdge, carModeRoot, contactName, contactStatus,
          contactStatusLayout, messageStatusLayout, micIcon, roundAudioLevelIndicator, topEdge);
    }
    // Example: if micIcon is absent, id still holds ViewIds.micIcon, so the message ends with that
    // id's resource name and the indicator and topEdge lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
