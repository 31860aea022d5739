/*
 * Binds the emergency upsell layout: a ConstraintLayout root with a promo image, title and
 * subtitle, five item texts, an action group with header and button, consent text, a close button,
 * a second MaterialButton, and two plain edge and separator views. bind resolves every child by id
 * in a fixed order and throws with the resource name of the first absent one. The root itself is
 * not looked up but taken straight from the view passed in. Both inflate overloads feed bind, so
 * either path yields a fully populated binding or an exception.
 */
package com.seldezo.databinding;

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

import com.google.android.material.button.MaterialButton;
import com.seldezo.ui.ImageButtonEx;

import app.resources.ViewIds;
import app.resources.Layouts;

public final class ActivityEmergencyUpsellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ConstraintLayout actionGroup;

  @NonNull
  public final TextView actionHeaderTextView;

  /**
   * Typed as plain View, so bind accepts any widget class under this id; the same holds for
   * bottomSeparator.
   */
  @NonNull
  public final View bottomEdge;

  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final TextView consentText;

  @NonNull
  public final MaterialButton dontTellMeAgainButton;

  @NonNull
  public final ImageButtonEx emergencyUpsellCloseButton;

  @NonNull
  public final TextView itemFiveTextView;

  @NonNull
  public final TextView itemFourTextView;

  @NonNull
  public final TextView itemOneTextView;

  @NonNull
  public final TextView itemThreeTextView;

  @NonNull
  public final TextView itemTwoTextView;

  @NonNull
  public final ImageView promoImageView;

  /**
   * Same instance as rootView. bind fills it by casting the passed view, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private; bind is its only caller and passes the same view twice, once as rootView and once as
   * root.
   */
  private ActivityEmergencyUpsellBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull ConstraintLayout actionGroup,
      @NonNull TextView actionHeaderTextView, @NonNull View bottomEdge,
      @NonNull View bottomSeparator, @NonNull TextView consentText,
      @NonNull MaterialButton dontTellMeAgainButton,
      @NonNull ImageButtonEx emergencyUpsellCloseButton, @NonNull TextView itemFiveTextView,
      @NonNull TextView itemFourTextView, @NonNull TextView itemOneTextView,
      @NonNull TextView itemThreeTextView, @NonNull TextView itemTwoTextView,
      @NonNull ImageView promoImageView, @NonNull ConstraintLayout root,
      @NonNull TextView subtitleTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.actionGroup = actionGroup;
    this.actionHeaderTextView = actionHeaderTextView;
    this.bottomEdge = bottomEdge;
    this.bottomSeparator = bottomSeparator;
    this.consentText = consentText;
    this.dontTellMeAgainButton = dontTellMeAgainButton;
    this.emergencyUpsellCloseButton = emergencyUpsellCloseButton;
    this.itemFiveTextView = itemFiveTextView;
    this.itemFourTextView = itemFourTextView;
    this.itemOneTextView = itemOneTextView;
    this.itemThreeTextView = itemThreeTextView;
    this.itemTwoTextView = itemTwoTextView;
    this.promoImageView = promoImageView;
    this.root = root;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmergencyUpsellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmergencyUpsellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attach is false. When attachToParent is
    // true the root is added below, so a null parent is usable only with attachToParent false.
    View root = inflater.inflate(Layouts.activity_emergency_upsell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmergencyUpsellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is reassigned before every lookup, so after a break it holds the id whose view was
    // absent.
    missingId: {
      // Lookups run in this order, so when several views are absent the message names the earliest
      // one. For example, with actionButton and titleTextView both gone, it reports actionButton.
      id = ViewIds.actionButton;
      // findChildViewById returns null when rootView is not a ViewGroup, so such a root fails
      // right here, reported as a missing actionButton.
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.actionGroup;
      ConstraintLayout actionGroup = ViewBindings.findChildViewById(rootView, id);
      if (actionGroup == null) {
        break missingId;
      }

      id = ViewIds.actionHeaderTextView;
      TextView actionHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (actionHeaderTextView == null) {
        break missingId;
      }

      // bottomEdge and bottomSeparator are fetched as View, so any view type under these ids
      // passes.
      id = ViewIds.bottomEdge;
      View bottomEdge = ViewBindings.findChildViewById(rootView, id);
      if (bottomEdge == null) {
        break missingId;
      }

      id = ViewIds.bottomSeparator;
      View bottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparator == null) {
        break missingId;
      }

      id = ViewIds.consent_text;
      TextView consentText = ViewBindings.findChildViewById(rootView, id);
      if (consentText == null) {
        break missingId;
      }

      id = ViewIds.dont_tell_me_again_button;
      MaterialButton dontTellMeAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (dontTellMeAgainButton == null) {
        break missingId;
      }

      id = ViewIds.emergencyUpsellCloseButton;
      ImageButtonEx emergencyUpsellCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (emergencyUpsellCloseButton == null) {
        break missingId;
      }

      id = ViewIds.itemFiveTextView;
      TextView itemFiveTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemFiveTextView == null) {
        break missingId;
      }

      id = ViewIds.itemFourTextView;
      TextView itemFourTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemFourTextView == null) {
        break missingId;
      }

      id = ViewIds.itemOneTextView;
      TextView itemOneTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemOneTextView == null) {
        break missingId;
      }

      id = ViewIds.itemThreeTextView;
      TextView itemThreeTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemThreeTextView == null) {
        break missingId;
      }

      id = ViewIds.itemTwoTextView;
      TextView itemTwoTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemTwoTextView == null) {
        break missingId;
      }

      id = ViewIds.promoImageView;
      ImageView promoImageView = ViewBindings.findChildViewById(rootView, id);
      if (promoImageView == null) {
        break missingId;
      }

      // findChildViewById searches only below the root's children and never returns rootView
      // itself, so this entry is taken with a cast. id is left unchanged here, so the root can
      // never be reported as missing.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = ViewIds.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = ViewIds.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. The same rootView becomes both the
      // private rootView and the public root field.
      return new ActivityEmergencyUpsellBinding((ConstraintLayout) rootView, actionButton,
          actionGroup, actionHeaderTextView, bottomEdge, bottomSeparator, consentText,
          dontTellMeAgainButton, emergencyUpsellCloseButton, itemFiveTextView, itemFourTextView,
          itemOneTextView, itemThreeTextView, itemTwoTextView, promoImageView, root,
          subtitleTextView, titleTextView);
    }
    // Every successful path has already returned, so reaching here means id holds the failed
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
