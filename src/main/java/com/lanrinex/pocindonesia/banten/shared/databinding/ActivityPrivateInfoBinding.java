/*
 * Gives typed access to the activity_private_info layout, with email and phone sections plus a
 * privacy text and an inner container. Both inflate paths inflate without attaching, attach by
 * hand if asked, and call bind. bind resolves ten required views in a fixed order and throws a
 * NullPointerException naming the first missing ID. The outer root must be a LinearLayout. All
 * references are final and tied to a single inflation.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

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

import com.lanrinex.pocindonesia.R;

public final class ActivityPrivateInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView privateInfoEmailDetails;

  @NonNull
  public final TextView privateInfoEmailLabel;

  /**
   * This is an EditText and so takes typed input, unlike the label and details fields, which are
   * plain TextViews.
   */
  @NonNull
  public final EditText privateInfoEmailValue;

  @NonNull
  public final TextView privateInfoPhoneDetails;

  @NonNull
  public final TextView privateInfoPhoneLabel;

  /**
   * The phone value is editable like the email value, and the phone section also has its own
   * verification text and button.
   */
  @NonNull
  public final EditText privateInfoPhoneValue;

  @NonNull
  public final TextView privateInfoPhoneVerified;

  @NonNull
  public final Button privateInfoPhoneVerify;

  @NonNull
  public final TextView privateInfoPrivacy;

  /**
   * This view is nested inside rootView and is found by its ID, so it is a different object from
   * the root returned by getRoot.
   */
  @NonNull
  public final LinearLayout root;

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
    // Passing the parent with attachToRoot false lets the inflater build layout parameters without
    // adding the view. A true attachToParent needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.activity_private_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivateInfoBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be named in the error.
    int id;
    // The first failed lookup breaks out of this block. For example, with private_info_phone_value
    // and private_info_privacy both missing, the error names private_info_phone_value, because it
    // is looked up sixth and privacy ninth.
    missingId: {
      id = R.id.private_info_email_details;
      TextView privateInfoEmailDetails = ViewBindings.findChildViewById(rootView, id);
      if (privateInfoEmailDetails == null) {
        break missingId;
      }

      id = R.id.private_info_email_label;
      TextView privateInfoEmailLabel = ViewBindings.findChildViewById(rootView, id);
      if (privateInfoEmailLabel == null) {
        break missingId;
      }

      id = R.id.private_info_email_value;
      EditText privateInfoEmailValue = ViewBindings.findChildViewById(rootView, id);
      if (privateInfoEmailValue == null) {
        break missingId;
      }

      id = R.id.private_info_phone_details;
      TextView privateInfoPhoneDetails = ViewBindings.findChildViewById(rootView, id);
      if (privateInfoPhoneDetails == null) {
        break missingId;
      }

      id = R.id.private_info_phone_label;
      TextView privateInfoPhoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (privateInfoPhoneLabel == null) {
        break missingId;
      }

      id = R.id.private_info_phone_value;
      EditText privateInfoPhoneValue = ViewBindings.findChildViewById(rootView, id);
      if (privateInfoPhoneValue == null) {
        break missingId;
      }

      id = R.id.private_info_phone_verified;
      TextView privateInfoPhoneVerified = ViewBindings.findChildViewById(rootView, id);
      if (privateInfoPhoneVerified == null) {
        break missingId;
      }

      id = R.id.private_info_phone_verify;
      Button privateInfoPhoneVerify = ViewBindings.findChildViewById(rootView, id);
      if (privateInfoPhoneVerify == null) {
        break missingId;
      }

      id = R.id.private_info_privacy;
      TextView privateInfoPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (privateInfoPrivacy == null) {
        break missingId;
      }

      // This view is looked up last, and the search runs below rootView, so the root element
      // itself never satisfies it.
      id = R.id.root;
      LinearLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's outer element is a LinearLayout.
      return new ActivityPrivateInfoBinding((LinearLayout) rootView, privateInfoEmailDetails,
          privateInfoEmailLabel, privateInfoEmailValue, privateInfoPhoneDetails,
          privateInfoPhoneLabel, privateInfoPhoneValue, privateInfoPhoneVerified,
          privateInfoPhoneVerify, privateInfoPrivacy, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
