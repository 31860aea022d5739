/*
 * Inflates the car mode layout and exposes nine of its views as typed final fields, one of which
 * is the ConstraintLayout root itself. inflate passes the inflated root to bind, which checks
 * eight children by ID in a fixed order and only then calls the private constructor. If any child
 * is absent, bind throws with the resource name of the first missing ID, so a layout that lacks a
 * view fails at once.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.RoundAudioLevelIndicator;

public final class ActivityCarModeBinding implements ViewBinding {
  /**
   * bind casts this view to ConstraintLayout twice, so the layout's top element must be that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appStatusIndicatorBusy;

  @NonNull
  public final TextView appStatusIndicatorSolo;

  /**
   * Same object as rootView and getRoot(), not a separate child.
   */
  @NonNull
  public final ConstraintLayout carModeRoot;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final ImageView contactStatus;

  @NonNull
  public final ConstraintLayout contactStatusLayout;

  @NonNull
  public final ConstraintLayout messageStatusLayout;

  @NonNull
  public final ImageView micIcon;

  @NonNull
  public final RoundAudioLevelIndicator roundAudioLevelIndicator;

  /**
   * Only bind calls this, after every lookup has returned non-null.
   */
  private ActivityCarModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appStatusIndicatorBusy, @NonNull TextView appStatusIndicatorSolo,
      @NonNull ConstraintLayout carModeRoot, @NonNull TextView contactName,
      @NonNull ImageView contactStatus, @NonNull ConstraintLayout contactStatusLayout,
      @NonNull ConstraintLayout messageStatusLayout, @NonNull ImageView micIcon,
      @NonNull RoundAudioLevelIndicator roundAudioLevelIndicator) {
    this.rootView = rootView;
    this.appStatusIndicatorBusy = appStatusIndicatorBusy;
    this.appStatusIndicatorSolo = appStatusIndicatorSolo;
    this.carModeRoot = carModeRoot;
    this.contactName = contactName;
    this.contactStatus = contactStatus;
    this.contactStatusLayout = contactStatusLayout;
    this.messageStatusLayout = messageStatusLayout;
    this.micIcon = micIcon;
    this.roundAudioLevelIndicator = roundAudioLevelIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarModeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied until the caller places the
    // view in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; a given parent only supplies layout params, and attaching
    // happens below.
    View root = inflater.inflate(R.layout.activity_car_mode, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching comes first, so a missing view throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCarModeBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves the failing ID for the
    // message; only the first missing view in this order is reported.
    missingId: {
      id = R.id.appStatusIndicatorBusy;
      // findChildViewById searches below the root, so the root's own ID is never matched here; a
      // matching view of the wrong class throws ClassCastException.
      TextView appStatusIndicatorBusy = ViewBindings.findChildViewById(rootView, id);
      if (appStatusIndicatorBusy == null) {
        break missingId;
      }

      id = R.id.appStatusIndicatorSolo;
      TextView appStatusIndicatorSolo = ViewBindings.findChildViewById(rootView, id);
      if (appStatusIndicatorSolo == null) {
        break missingId;
      }

      // The root is reused instead of looked up, so id is not changed and this step cannot break
      // out; a root that is not a ConstraintLayout throws ClassCastException here, before the
      // later lookups.
      ConstraintLayout carModeRoot = (ConstraintLayout) rootView;

      id = R.id.contactName;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.contactStatus;
      ImageView contactStatus = ViewBindings.findChildViewById(rootView, id);
      if (contactStatus == null) {
        break missingId;
      }

      id = R.id.contactStatusLayout;
      ConstraintLayout contactStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactStatusLayout == null) {
        break missingId;
      }

      id = R.id.messageStatusLayout;
      ConstraintLayout messageStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageStatusLayout == null) {
        break missingId;
      }

      id = R.id.micIcon;
      ImageView micIcon = ViewBindings.findChildViewById(rootView, id);
      if (micIcon == null) {
        break missingId;
      }

      id = R.id.roundAudioLevelIndicator;
      RoundAudioLevelIndicator roundAudioLevelIndicator = ViewBindings.findChildViewById(rootView, id);
      if (roundAudioLevelIndicator == null) {
        break missingId;
      }

      // rootView and carModeRoot are the same object, so the root is stored in two fields.
      return new ActivityCarModeBinding((ConstraintLayout) rootView, appStatusIndicatorBusy,
          appStatusIndicatorSolo, carModeRoot, contactName, contactStatus, contactStatusLayout,
          messageStatusLayout, micIcon, roundAudioLevelIndicator);
    }
    // getResourceName yields a full name such as package:id/micIcon, naming the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    String message = "Missing required view with ID: ".concat(missingId);
    // The NullPointerException carries that name and is raised at bind time, before any field
    // could be left null.
    throw new NullPointerException(message);
  }
}
