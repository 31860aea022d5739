/*
 * Binds Layouts.fragment_iap_manage_info, rooted in a ScrollView, to nine required child views:
 * three LinearLayout containers and six text views. bind finds them in declaration order and
 * throws a NullPointerException naming the first ID it cannot find, so no field of a returned
 * binding is null. Both inflate overloads inflate without attaching, optionally add the root to a
 * parent, then call bind; callers holding an already inflated root can call bind directly.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class FragmentIapManageInfoBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout cancelOption;

  @NonNull
  public final TextView cancelOptionTitle;

  @NonNull
  public final LinearLayout iapManageInfoContainer;

  @NonNull
  public final LinearLayout iapManageInfoDowngradeDisclaimerContainer;

  @NonNull
  public final TextView iapManageInfoDowngradeDisclaimerText;

  @NonNull
  public final TextView iapManageSubscriptionMakeChangesTextView;

  @NonNull
  public final TextView planPriceTextView;

  @NonNull
  public final TextView productNameTextView;

  @NonNull
  public final TextView productUserCountTextView;

  private FragmentIapManageInfoBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout cancelOption, @NonNull TextView cancelOptionTitle,
      @NonNull LinearLayout iapManageInfoContainer,
      @NonNull LinearLayout iapManageInfoDowngradeDisclaimerContainer,
      @NonNull TextView iapManageInfoDowngradeDisclaimerText,
      @NonNull TextView iapManageSubscriptionMakeChangesTextView,
      @NonNull TextView planPriceTextView, @NonNull TextView productNameTextView,
      @NonNull TextView productUserCountTextView) {
    this.rootView = rootView;
    this.cancelOption = cancelOption;
    this.cancelOptionTitle = cancelOptionTitle;
    this.iapManageInfoContainer = iapManageInfoContainer;
    this.iapManageInfoDowngradeDisclaimerContainer = iapManageInfoDowngradeDisclaimerContainer;
    this.iapManageInfoDowngradeDisclaimerText = iapManageInfoDowngradeDisclaimerText;
    this.iapManageSubscriptionMakeChangesTextView = iapManageSubscriptionMakeChangesTextView;
    this.planPriceTextView = planPriceTextView;
    this.productNameTextView = productNameTextView;
    this.productUserCountTextView = productUserCountTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIapManageInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // id is set before each lookup and left there on a break. For example, if planPriceTextView is
    // absent, six views were already found, the two product text views are skipped, and the
    // message names planPriceTextView.
    missingId: {
      id = ViewIds.cancelOption;
      LinearLayout cancelOption = ViewBindings.findChildViewById(rootView, id);
      if (cancelOption == null) {
        break missingId;
      }

      id = ViewIds.cancelOptionTitle;
      TextView cancelOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (cancelOptionTitle == null) {
        break missingId;
      }

      id = ViewIds.iapManageInfoContainer;
      LinearLayout iapManageInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (iapManageInfoContainer == null) {
        break missingId;
      }

      id = ViewIds.iapManageInfoDowngradeDisclaimerContainer;
      // Each container and each text view is looked up from the root on its own, so each needs its
      // own ID in the layout; finding a container does not mean the text views are found.
      LinearLayout iapManageInfoDowngradeDisclaimerContainer = ViewBindings.findChildViewById(rootView, id);
      if (iapManageInfoDowngradeDisclaimerContainer == null) {
        break missingId;
      }

      id = ViewIds.iapManageInfoDowngradeDisclaimerText;
      TextView iapManageInfoDowngradeDisclaimerText = ViewBindings.findChildViewById(rootView, id);
      if (iapManageInfoDowngradeDisclaimerText == null) {
        break missingId;
      }

      id = ViewIds.iapManageSubscriptionMakeChangesTextView;
      TextView iapManageSubscriptionMakeChangesTextView = ViewBindings.findChildViewById(rootView, id);
      if (iapManageSubscriptionMakeChangesTextView == null) {
        break missingId;
      }

      id = ViewIds.planPriceTextView;
      TextView planPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (planPriceTextView == null) {
        break missingId;
      }

      id = ViewIds.productNameTextView;
      TextView productNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (productNameTextView == null) {
        break missingId;
      }

      id = ViewIds.productUserCountTextView;
      TextView productUserCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (productUserCountTextView == null) {
        break missingId;
      }

      // All nine lookups passed; the root must also be a ScrollView or the cast throws
      // ClassCastException.
      return new FragmentIapManageInfoBinding((ScrollView) rootView, cancelOption,
          cancelOptionTitle, iapManageInfoContainer, iapManageInfoDowngradeDisclaimerContainer,
          iapManageInfoDowngradeDisclaimerText, iapManageSubscriptionMakeChangesTextView,
          planPriceTextView, productNameTextView, productUserCountTextView);
    }
    // id is the ID of the first failed lookup, converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentIapManageInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIapManageInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's root itself, which is what bind must
    // receive; the parent, if any, only provides layout params.
    View root = inflater.inflate(Layouts.fragment_iap_manage_info, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout lacking a required view fails here, after the root may already have been added to
    // the parent.
    return bind(root);
  }
}
