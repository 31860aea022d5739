/*
 * Binds the Layouts.fragment_work_domain_signup_network layout to eleven typed child views under a
 * LinearLayout root. inflate creates the tree and hands its root to bind. bind looks up each child
 * by id, in field order, and stops at the first one that is absent, throwing a
 * NullPointerException that names its id. Only when all eleven are found does it pass them, with
 * the root, to the private constructor. The appbar, appbar separator and action button ids are
 * shared with the company signup binding, and the appbar id also with the email and upsell
 * bindings.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.seldezo.plugininvite.SeldezoCountryCodePicker;
import com.seldezo.ui.ProgressButton;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class FragmentGalroVanSignupNetworkBinding implements ViewBinding {
  /**
   * Layout root, exposed through getRoot and assumed by bind to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressButton galroVanSignupActionButton;

  /**
   * Held as plain View, as in the other bindings that use this appbar id.
   */
  @NonNull
  public final View galroVanSignupAppbar;

  @NonNull
  public final View galroVanSignupAppbarSeparator;

  @NonNull
  public final TextView galroVanSignupConsent;

  /**
   * Typed as the project's own picker class, so bind's lookup requires the view with this id to be
   * of that class.
   */
  @NonNull
  public final SeldezoCountryCodePicker galroVanSignupCountryCodePicker;

  /**
   * Despite the spinner name, this is a TextInputLayout, and callers use it through that class's
   * API.
   */
  @NonNull
  public final TextInputLayout galroVanSignupIndustrySpinner;

  @NonNull
  public final TextInputLayout galroVanSignupNetworkName;

  @NonNull
  public final TextView galroVanSignupNetworkNameSubtitle;

  /**
   * Also a TextInputLayout despite the spinner name, like the industry field.
   */
  @NonNull
  public final TextInputLayout galroVanSignupNumberUsersSpinner;

  @NonNull
  public final EditText galroVanSignupPhone;

  @NonNull
  public final LinearLayoutCompat galroVanSignupPhoneContainer;

  /**
   * Private, and called only from bind once all eleven lookups have returned non-null views.
   */
  private FragmentGalroVanSignupNetworkBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressButton galroVanSignupActionButton,
      @NonNull View galroVanSignupAppbar, @NonNull View galroVanSignupAppbarSeparator,
      @NonNull TextView galroVanSignupConsent,
      @NonNull SeldezoCountryCodePicker galroVanSignupCountryCodePicker,
      @NonNull TextInputLayout galroVanSignupIndustrySpinner,
      @NonNull TextInputLayout galroVanSignupNetworkName,
      @NonNull TextView galroVanSignupNetworkNameSubtitle,
      @NonNull TextInputLayout galroVanSignupNumberUsersSpinner,
      @NonNull EditText galroVanSignupPhone,
      @NonNull LinearLayoutCompat galroVanSignupPhoneContainer) {
    this.rootView = rootView;
    this.galroVanSignupActionButton = galroVanSignupActionButton;
    this.galroVanSignupAppbar = galroVanSignupAppbar;
    this.galroVanSignupAppbarSeparator = galroVanSignupAppbarSeparator;
    this.galroVanSignupConsent = galroVanSignupConsent;
    this.galroVanSignupCountryCodePicker = galroVanSignupCountryCodePicker;
    this.galroVanSignupIndustrySpinner = galroVanSignupIndustrySpinner;
    this.galroVanSignupNetworkName = galroVanSignupNetworkName;
    this.galroVanSignupNetworkNameSubtitle = galroVanSignupNetworkNameSubtitle;
    this.galroVanSignupNumberUsersSpinner = galroVanSignupNumberUsersSpinner;
    this.galroVanSignupPhone = galroVanSignupPhone;
    this.galroVanSignupPhoneContainer = galroVanSignupPhoneContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalroVanSignupNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is left unattached for the caller
    // to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalroVanSignupNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root itself; attaching to parent,
    // if requested, is done separately below.
    View root = inflater.inflate(Layouts.fragment_work_domain_signup_network, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalroVanSignupNetworkBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it still holds the id that produced null.
    int id;
    // Any null result breaks to the throw after this block, while success returns from inside. If,
    // for example, both the consent text and the phone field are missing, only the consent id is
    // reported, because it is checked first.
    missingId: {
      id = ViewIds.work_domain_signup_action_button;
      ProgressButton galroVanSignupActionButton = ViewBindings.findChildViewById(rootView, id);
      if (galroVanSignupActionButton == null) {
        break missingId;
      }

      id = ViewIds.work_domain_signup_appbar;
      View galroVanSignupAppbar = ViewBindings.findChildViewById(rootView, id);
      if (galroVanSignupAppbar == null) {
        break missingId;
      }

      id = ViewIds.work_domain_signup_appbar_separator;
      View galroVanSignupAppbarSeparator = ViewBindings.findChildViewById(rootView, id);
      if (galroVanSignupAppbarSeparator == null) {
        break missingId;
      }

      id = ViewIds.work_domain_signup_consent;
      TextView galroVanSignupConsent = ViewBindings.findChildViewById(rootView, id);
      if (galroVanSignupConsent == null) {
        break missingId;
      }

      id = ViewIds.work_domain_signup_country_code_picker;
      SeldezoCountryCodePicker galroVanSignupCountryCodePicker = ViewBindings.findChildViewById(rootView, id);
      if (galroVanSignupCountryCodePicker == null) {
        break missingId;
      }

      id = ViewIds.work_domain_signup_industry_spinner;
      TextInputLayout galroVanSignupIndustrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (galroVanSignupIndustrySpinner == null) {
        break missingId;
      }

      id = ViewIds.work_domain_signup_network_name;
      TextInputLayout galroVanSignupNetworkName = ViewBindings.findChildViewById(rootView, id);
      if (galroVanSignupNetworkName == null) {
        break missingId;
      }

      id = ViewIds.work_domain_signup_network_name_subtitle;
      TextView galroVanSignupNetworkNameSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (galroVanSignupNetworkNameSubtitle == null) {
        break missingId;
      }

      id = ViewIds.work_domain_signup_number_users_spinner;
      TextInputLayout galroVanSignupNumberUsersSpinner = ViewBindings.findChildViewById(rootView, id);
      if (galroVanSignupNumberUsersSpinner == null) {
        break missingId;
      }

      id = ViewIds.work_domain_signup_phone;
      EditText galroVanSignupPhone = ViewBindings.findChildViewById(rootView, id);
      if (galroVanSignupPhone == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means every one of the eleven views was found.
      id = ViewIds.work_domain_signup_phone_container;
      LinearLayoutCompat galroVanSignupPhoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (galroVanSignupPhoneContainer == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws a ClassCastException if the layout's top view is
      // of another type.
      return new FragmentGalroVanSignupNetworkBinding((LinearLayout) rootView,
          galroVanSignupActionButton, galroVanSignupAppbar, galroVanSignupAppbarSeparator,
          galroVanSignupConsent, galroVanSignupCountryCodePicker,
          galroVanSignupIndustrySpinner, galroVanSignupNetworkName,
          galroVanSignupNetworkNameSubtitle, galroVanSignupNumberUsersSpinner,
          galroVanSignupPhone, galroVanSignupPhoneContainer);
    }
    // The resource name gives the missing view's id in package:type/entry form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
