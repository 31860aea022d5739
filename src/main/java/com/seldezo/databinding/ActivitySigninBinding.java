/*
 * Wraps the sign-in layout in a holder with one final field for each of its eighteen required
 * children: buttons, text inputs, several text views, a flipper, a switch, nested layouts and a
 * fragment container. Every path to an instance goes through bind, either from the inflate
 * overloads or from a caller that holds an inflated root. bind looks up the children in a fixed
 * order. It either returns a fully populated holder, in which no field is null, or throws at the
 * first child that is missing.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.SwitchEx;
import com.seldezo.ui.ViewFlipper;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class ActivitySigninBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. Its type comes from the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button loginContinueWithSso;

  @NonNull
  public final TextView loginError;

  @NonNull
  public final ViewFlipper loginFlipper;

  @NonNull
  public final Button loginForgotPassword;

  @NonNull
  public final LinearLayoutEx loginForgotPasswordWrapper;

  @NonNull
  public final TextInputLayout loginNetwork;

  @NonNull
  public final LinearLayout loginNetworkConfigured;

  @NonNull
  public final TextView loginNetworkConfiguredLabel;

  @NonNull
  public final TextView loginNetworkConfiguredValue;

  @NonNull
  public final TextInputLayout loginPassword;

  @NonNull
  public final Button loginSignin;

  @NonNull
  public final Button loginSigninWithOther;

  @NonNull
  public final TextView loginUpsellInfo;

  @NonNull
  public final TextInputLayout loginUsername;

  @NonNull
  public final SwitchEx loginSeldezoWork;

  @NonNull
  public final LinearLayout loginSeldezoWorkNetwork;

  @NonNull
  public final MaterialButton scanQrCodeButton;

  @NonNull
  public final FragmentContainerView signInFragmentSso;

  /**
   * Private, so only bind creates instances, and only after it has checked every argument for
   * null.
   */
  private ActivitySigninBinding(@NonNull LinearLayout rootView,
      @NonNull Button loginContinueWithSso, @NonNull TextView loginError,
      @NonNull ViewFlipper loginFlipper, @NonNull Button loginForgotPassword,
      @NonNull LinearLayoutEx loginForgotPasswordWrapper, @NonNull TextInputLayout loginNetwork,
      @NonNull LinearLayout loginNetworkConfigured, @NonNull TextView loginNetworkConfiguredLabel,
      @NonNull TextView loginNetworkConfiguredValue, @NonNull TextInputLayout loginPassword,
      @NonNull Button loginSignin, @NonNull Button loginSigninWithOther,
      @NonNull TextView loginUpsellInfo, @NonNull TextInputLayout loginUsername,
      @NonNull SwitchEx loginSeldezoWork, @NonNull LinearLayout loginSeldezoWorkNetwork,
      @NonNull MaterialButton scanQrCodeButton, @NonNull FragmentContainerView signInFragmentSso) {
    this.rootView = rootView;
    this.loginContinueWithSso = loginContinueWithSso;
    this.loginError = loginError;
    this.loginFlipper = loginFlipper;
    this.loginForgotPassword = loginForgotPassword;
    this.loginForgotPasswordWrapper = loginForgotPasswordWrapper;
    this.loginNetwork = loginNetwork;
    this.loginNetworkConfigured = loginNetworkConfigured;
    this.loginNetworkConfiguredLabel = loginNetworkConfiguredLabel;
    this.loginNetworkConfiguredValue = loginNetworkConfiguredValue;
    this.loginPassword = loginPassword;
    this.loginSignin = loginSignin;
    this.loginSigninWithOther = loginSigninWithOther;
    this.loginUpsellInfo = loginUpsellInfo;
    this.loginUsername = loginUsername;
    this.loginSeldezoWork = loginSeldezoWork;
    this.loginSeldezoWorkNetwork = loginSeldezoWorkNetwork;
    this.scanQrCodeButton = scanQrCodeButton;
    this.signInFragmentSso = signInFragmentSso;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySigninBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySigninBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent so the root gets matching layout params, and false keeps it
    // detached. The manual addView then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(Layouts.activity_signin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySigninBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after a break it still holds the ID of the
    // lookup that failed. Each step writes id before its lookup, which keeps the error message
    // pointing at the right view.
    int id;
    missingId: {
      id = ViewIds.login_continue_with_sso;
      // findChildViewById searches below the root, not the root itself. The result is cast to the
      // declared type, so a view with this ID but an incompatible class throws ClassCastException
      // instead of yielding null.
      Button loginContinueWithSso = ViewBindings.findChildViewById(rootView, id);
      // A null result means the layout has no such child. Breaking out skips every later lookup
      // and the constructor, and goes straight to the throw.
      if (loginContinueWithSso == null) {
        break missingId;
      }

      id = ViewIds.login_error;
      TextView loginError = ViewBindings.findChildViewById(rootView, id);
      if (loginError == null) {
        break missingId;
      }

      id = ViewIds.login_flipper;
      ViewFlipper loginFlipper = ViewBindings.findChildViewById(rootView, id);
      if (loginFlipper == null) {
        break missingId;
      }

      id = ViewIds.login_forgot_password;
      Button loginForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginForgotPassword == null) {
        break missingId;
      }

      id = ViewIds.login_forgot_password_wrapper;
      LinearLayoutEx loginForgotPasswordWrapper = ViewBindings.findChildViewById(rootView, id);
      if (loginForgotPasswordWrapper == null) {
        break missingId;
      }

      id = ViewIds.login_network;
      TextInputLayout loginNetwork = ViewBindings.findChildViewById(rootView, id);
      if (loginNetwork == null) {
        break missingId;
      }

      id = ViewIds.login_network_configured;
      LinearLayout loginNetworkConfigured = ViewBindings.findChildViewById(rootView, id);
      if (loginNetworkConfigured == null) {
        break missingId;
      }

      id = ViewIds.login_network_configured_label;
      TextView loginNetworkConfiguredLabel = ViewBindings.findChildViewById(rootView, id);
      if (loginNetworkConfiguredLabel == null) {
        break missingId;
      }

      id = ViewIds.login_network_configured_value;
      TextView loginNetworkConfiguredValue = ViewBindings.findChildViewById(rootView, id);
      if (loginNetworkConfiguredValue == null) {
        break missingId;
      }

      id = ViewIds.login_password;
      TextInputLayout loginPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginPassword == null) {
        break missingId;
      }

      id = ViewIds.login_signin;
      Button loginSignin = ViewBindings.findChildViewById(rootView, id);
      if (loginSignin == null) {
        break missingId;
      }

      id = ViewIds.login_signin_with_other;
      Button loginSigninWithOther = ViewBindings.findChildViewById(rootView, id);
      if (loginSigninWithOther == null) {
        break missingId;
      }

      id = ViewIds.login_upsell_info;
      TextView loginUpsellInfo = ViewBindings.findChildViewById(rootView, id);
      if (loginUpsellInfo == null) {
        break missingId;
      }

      id = ViewIds.login_username;
      TextInputLayout loginUsername = ViewBindings.findChildViewById(rootView, id);
      if (loginUsername == null) {
        break missingId;
      }

      id = ViewIds.login_seldezo_work;
      SwitchEx loginSeldezoWork = ViewBindings.findChildViewById(rootView, id);
      if (loginSeldezoWork == null) {
        break missingId;
      }

      id = ViewIds.login_seldezo_work_network;
      LinearLayout loginSeldezoWorkNetwork = ViewBindings.findChildViewById(rootView, id);
      if (loginSeldezoWorkNetwork == null) {
        break missingId;
      }

      id = ViewIds.scan_qr_code_button;
      MaterialButton scanQrCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (scanQrCodeButton == null) {
        break missingId;
      }

      id = ViewIds.signInFragmentSso;
      // This is the last required lookup. Once it passes, every local holds a non-null view.
      FragmentContainerView signInFragmentSso = ViewBindings.findChildViewById(rootView, id);
      if (signInFragmentSso == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of any other type throws ClassCastException
      // even when all eighteen children were found.
      return new ActivitySigninBinding((LinearLayout) rootView, loginContinueWithSso, loginError,
          loginFlipper, loginForgotPassword, loginForgotPasswordWrapper, loginNetwork,
          loginNetworkConfigured, loginNetworkConfiguredLabel, loginNetworkConfiguredValue,
          loginPassword, loginSignin, loginSigninWithOther, loginUpsellInfo, loginUsername,
          loginSeldezoWork, loginSeldezoWorkNetwork, scanQrCodeButton, signInFragmentSso);
    }
    // Reached only through a break. For example, if login_username is absent, the first thirteen
    // lookups succeed and id holds ViewIds.login_username, so the message ends with that ID's
    // resource name as returned by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    // The unchecked exception ensures callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
