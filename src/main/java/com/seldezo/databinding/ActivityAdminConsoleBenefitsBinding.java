/*
 * Binds a layout with a ConstraintLayout root to typed fields for its buttons, text views, promo
 * image and separator views. Callers either inflate through one of the inflate overloads or hand
 * an existing view to bind. bind looks up each child by ID in a fixed order, then either builds
 * the binding with all of them or throws for the first one missing. The root is exposed twice,
 * through getRoot and through the public root field, and both refer to the same object.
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

import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.ProgressButton;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class ActivityAdminConsoleBenefitsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressButton actionButton;

  @NonNull
  public final ConstraintLayout actionGroup;

  @NonNull
  public final View bottomEdge;

  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final ImageButtonEx consoleBenefitsCloseButton;

  @NonNull
  public final TextView itemFourTextView;

  @NonNull
  public final TextView itemOneTextView;

  @NonNull
  public final TextView itemThreeTextView;

  @NonNull
  public final TextView itemTwoTextView;

  @NonNull
  public final TextView linkRecipientAddressTextView;

  @NonNull
  public final TextView manualLoginInstructionsTextView;

  @NonNull
  public final TextView orLabelTextView;

  @NonNull
  public final ImageView promoImageView;

  /**
   * Same object as rootView, but set from a cast of the passed view in bind rather than from an ID
   * lookup. Unlike rootView it is public, so callers may read it directly.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private and called only from bind, so every field is non-null once an instance exists.
   */
  private ActivityAdminConsoleBenefitsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressButton actionButton, @NonNull ConstraintLayout actionGroup,
      @NonNull View bottomEdge, @NonNull View bottomSeparator,
      @NonNull ImageButtonEx consoleBenefitsCloseButton, @NonNull TextView itemFourTextView,
      @NonNull TextView itemOneTextView, @NonNull TextView itemThreeTextView,
      @NonNull TextView itemTwoTextView, @NonNull TextView linkRecipientAddressTextView,
      @NonNull TextView manualLoginInstructionsTextView, @NonNull TextView orLabelTextView,
      @NonNull ImageView promoImageView, @NonNull ConstraintLayout root,
      @NonNull TextView subtitleTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.actionGroup = actionGroup;
    this.bottomEdge = bottomEdge;
    this.bottomSeparator = bottomSeparator;
    this.consoleBenefitsCloseButton = consoleBenefitsCloseButton;
    this.itemFourTextView = itemFourTextView;
    this.itemOneTextView = itemOneTextView;
    this.itemThreeTextView = itemThreeTextView;
    this.itemTwoTextView = itemTwoTextView;
    this.linkRecipientAddressTextView = linkRecipientAddressTextView;
    this.manualLoginInstructionsTextView = manualLoginInstructionsTextView;
    this.orLabelTextView = orLabelTextView;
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
  public static ActivityAdminConsoleBenefitsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to derive layout parameters from, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdminConsoleBenefitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the real attach is the addView below, done only on request, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(Layouts.activity_admin_console_benefits, parent, false);
    if (attachToParent) {
      // addView runs before bind, so if a child is missing the exception is thrown after the root
      // has already been added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdminConsoleBenefitsBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup that returns null breaks out of this labeled block, skipping the return, and
    // control falls to the throw with id still holding the failed ID. Lookups run in this order,
    // so only the first missing view is reported. For example, if both bottomEdge and
    // titleTextView are absent, the message names bottomEdge.
    missingId: {
      id = ViewIds.actionButton;
      // findChildViewById searches beneath the root and returns null when no view has the ID. The
      // result is cast to the declared type, so a view of another class under this ID throws
      // ClassCastException instead of being reported as missing.
      ProgressButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.actionGroup;
      ConstraintLayout actionGroup = ViewBindings.findChildViewById(rootView, id);
      if (actionGroup == null) {
        break missingId;
      }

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

      id = ViewIds.consoleBenefitsCloseButton;
      ImageButtonEx consoleBenefitsCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (consoleBenefitsCloseButton == null) {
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

      id = ViewIds.linkRecipientAddressTextView;
      TextView linkRecipientAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (linkRecipientAddressTextView == null) {
        break missingId;
      }

      id = ViewIds.manualLoginInstructionsTextView;
      TextView manualLoginInstructionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (manualLoginInstructionsTextView == null) {
        break missingId;
      }

      id = ViewIds.orLabelTextView;
      TextView orLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (orLabelTextView == null) {
        break missingId;
      }

      id = ViewIds.promoImageView;
      ImageView promoImageView = ViewBindings.findChildViewById(rootView, id);
      if (promoImageView == null) {
        break missingId;
      }

      // The root needs no lookup because it is the passed view itself. The cast throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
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

      // rootView is passed again as the first argument, so the private rootView and the public
      // root end up as the same object.
      return new ActivityAdminConsoleBenefitsBinding((ConstraintLayout) rootView, actionButton,
          actionGroup, bottomEdge, bottomSeparator, consoleBenefitsCloseButton, itemFourTextView,
          itemOneTextView, itemThreeTextView, itemTwoTextView, linkRecipientAddressTextView,
          manualLoginInstructionsTextView, orLabelTextView, promoImageView, root, subtitleTextView,
          titleTextView);
    }
    // getResourceName gives the full resource name for the ID, a package:type/entry string, so the
    // message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws rather than returning null, so a caller never receives a partly bound
    // object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
