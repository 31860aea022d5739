/*
 * Gives typed access to the eighteen views of the sign-in layout. These are an error text, a
 * ViewFlipper, username, password and network input wrappers, several buttons, a switch with its
 * network row, a scroll container and a fragment container. Callers either inflate the layout,
 * which routes the new root into bind, or call bind on an existing root. bind resolves the views
 * in a fixed order and throws on the first absent id, so a returned binding never holds a null
 * view and every field is final once constructed.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.ScrollViewEx;
import com.seldezo.ui.SwitchEx;
import com.seldezo.ui.ViewFlipper;

public final class ActivitySigninBinding implements ViewBinding {
  /**
   * The layout root, exposed through getRoot; it is the same view passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView loginError;

  /**
   * This ViewFlipper is imported from the same package as the other custom widgets, not
   * android.widget.ViewFlipper; bind finds it by login_flipper.
   */
  @NonNull
  public final ViewFlipper loginFlipper;

  @NonNull
  public final Button loginForgotPassword;

  @NonNull
  public final LinearLayoutEx loginForgotPasswordWrapper;

  /**
   * The three TextInputLayout fields (loginNetwork, loginPassword, loginUsername) wrap their text
   * fields; read or set the text through getEditText() on each wrapper.
   */
  @NonNull
  public final TextInputLayout loginNetwork;

  /**
   * Bound independently of the loginNetwork input, together with its label and value TextViews
   * below; bind requires all three.
   */
  @NonNull
  public final LinearLayout loginNetworkConfigured;

  @NonNull
  public final TextView loginNetworkConfiguredLabel;

  @NonNull
  public final TextView loginNetworkConfiguredValue;

  @NonNull
  public final ImageButtonEx loginNetworkQrButton;

  @NonNull
  public final TextInputLayout loginPassword;

  @NonNull
  public final Button loginSignin;

  @NonNull
  public final Button loginSigninWithWebex;

  @NonNull
  public final TextView loginUpsellInfo;

  @NonNull
  public final TextInputLayout loginUsername;

  @NonNull
  public final SwitchEx loginSeldezoWork;

  @NonNull
  public final LinearLayout loginSeldezoWorkNetwork;

  @NonNull
  public final ScrollViewEx scroll;

  /**
   * A FragmentContainerView, so the fragment shown in it is placed through a FragmentManager using
   * this view's id rather than through this field.
   */
  @NonNull
  public final FragmentContainerView signInFragmentWebex;

  /**
   * Private, so instances come only from bind, which guarantees every argument is non-null.
   */
  private ActivitySigninBinding(@NonNull LinearLayout rootView, @NonNull TextView loginError,
      @NonNull ViewFlipper loginFlipper, @NonNull Button loginForgotPassword,
      @NonNull LinearLayoutEx loginForgotPasswordWrapper,
      @NonNull TextInputLayout loginNetwork, @NonNull LinearLayout loginNetworkConfigured,
      @NonNull TextView loginNetworkConfiguredLabel,
      @NonNull TextView loginNetworkConfiguredValue,
      @NonNull ImageButtonEx loginNetworkQrButton,
      @NonNull TextInputLayout loginPassword, @NonNull Button loginSignin,
      @NonNull Button loginSigninWithWebex, @NonNull TextView loginUpsellInfo,
      @NonNull TextInputLayout loginUsername, @NonNull SwitchEx loginSeldezoWork,
      @NonNull LinearLayout loginSeldezoWorkNetwork, @NonNull ScrollViewEx scroll,
      @NonNull FragmentContainerView signInFragmentWebex) {
    this.rootView = rootView;
    this.loginError = loginError;
    this.loginFlipper = loginFlipper;
    this.loginForgotPassword = loginForgotPassword;
    this.loginForgotPasswordWrapper = loginForgotPasswordWrapper;
    this.loginNetwork = loginNetwork;
    this.loginNetworkConfigured = loginNetworkConfigured;
    this.loginNetworkConfiguredLabel = loginNetworkConfiguredLabel;
    this.loginNetworkConfiguredValue = loginNetworkConfiguredValue;
    this.loginNetworkQrButton = loginNetworkQrButton;
    this.loginPassword = loginPassword;
    this.loginSignin = loginSignin;
    this.loginSigninWithWebex = loginSigninWithWebex;
    this.loginUpsellInfo = loginUpsellInfo;
    this.loginUsername = loginUsername;
    this.loginSeldezoWork = loginSeldezoWork;
    this.loginSeldezoWorkNetwork = loginSeldezoWorkNetwork;
    this.scroll = scroll;
    this.signInFragmentWebex = signInFragmentWebex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySigninBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached root with no parent, so no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySigninBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the root is added below instead, which
    // keeps the parent's layout params while still returning a binding.
    View root = inflater.inflate(R.layout.activity_signin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySigninBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still set to the view it tried, so the
    // code after the block can name it.
    missingId: {
      // Lookups follow the constructor's parameter order. If several views are missing, only the
      // first in this order is reported; login_error comes first and signInFragmentWebex last.
      id = R.id.login_error;
      TextView loginError = ViewBindings.findChildViewById(rootView, id);
      if (loginError == null) {
        break missingId;
      }

      id = R.id.login_flipper;
      ViewFlipper loginFlipper = ViewBindings.findChildViewById(rootView, id);
      if (loginFlipper == null) {
        break missingId;
      }

      id = R.id.login_forgot_password;
      Button loginForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginForgotPassword == null) {
        break missingId;
      }

      id = R.id.login_forgot_password_wrapper;
      LinearLayoutEx loginForgotPasswordWrapper = ViewBindings.findChildViewById(rootView, id);
      if (loginForgotPasswordWrapper == null) {
        break missingId;
      }

      id = R.id.login_network;
      TextInputLayout loginNetwork = ViewBindings.findChildViewById(rootView, id);
      if (loginNetwork == null) {
        break missingId;
      }

      id = R.id.login_network_configured;
      LinearLayout loginNetworkConfigured = ViewBindings.findChildViewById(rootView, id);
      if (loginNetworkConfigured == null) {
        break missingId;
      }

      id = R.id.login_network_configured_label;
      TextView loginNetworkConfiguredLabel = ViewBindings.findChildViewById(rootView, id);
      if (loginNetworkConfiguredLabel == null) {
        break missingId;
      }

      id = R.id.login_network_configured_value;
      TextView loginNetworkConfiguredValue = ViewBindings.findChildViewById(rootView, id);
      if (loginNetworkConfiguredValue == null) {
        break missingId;
      }

      id = R.id.login_network_qr_button;
      ImageButtonEx loginNetworkQrButton = ViewBindings.findChildViewById(rootView, id);
      if (loginNetworkQrButton == null) {
        break missingId;
      }

      id = R.id.login_password;
      TextInputLayout loginPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginPassword == null) {
        break missingId;
      }

      id = R.id.login_signin;
      Button loginSignin = ViewBindings.findChildViewById(rootView, id);
      if (loginSignin == null) {
        break missingId;
      }

      id = R.id.login_signin_with_webex;
      Button loginSigninWithWebex = ViewBindings.findChildViewById(rootView, id);
      if (loginSigninWithWebex == null) {
        break missingId;
      }

      id = R.id.login_upsell_info;
      TextView loginUpsellInfo = ViewBindings.findChildViewById(rootView, id);
      if (loginUpsellInfo == null) {
        break missingId;
      }

      id = R.id.login_username;
      TextInputLayout loginUsername = ViewBindings.findChildViewById(rootView, id);
      if (loginUsername == null) {
        break missingId;
      }

      id = R.id.login_seldezo_work;
      SwitchEx loginSeldezoWork = ViewBindings.findChildViewById(rootView, id);
      if (loginSeldezoWork == null) {
        break missingId;
      }

      id = R.id.login_seldezo_work_network;
      LinearLayout loginSeldezoWorkNetwork = ViewBindings.findChildViewById(rootView, id);
      if (loginSeldezoWorkNetwork == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollViewEx scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      // The last required view; reaching the return below means all eighteen lookups succeeded.
      id = R.id.signInFragmentWebex;
      FragmentContainerView signInFragmentWebex = ViewBindings.findChildViewById(rootView, id);
      if (signInFragmentWebex == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; a different root type throws
      // ClassCastException rather than the missing-view error.
      return new ActivitySigninBinding((LinearLayout) rootView, loginError, loginFlipper,
          loginForgotPassword, loginForgotPasswordWrapper, loginNetwork, loginNetworkConfigured,
          loginNetworkConfiguredLabel, loginNetworkConfiguredValue, loginNetworkQrButton,
          loginPassword, loginSignin, loginSigninWithWebex, loginUpsellInfo, loginUsername,
          loginSeldezoWork, loginSeldezoWorkNetwork, scroll, signInFragmentWebex);
    }
    // getResourceName turns the numeric id back into a readable package:type/entry name for the
    // message. It throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException makes a layout without a required view fail at bind time, not later at
    // first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
