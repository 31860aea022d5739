/*
 * Wraps the inflated fragment_invite_required layout and exposes its compose view and app bar as
 * non-null fields. Both inflate overloads end in bind, which can also be called on a root that is
 * already inflated. bind looks up each child by id in a fixed order and throws, naming the first
 * id it cannot find, so a binding only exists when every view was found.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.LinearLayoutEx;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class FragmentInviteRequiredBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutEx rootView;

  @NonNull
  public final ComposeView fragmentInviteRequiredComposeView;

  /**
   * Holds the view with id work_domain_signup_appbar. It is typed as plain View, so the lookup
   * involves no narrowing cast.
   */
  @NonNull
  public final View galroVanSignupAppbar;

  private FragmentInviteRequiredBinding(@NonNull LinearLayoutEx rootView,
      @NonNull ComposeView fragmentInviteRequiredComposeView,
      @NonNull View galroVanSignupAppbar) {
    this.rootView = rootView;
    this.fragmentInviteRequiredComposeView = fragmentInviteRequiredComposeView;
    this.galroVanSignupAppbar = galroVanSignupAppbar;
  }

  @Override
  @NonNull
  public LinearLayoutEx getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInviteRequiredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInviteRequiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when a parent is given, so the parent only supplies
    // layout params and the next line does the adding. Passing true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(Layouts.fragment_invite_required, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInviteRequiredBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before it searches, so a break leaves id holding the id of the view that
    // was missing, which the message below uses.
    missingId: {
      id = ViewIds.fragment_invite_required_compose_view;
      ComposeView fragmentInviteRequiredComposeView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentInviteRequiredComposeView == null) {
        break missingId;
      }

      id = ViewIds.work_domain_signup_appbar;
      View galroVanSignupAppbar = ViewBindings.findChildViewById(rootView, id);
      if (galroVanSignupAppbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayoutEx.
      return new FragmentInviteRequiredBinding((LinearLayoutEx) rootView,
          fragmentInviteRequiredComposeView, galroVanSignupAppbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
