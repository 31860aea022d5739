/*
 * Binds the sign-up form layout: four text-input fields for email, password, phone and username, a
 * consent text, a create button, and a QR-scan button inside its wrapper. inflate builds the view
 * tree and defers to bind, which resolves all eight children in a fixed order and stops with an
 * exception naming the first absent id. The fields are final and set once in the private
 * constructor, so a binding never changes which views it refers to. The root is held as a plain
 * LinearLayout, while the scan wrapper is the LinearLayoutEx subclass.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.seldezo.ui.LinearLayoutEx;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class FragmentSignupBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so the root only needs to be a LinearLayout or a subclass of it for the
   * cast in bind to succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton scanQrCodeButton;

  @NonNull
  public final LinearLayoutEx scanQrCodeWrapper;

  @NonNull
  public final TextView signupConsent;

  @NonNull
  public final Button signupCreate;

  @NonNull
  public final TextInputLayout signupEmail;

  @NonNull
  public final TextInputLayout signupPassword;

  @NonNull
  public final TextInputLayout signupPhone;

  @NonNull
  public final TextInputLayout signupUsername;

  private FragmentSignupBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton scanQrCodeButton, @NonNull LinearLayoutEx scanQrCodeWrapper,
      @NonNull TextView signupConsent, @NonNull Button signupCreate,
      @NonNull TextInputLayout signupEmail, @NonNull TextInputLayout signupPassword,
      @NonNull TextInputLayout signupPhone, @NonNull TextInputLayout signupUsername) {
    this.rootView = rootView;
    this.scanQrCodeButton = scanQrCodeButton;
    this.scanQrCodeWrapper = scanQrCodeWrapper;
    this.signupConsent = signupConsent;
    this.signupCreate = signupCreate;
    this.signupEmail = signupEmail;
    this.signupPassword = signupPassword;
    this.signupPhone = signupPhone;
    this.signupUsername = signupUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself. With attach true, addView attaches it,
    // and with a null parent that throws NullPointerException.
    View root = inflater.inflate(Layouts.fragment_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignupBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups run in the order scan button, scan wrapper, consent, create, email, password,
    // phone, username. If both the password and the phone fields are absent, the break happens at
    // signup_password, so the message names that id and phone is never checked.
    missingId: {
      id = ViewIds.scan_qr_code_button;
      // The generic lookup casts to MaterialButton on assignment. A view of another class under
      // this id throws ClassCastException and does not count as missing.
      MaterialButton scanQrCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (scanQrCodeButton == null) {
        break missingId;
      }

      id = ViewIds.scan_qr_code_wrapper;
      // Needs a LinearLayoutEx under this id, because a plain LinearLayout would fail the implicit
      // cast.
      LinearLayoutEx scanQrCodeWrapper = ViewBindings.findChildViewById(rootView, id);
      if (scanQrCodeWrapper == null) {
        break missingId;
      }

      id = ViewIds.signup_consent;
      TextView signupConsent = ViewBindings.findChildViewById(rootView, id);
      if (signupConsent == null) {
        break missingId;
      }

      id = ViewIds.signup_create;
      Button signupCreate = ViewBindings.findChildViewById(rootView, id);
      if (signupCreate == null) {
        break missingId;
      }

      id = ViewIds.signup_email;
      TextInputLayout signupEmail = ViewBindings.findChildViewById(rootView, id);
      if (signupEmail == null) {
        break missingId;
      }

      id = ViewIds.signup_password;
      TextInputLayout signupPassword = ViewBindings.findChildViewById(rootView, id);
      if (signupPassword == null) {
        break missingId;
      }

      id = ViewIds.signup_phone;
      TextInputLayout signupPhone = ViewBindings.findChildViewById(rootView, id);
      if (signupPhone == null) {
        break missingId;
      }

      id = ViewIds.signup_username;
      TextInputLayout signupUsername = ViewBindings.findChildViewById(rootView, id);
      if (signupUsername == null) {
        break missingId;
      }

      // Casting to LinearLayout also accepts a LinearLayoutEx root, and any other root class
      // throws ClassCastException.
      return new FragmentSignupBinding((LinearLayout) rootView, scanQrCodeButton, scanQrCodeWrapper,
          signupConsent, signupCreate, signupEmail, signupPassword, signupPhone, signupUsername);
    }
    // The resource name built here is the only detail in the exception, so the lookup order above
    // decides which view a maintainer is pointed to.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
