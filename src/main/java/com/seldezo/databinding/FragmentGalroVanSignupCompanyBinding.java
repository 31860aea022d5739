/*
 * Binds the Layouts.fragment_work_domain_signup_company layout to seven typed child-view fields
 * under a LinearLayout root. inflate builds the tree and passes its root to bind. bind finds each
 * child by id, in the same order as the fields, and constructs the binding only when all of them
 * are present. Otherwise it throws a NullPointerException naming the first id that was missing.
 * The action button, appbar and appbar separator use the same ids as the network signup binding.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.seldezo.ui.ProgressButton;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class FragmentGalroVanSignupCompanyBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned as a LinearLayout by getRoot; bind assumes that type
   * when it casts.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressButton galroVanSignupActionButton;

  /**
   * The appbar and separator are held as plain View, so no behaviour beyond View is available
   * without a cast.
   */
  @NonNull
  public final View galroVanSignupAppbar;

  @NonNull
  public final View galroVanSignupAppbarSeparator;

  @NonNull
  public final TextInputLayout galroVanSignupInputCompanyName;

  @NonNull
  public final TextInputLayout galroVanSignupInputName;

  @NonNull
  public final TextInputLayout galroVanSignupInputPassword;

  @NonNull
  public final TextView galroVanSignupInputPasswordSubtitle;

  private FragmentGalroVanSignupCompanyBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressButton galroVanSignupActionButton,
      @NonNull View galroVanSignupAppbar, @NonNull View galroVanSignupAppbarSeparator,
      @NonNull TextInputLayout galroVanSignupInputCompanyName,
      @NonNull TextInputLayout galroVanSignupInputName,
      @NonNull TextInputLayout galroVanSignupInputPassword,
      @NonNull TextView galroVanSignupInputPasswordSubtitle) {
    this.rootView = rootView;
    this.galroVanSignupActionButton = galroVanSignupActionButton;
    this.galroVanSignupAppbar = galroVanSignupAppbar;
    this.galroVanSignupAppbarSeparator = galroVanSignupAppbarSeparator;
    this.galroVanSignupInputCompanyName = galroVanSignupInputCompanyName;
    this.galroVanSignupInputName = galroVanSignupInputName;
    this.galroVanSignupInputPassword = galroVanSignupInputPassword;
    this.galroVanSignupInputPasswordSubtitle = galroVanSignupInputPasswordSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalroVanSignupCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalroVanSignupCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that the returned view is the layout root that bind expects;
    // any attaching happens in the addView step below.
    View root = inflater.inflate(Layouts.fragment_work_domain_signup_company, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers that pass true must
    // supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalroVanSignupCompanyBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up, so the error path can report the one that failed.
    int id;
    // Any failed lookup breaks out of this block to the throw below; success returns from inside
    // it. The first missing view in this order is the one reported, even if later views are also
    // missing.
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

      id = ViewIds.work_domain_signup_input_company_name;
      TextInputLayout galroVanSignupInputCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (galroVanSignupInputCompanyName == null) {
        break missingId;
      }

      id = ViewIds.work_domain_signup_input_name;
      TextInputLayout galroVanSignupInputName = ViewBindings.findChildViewById(rootView, id);
      if (galroVanSignupInputName == null) {
        break missingId;
      }

      id = ViewIds.work_domain_signup_input_password;
      TextInputLayout galroVanSignupInputPassword = ViewBindings.findChildViewById(rootView, id);
      if (galroVanSignupInputPassword == null) {
        break missingId;
      }

      id = ViewIds.work_domain_signup_input_password_subtitle;
      TextView galroVanSignupInputPasswordSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (galroVanSignupInputPasswordSubtitle == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all seven views were found; a root of another type
      // throws a ClassCastException.
      return new FragmentGalroVanSignupCompanyBinding((LinearLayout) rootView,
          galroVanSignupActionButton, galroVanSignupAppbar, galroVanSignupAppbarSeparator,
          galroVanSignupInputCompanyName, galroVanSignupInputName,
          galroVanSignupInputPassword, galroVanSignupInputPasswordSubtitle);
    }
    // Converts the numeric id into its resource name, so the message identifies the view in terms
    // a layout file uses.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
