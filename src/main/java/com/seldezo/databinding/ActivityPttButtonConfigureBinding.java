/*
 * Looks up the views of the activity_ptt_button_configure layout once and holds them as typed,
 * non-null fields, so callers can reach each widget without repeated id searches. An instance
 * comes either from inflate, which builds the view tree from the layout and hands its root to
 * bind, or from bind called directly on a tree that was inflated elsewhere. bind resolves every id
 * in a fixed order and only constructs the object when all twenty-one views are present; otherwise
 * it throws before any instance exists. The object keeps no other state, and its final references
 * never change after construction.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.SpinnerEx;
import com.seldezo.ui.SwitchEx;

import app.resources.Layouts;
import app.resources.ViewIds;

/**
 * Implements ViewBinding, whose only requirement is getRoot; the typed fields are the extra value
 * this class adds.
 */
public final class ActivityPttButtonConfigureBinding implements ViewBinding {
  /**
   * Outermost view of the layout, kept private and exposed only through getRoot; bind casts to
   * LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchEx backgroundRemoteControlCheckBox;

  @NonNull
  public final TextView buttonBatteryLevelTextView;

  @NonNull
  public final TextView buttonConnectionTextView;

  /**
   * The spinners, contactLockedTextView and contactTextView fields come in numbered sets of three,
   * and each member is looked up under its own id, so they are distinct views rather than aliases.
   */
  @NonNull
  public final SpinnerEx buttonContactSpinner;

  @NonNull
  public final SpinnerEx buttonContactSpinner2;

  @NonNull
  public final SpinnerEx buttonContactSpinner3;

  @NonNull
  public final Button buttonDelete;

  @NonNull
  public final TextView buttonRSSITextView;

  @NonNull
  public final LinearLayout buttonSpecific;

  @NonNull
  public final RadioButton buttonType1;

  @NonNull
  public final RadioButton buttonType2;

  @NonNull
  public final RadioGroup buttonTypeOptions;

  @NonNull
  public final TextView buttonTypeTitle;

  @NonNull
  public final SpinnerEx configureModeSpinner;

  @NonNull
  public final TextView configureModeTitle;

  @NonNull
  public final TextView contactLockedTextView;

  @NonNull
  public final TextView contactLockedTextView2;

  @NonNull
  public final TextView contactLockedTextView3;

  @NonNull
  public final TextView contactTextView;

  @NonNull
  public final TextView contactTextView2;

  @NonNull
  public final TextView contactTextView3;

