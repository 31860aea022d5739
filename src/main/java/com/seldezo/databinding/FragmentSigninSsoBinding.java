/*
 * Binds the sign-in layout, whose root is itself a ViewFlipper, and exposes an error text, a URL
 * input, continue and retry buttons, and the flipper. Inflating and binding follow the same path
 * as the other bindings: inflate produces a root and bind resolves the children by id, throwing on
 * the first one it cannot find. The flipper is not looked up as a child but is taken from the root
 * cast, so getRoot and ssoFlipper return the same object.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.seldezo.ui.ViewFlipper;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class FragmentSigninSsoBinding implements ViewBinding {
  /**
   * Same instance as ssoFlipper, because both come from casting the root passed to bind.
   */
  @NonNull
  private final ViewFlipper rootView;

  @NonNull
  public final TextView ssoErrorText;

  @NonNull
  public final ViewFlipper ssoFlipper;

  @NonNull
  public final Button ssoNetworkContinue;

  @NonNull
  public final TextInputLayout ssoNetworkUrl;

  @NonNull
  public final Button ssoRetryButton;

  private FragmentSigninSsoBinding(@NonNull ViewFlipper rootView, @NonNull TextView ssoErrorText,
      @NonNull ViewFlipper ssoFlipper, @NonNull Button ssoNetworkContinue,
      @NonNull TextInputLayout ssoNetworkUrl, @NonNull Button ssoRetryButton) {
    this.rootView = rootView;
    this.ssoErrorText = ssoErrorText;
    this.ssoFlipper = ssoFlipper;
    this.ssoNetworkContinue = ssoNetworkContinue;
    this.ssoNetworkUrl = ssoNetworkUrl;
    this.ssoRetryButton = ssoRetryButton;
  }

  @Override
  @NonNull
  public ViewFlipper getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSigninSsoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSigninSsoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, and the optional addView below does the attaching, so bind always
    // receives the inflated root itself.
    View root = inflater.inflate(Layouts.fragment_signin_sso, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSigninSsoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The error text is checked before the root is cast, so a missing error text is reported
      // even when the root is not a ViewFlipper.
      id = ViewIds.ssoErrorText;
      TextView ssoErrorText = ViewBindings.findChildViewById(rootView, id);
      if (ssoErrorText == null) {
        break missingId;
      }

      // The root view itself is the flipper
      ViewFlipper ssoFlipper = (ViewFlipper) rootView;

      // Because the flipper needs no lookup, its id can never appear in the exception. The
      // remaining three children are still searched beneath the root.
      id = ViewIds.ssoNetworkContinue;
      Button ssoNetworkContinue = ViewBindings.findChildViewById(rootView, id);
      if (ssoNetworkContinue == null) {
        break missingId;
      }

      id = ViewIds.ssoNetworkUrl;
      TextInputLayout ssoNetworkUrl = ViewBindings.findChildViewById(rootView, id);
      if (ssoNetworkUrl == null) {
        break missingId;
      }

      id = ViewIds.ssoRetryButton;
      Button ssoRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (ssoRetryButton == null) {
        break missingId;
      }

      // The root is cast once more for the root field. It is the same cast as above, so it cannot
      // fail here if the earlier one passed.
      return new FragmentSigninSsoBinding((ViewFlipper) rootView, ssoErrorText, ssoFlipper,
          ssoNetworkContinue, ssoNetworkUrl, ssoRetryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
