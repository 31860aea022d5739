/*
 * Binds the contacts_page_work layout, a LinearLayout root with sixteen required child views: a
 * ProgressButton, a ConstraintLayout, a separator View, eleven TextViews, an ImageView and a
 * MaterialCardView. inflate creates the tree, and bind resolves each child by ID inside one
 * labeled block. The result is either a binding with every field set or a NullPointerException
 * naming the first absent ID. The fields are public and final, so callers read the views directly,
 * and the set of views cannot change once bind returns.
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

import com.google.android.material.card.MaterialCardView;
import com.seldezo.ui.ProgressButton;

import app.resources.ViewIds;
import app.resources.Layouts;

public final class ContactsPageWorkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressButton actionButton;

  @NonNull
  public final ConstraintLayout actionGroup;

  /**
   * Typed as plain View, so any widget class the layout places under this ID is accepted.
   */
  @NonNull
  public final View actionSeparator;

  @NonNull
  public final TextView consentText;

  @NonNull
  public final TextView itemFiveTextView;

  @NonNull
  public final TextView itemFourTextView;

  @NonNull
  public final TextView itemOneTextView;

  @NonNull
  public final TextView itemSixTextView;

  @NonNull
  public final TextView itemThreeTextView;

  @NonNull
  public final TextView itemTwoTextView;

  @NonNull
  public final TextView linkRecipientAddressTextView;

  @NonNull
  public final ImageView promoImageView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final MaterialCardView workPageAdminRequiredCard;

  @NonNull
  public final TextView workPageAdminRequiredTextView;

  /**
   * Eleven parameters share the type TextView, so the compiler cannot catch two of them swapped at
   * the call in bind. The argument order there must match this list, which runs alphabetically by
   * name, so itemFiveTextView comes before itemOneTextView.
   */
  private ContactsPageWorkBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressButton actionButton, @NonNull ConstraintLayout actionGroup,
      @NonNull View actionSeparator, @NonNull TextView consentText,
      @NonNull TextView itemFiveTextView, @NonNull TextView itemFourTextView,
      @NonNull TextView itemOneTextView, @NonNull TextView itemSixTextView,
      @NonNull TextView itemThreeTextView, @NonNull TextView itemTwoTextView,
      @NonNull TextView linkRecipientAddressTextView, @NonNull ImageView promoImageView,
      @NonNull TextView subtitleTextView, @NonNull TextView titleTextView,
      @NonNull MaterialCardView workPageAdminRequiredCard,
      @NonNull TextView workPageAdminRequiredTextView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.actionGroup = actionGroup;
    this.actionSeparator = actionSeparator;
    this.consentText = consentText;
    this.itemFiveTextView = itemFiveTextView;
    this.itemFourTextView = itemFourTextView;
    this.itemOneTextView = itemOneTextView;
    this.itemSixTextView = itemSixTextView;
    this.itemThreeTextView = itemThreeTextView;
    this.itemTwoTextView = itemTwoTextView;
    this.linkRecipientAddressTextView = linkRecipientAddressTextView;
    this.promoImageView = promoImageView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.workPageAdminRequiredCard = workPageAdminRequiredCard;
    this.workPageAdminRequiredTextView = workPageAdminRequiredTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsPageWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsPageWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends its layout params to the root here. Adding happens in the explicit
    // addView, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(Layouts.contacts_page_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsPageWorkBinding bind(@NonNull View rootView) {
    int id;
    // Each assignment to id comes before its lookup, so after a break id holds the ID that failed.
    // For example, if promoImageView is absent, the eleven lookups before it succeed, the message
    // names promoImageView, and the four lookups after it never run. Only the first absent ID in
    // this order is ever reported.
    missingId: {
      id = ViewIds.actionButton;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view with this ID but a different class throws ClassCastException here instead of yielding
      // null.
      ProgressButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.actionGroup;
      ConstraintLayout actionGroup = ViewBindings.findChildViewById(rootView, id);
      if (actionGroup == null) {
        break missingId;
      }

      id = ViewIds.actionSeparator;
      View actionSeparator = ViewBindings.findChildViewById(rootView, id);
      if (actionSeparator == null) {
        break missingId;
      }

      // The resource ID is consent_text while the field is consentText, so an error for this view
      // shows the underscored name.
      id = ViewIds.consent_text;
      TextView consentText = ViewBindings.findChildViewById(rootView, id);
      if (consentText == null) {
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

      id = ViewIds.itemSixTextView;
      TextView itemSixTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemSixTextView == null) {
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

      id = ViewIds.linkRecipientAddressTextView;
      TextView linkRecipientAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (linkRecipientAddressTextView == null) {
        break missingId;
      }

      id = ViewIds.promoImageView;
      ImageView promoImageView = ViewBindings.findChildViewById(rootView, id);
      if (promoImageView == null) {
        break missingId;
      }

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

      // The card and its text are checked separately, so a layout that keeps the card but drops
      // the text inside it still fails, at the final check.
      id = ViewIds.workPageAdminRequiredCard;
      MaterialCardView workPageAdminRequiredCard = ViewBindings.findChildViewById(rootView, id);
      if (workPageAdminRequiredCard == null) {
        break missingId;
      }

      id = ViewIds.workPageAdminRequiredTextView;
      TextView workPageAdminRequiredTextView = ViewBindings.findChildViewById(rootView, id);
      if (workPageAdminRequiredTextView == null) {
        break missingId;
      }

      // Reached only after all sixteen checks pass. Casting the root throws ClassCastException if
      // the layout's root is not a LinearLayout.
      return new ContactsPageWorkBinding((LinearLayout) rootView, actionButton, actionGroup,
          actionSeparator, consentText, itemFiveTextView, itemFourTextView, itemOneTextView,
          itemSixTextView, itemThreeTextView, itemTwoTextView, linkRecipientAddressTextView,
          promoImageView, subtitleTextView, titleTextView, workPageAdminRequiredCard,
          workPageAdminRequiredTextView);
    }
    // getResourceName returns the package:type/entry form of the ID, and that form is what the
    // exception message shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
