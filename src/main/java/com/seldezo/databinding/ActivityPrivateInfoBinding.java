/*
 * Binds the activity_private_info layout, keeping ten views found by id: six TextViews, two
 * EditTexts, a Button and an inner LinearLayout with id root. inflate builds the tree and passes
 * it to bind. bind looks each view up in a fixed order and stops at the first absent one, so a
 * returned instance has all ten fields set. The top-level view is held separately and must be a
 * LinearLayout, because bind casts it.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class ActivityPrivateInfoBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout, returned by getRoot. It is a different object from the
   * root field, which is a descendant found by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView privateInfoEmailDetails;

  @NonNull
  public final TextView privateInfoEmailLabel;

  @NonNull
  public final EditText privateInfoEmailValue;

  @NonNull
  public final TextView privateInfoPhoneDetails;

  @NonNull
  public final TextView privateInfoPhoneLabel;

  @NonNull
  public final EditText privateInfoPhoneValue;

  @NonNull
  public final TextView privateInfoPhoneVerified;

  @NonNull
  public final Button privateInfoPhoneVerify;

  @NonNull
  public final TextView privateInfoPrivacy;

  /**
   * A descendant with id root, found by searching below rootView. It is never rootView itself,
   * because that search skips the top view.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * Reached only from bind, after every argument has been looked up and found non-null.
   */
  private ActivityPrivateInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView privateInfoEmailDetails, @NonNull TextView privateInfoEmailLabel,
      @NonNull EditText privateInfoEmailValue, @NonNull TextView privateInfoPhoneDetails,
      @NonNull TextView privateInfoPhoneLabel, @NonNull EditText privateInfoPhoneValue,
      @NonNull TextView privateInfoPhoneVerified, @NonNull Button privateInfoPhoneVerify,
      @NonNull TextView privateInfoPrivacy, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.privateInfoEmailDetails = privateInfoEmailDetails;
    this.privateInfoEmailLabel = privateInfoEmailLabel;
    this.privateInfoEmailValue = privateInfoEmailValue;
    this.privateInfoPhoneDetails = privateInfoPhoneDetails;
    this.privateInfoPhoneLabel = privateInfoPhoneLabel;
    this.privateInfoPhoneValue = privateInfoPhoneValue;
    this.privateInfoPhoneVerified = privateInfoPhoneVerified;
    this.privateInfoPhoneVerify = privateInfoPhoneVerify;
    this.privateInfoPrivacy = privateInfoPrivacy;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivateInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivateInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root. Attaching is done by addView below, so bind
    // gets the inflated view rather than the parent.
    View root = inflater.inflate(Layouts.activity_private_info, parent, false);
    // attachToParent true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivateInfoBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = ViewIds.private_info_email_details;
      // The order of these lookups decides only which id the error names when several views are
      // absent. A found view is never checked again.
      TextView privateInfoEmailDetails = ViewBindings.findChildViewById(rootView, id);
      if (privateInfoEmailDetails == null) {
        break missingId;
      }

      id = ViewIds.private_info_email_label;
      TextView privateInfoEmailLabel = ViewBindings.findChildViewById(rootView, id);
      if (privateInfoEmailLabel == null) {
        break missingId;
      }

      id = ViewIds.private_info_email_value;
      EditText privateInfoEmailValue = ViewBindings.findChildViewById(rootView, id);
      if (privateInfoEmailValue == null) {
        break missingId;
      }

      id = ViewIds.private_info_phone_details;
      TextView privateInfoPhoneDetails = ViewBindings.findChildViewById(rootView, id);
      if (privateInfoPhoneDetails == null) {
        break missingId;
      }

      id = ViewIds.private_info_phone_label;
      TextView privateInfoPhoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (privateInfoPhoneLabel == null) {
        break missingId;
      }

      id = ViewIds.private_info_phone_value;
      EditText privateInfoPhoneValue = ViewBindings.findChildViewById(rootView, id);
      if (privateInfoPhoneValue == null) {
        break missingId;
      }

      id = ViewIds.private_info_phone_verified;
      TextView privateInfoPhoneVerified = ViewBindings.findChildViewById(rootView, id);
      if (privateInfoPhoneVerified == null) {
        break missingId;
      }

      id = ViewIds.private_info_phone_verify;
      Button privateInfoPhoneVerify = ViewBindings.findChildViewById(rootView, id);
      if (privateInfoPhoneVerify == null) {
        break missingId;
      }

      id = ViewIds.private_info_privacy;
      TextView privateInfoPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (privateInfoPrivacy == null) {
        break missingId;
      }

      // Looked up last, so a layout missing both private_info_privacy and the inner root reports
      // only private_info_privacy.
      id = ViewIds.root;
      LinearLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      // The cast runs after every lookup. A top-level view that is not a LinearLayout throws
      // ClassCastException here instead of the missing-view error.
      return new ActivityPrivateInfoBinding((LinearLayout) rootView, privateInfoEmailDetails,
          privateInfoEmailLabel, privateInfoEmailValue, privateInfoPhoneDetails,
          privateInfoPhoneLabel, privateInfoPhoneValue, privateInfoPhoneVerified,
          privateInfoPhoneVerify, privateInfoPrivacy, root);
    }
    // Example: if every view up to private_info_phone_verified is found but
    // private_info_phone_verify is not, id holds ViewIds.private_info_phone_verify and the message
    // names it. getResourceName throws Resources.NotFoundException for an id with no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