  /**
   * Private, so bind is the only way to get an instance and every argument has already been
   * checked for null there; the constructor only stores the references.
   */
  private ActivityPttButtonConfigureBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchEx backgroundRemoteControlCheckBox,
      @NonNull TextView buttonBatteryLevelTextView, @NonNull TextView buttonConnectionTextView,
      @NonNull SpinnerEx buttonContactSpinner, @NonNull SpinnerEx buttonContactSpinner2,
      @NonNull SpinnerEx buttonContactSpinner3, @NonNull Button buttonDelete,
      @NonNull TextView buttonRSSITextView, @NonNull LinearLayout buttonSpecific,
      @NonNull RadioButton buttonType1, @NonNull RadioButton buttonType2,
      @NonNull RadioGroup buttonTypeOptions, @NonNull TextView buttonTypeTitle,
      @NonNull SpinnerEx configureModeSpinner, @NonNull TextView configureModeTitle,
      @NonNull TextView contactLockedTextView, @NonNull TextView contactLockedTextView2,
      @NonNull TextView contactLockedTextView3, @NonNull TextView contactTextView,
      @NonNull TextView contactTextView2, @NonNull TextView contactTextView3) {
    this.rootView = rootView;
    this.backgroundRemoteControlCheckBox = backgroundRemoteControlCheckBox;
    this.buttonBatteryLevelTextView = buttonBatteryLevelTextView;
    this.buttonConnectionTextView = buttonConnectionTextView;
    this.buttonContactSpinner = buttonContactSpinner;
    this.buttonContactSpinner2 = buttonContactSpinner2;
    this.buttonContactSpinner3 = buttonContactSpinner3;
    this.buttonDelete = buttonDelete;
    this.buttonRSSITextView = buttonRSSITextView;
    this.buttonSpecific = buttonSpecific;
    this.buttonType1 = buttonType1;
    this.buttonType2 = buttonType2;
    this.buttonTypeOptions = buttonTypeOptions;
    this.buttonTypeTitle = buttonTypeTitle;
    this.configureModeSpinner = configureModeSpinner;
    this.configureModeTitle = configureModeTitle;
    this.contactLockedTextView = contactLockedTextView;
    this.contactLockedTextView2 = contactLockedTextView2;
    this.contactLockedTextView3 = contactLockedTextView3;
    this.contactTextView = contactTextView;
    this.contactTextView2 = contactTextView2;
    this.contactTextView3 = contactTextView3;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, typed narrower than View so callers
   * need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params from, so the root's
   * layout attributes are not applied and the returned root is left detached for the caller to
   * place.
   */
  @NonNull
  public static ActivityPttButtonConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false so the inflater returns the layout's own root rather than parent,
   * while parent still gives the root layout params suited to that container. Attaching is done by
   * hand with addView, so parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityPttButtonConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.activity_ptt_button_configure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Resolves each field's id in declaration order and stops at the first one findChildViewById
   * cannot locate; the labeled block gives every failure one shared throw path. The lookup
   * searches below rootView, so rootView must be the layout root, and the final cast requires it
   * to be a LinearLayout or a ClassCastException follows.
   */
  @NonNull
  public static ActivityPttButtonConfigureBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Leaving this block with break skips the return, so control reaches the code after it only
    // when a view was missing, with id still holding that view's id.
    missingId: {
      // Example: if this first switch is absent, id keeps this value, the other twenty lookups are
      // never made, and the exception names this id.
      id = ViewIds.backgroundRemoteControlCheckBox;
      SwitchEx backgroundRemoteControlCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (backgroundRemoteControlCheckBox == null) {
        break missingId;
      }

      id = ViewIds.buttonBatteryLevelTextView;
      TextView buttonBatteryLevelTextView = ViewBindings.findChildViewById(rootView, id);
      if (buttonBatteryLevelTextView == null) {
        break missingId;
      }

      id = ViewIds.buttonConnectionTextView;
      TextView buttonConnectionTextView = ViewBindings.findChildViewById(rootView, id);
      if (buttonConnectionTextView == null) {
        break missingId;
      }

      id = ViewIds.buttonContactSpinner;
      SpinnerEx buttonContactSpinner = ViewBindings.findChildViewById(rootView, id);
      if (buttonContactSpinner == null) {
        break missingId;
      }

      id = ViewIds.buttonContactSpinner2;
      SpinnerEx buttonContactSpinner2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonContactSpinner2 == null) {
        break missingId;
      }

      id = ViewIds.buttonContactSpinner3;
      SpinnerEx buttonContactSpinner3 = ViewBindings.findChildViewById(rootView, id);
      if (buttonContactSpinner3 == null) {
        break missingId;
      }

      id = ViewIds.buttonDelete;
      Button buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = ViewIds.buttonRSSITextView;
      TextView buttonRSSITextView = ViewBindings.findChildViewById(rootView, id);
      if (buttonRSSITextView == null) {
        break missingId;
      }

      id = ViewIds.buttonSpecific;
      LinearLayout buttonSpecific = ViewBindings.findChildViewById(rootView, id);
      if (buttonSpecific == null) {
        break missingId;
      }

      id = ViewIds.buttonType1;
      RadioButton buttonType1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonType1 == null) {
        break missingId;
      }

      id = ViewIds.buttonType2;
      RadioButton buttonType2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonType2 == null) {
        break missingId;
      }

      id = ViewIds.buttonTypeOptions;
      RadioGroup buttonTypeOptions = ViewBindings.findChildViewById(rootView, id);
      if (buttonTypeOptions == null) {
        break missingId;
      }

      id = ViewIds.buttonTypeTitle;
      TextView buttonTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (buttonTypeTitle == null) {
        break missingId;
      }

      id = ViewIds.configureModeSpinner;
      SpinnerEx configureModeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (configureModeSpinner == null) {
        break missingId;
      }

      id = ViewIds.configureModeTitle;
      TextView configureModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (configureModeTitle == null) {
        break missingId;
      }

      id = ViewIds.contactLockedTextView;
      TextView contactLockedTextView = ViewBindings.findChildViewById(rootView, id);
      if (contactLockedTextView == null) {
        break missingId;
      }

      id = ViewIds.contactLockedTextView2;
      TextView contactLockedTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (contactLockedTextView2 == null) {
        break missingId;
      }

      id = ViewIds.contactLockedTextView3;
      TextView contactLockedTextView3 = ViewBindings.findChildViewById(rootView, id);
      if (contactLockedTextView3 == null) {
        break missingId;
      }

      id = ViewIds.contactTextView;
      TextView contactTextView = ViewBindings.findChildViewById(rootView, id);
      if (contactTextView == null) {
        break missingId;
      }

      id = ViewIds.contactTextView2;
      TextView contactTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (contactTextView2 == null) {
        break missingId;
      }

      id = ViewIds.contactTextView3;
      TextView contactTextView3 = ViewBindings.findChildViewById(rootView, id);
      if (contactTextView3 == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned non-null; the cast of rootView is the
      // last check before the object exists.
      return new ActivityPttButtonConfigureBinding((LinearLayout) rootView,
          backgroundRemoteControlCheckBox, buttonBatteryLevelTextView, buttonConnectionTextView,
          buttonContactSpinner, buttonContactSpinner2, buttonContactSpinner3, buttonDelete,
          buttonRSSITextView, buttonSpecific, buttonType1, buttonType2, buttonTypeOptions,
          buttonTypeTitle, configureModeSpinner, configureModeTitle, contactLockedTextView,
          contactLockedTextView2, contactLockedTextView3, contactTextView, contactTextView2,
          contactTextView3);
    }
    // id is the first id whose lookup failed; getResourceName turns it into the package:type/entry
    // form, and would itself throw Resources.NotFoundException if the id had no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
