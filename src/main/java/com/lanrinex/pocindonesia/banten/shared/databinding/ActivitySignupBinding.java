/*
 * Gives typed access to the seven views of the sign-up layout: username, email, phone and password
 * input wrappers, a username-check button, a create button and a consent text. inflate produces
 * the root and hands it to bind. bind resolves every view by id and throws, naming the first
 * missing one, so a returned binding has no null fields.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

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

import com.google.android.material.textfield.TextInputLayout;
import com.lanrinex.pocindonesia.R;

public final class ActivitySignupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button signupCheckUsername;

  @NonNull
  public final TextView signupConsent;

  @NonNull
  public final Button signupCreate;

  /**
   * The four TextInputLayout fields wrap their editable fields. Read entered text through
   * getEditText(), which may return null if the wrapper holds no edit text.
   */
  @NonNull
  public final TextInputLayout signupEmail;

  @NonNull
  public final TextInputLayout signupPassword;

  @NonNull
  public final TextInputLayout signupPhone;

  @NonNull
  public final TextInputLayout signupUsername;

  /**
   * Private, so the only way to obtain an instance is bind, either directly or through inflate.
   */
  private ActivitySignupBinding(@NonNull LinearLayout rootView,
      @NonNull Button signupCheckUsername, @NonNull TextView signupConsent,
      @NonNull Button signupCreate, @NonNull TextInputLayout signupEmail,
      @NonNull TextInputLayout signupPassword, @NonNull TextInputLayout signupPhone,
      @NonNull TextInputLayout signupUsername) {
    this.rootView = rootView;
    this.signupCheckUsername = signupCheckUsername;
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
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then adding the root by hand lets the parent provide layout
    // params. It also avoids the inflater returning the parent instead of the root.
    View root = inflater.inflate(R.layout.activity_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignupBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so on break it names the view that was not found. The
    // order runs signup_check_username through signup_username, and the earliest missing view in
    // that order is reported.
    missingId: {
      id = R.id.signup_check_username;
      Button signupCheckUsername = ViewBindings.findChildViewById(rootView, id);
      if (signupCheckUsername == null) {
        break missingId;
      }

      id = R.id.signup_consent;
      TextView signupConsent = ViewBindings.findChildViewById(rootView, id);
      if (signupConsent == null) {
        break missingId;
      }

      id = R.id.signup_create;
      Button signupCreate = ViewBindings.findChildViewById(rootView, id);
      if (signupCreate == null) {
        break missingId;
      }

      id = R.id.signup_email;
      TextInputLayout signupEmail = ViewBindings.findChildViewById(rootView, id);
      if (signupEmail == null) {
        break missingId;
      }

      id = R.id.signup_password;
      TextInputLayout signupPassword = ViewBindings.findChildViewById(rootView, id);
      if (signupPassword == null) {
        break missingId;
      }

      id = R.id.signup_phone;
      TextInputLayout signupPhone = ViewBindings.findChildViewById(rootView, id);
      if (signupPhone == null) {
        break missingId;
      }

      id = R.id.signup_username;
      TextInputLayout signupUsername = ViewBindings.findChildViewById(rootView, id);
      if (signupUsername == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The root is cast to LinearLayout, so any
      // other root type throws ClassCastException.
      return new ActivitySignupBinding((LinearLayout) rootView, signupCheckUsername, signupConsent,
          signupCreate, signupEmail, signupPassword, signupPhone, signupUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
