/*
 * Binds the views of the Layouts.fragment_work_domain_email layout to typed public fields, so
 * callers can reach them without their own lookups. Either inflate overload builds the view tree
 * and hands its root to bind. bind looks up eight required child views by id in a fixed order and
 * passes them, with the root, to the private constructor. A binding therefore exists only when
 * every child was found; the first missing one aborts bind with a NullPointerException that names
 * its id. All fields are final, so each binding stays tied to the single view tree it was built
 * from.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.seldezo.ui.ProgressButton;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class FragmentGalroVanEmailBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout fragmentGalroVanButtons;

  @NonNull
  public final ProgressButton fragmentGalroVanEmailContinueButton;

  @NonNull
  public final ScrollView fragmentGalroVanEmailIllustration;

  @NonNull
  public final TextInputLayout fragmentGalroVanEmailInputEmail;

  @NonNull
  public final TextView fragmentGalroVanEmailInputEmailSubtitle;

  @NonNull
  public final MaterialButton fragmentGalroVanEmailScanQrCodeButton;

  @NonNull
  public final TextView fragmentGalroVanEmailTitle;

  /**
   * Typed only as View, so callers need a cast before using anything beyond View methods.
   */
  @NonNull
  public final View galroVanSignupAppbar;

  /**
   * Private, so bind is the only way to create a binding, and it calls this only after every
   * lookup has returned a non-null view.
   */
  private FragmentGalroVanEmailBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout fragmentGalroVanButtons,
      @NonNull ProgressButton fragmentGalroVanEmailContinueButton,
      @NonNull ScrollView fragmentGalroVanEmailIllustration,
      @NonNull TextInputLayout fragmentGalroVanEmailInputEmail,
      @NonNull TextView fragmentGalroVanEmailInputEmailSubtitle,
      @NonNull MaterialButton fragmentGalroVanEmailScanQrCodeButton,
      @NonNull TextView fragmentGalroVanEmailTitle, @NonNull View galroVanSignupAppbar) {
    this.rootView = rootView;
    this.fragmentGalroVanButtons = fragmentGalroVanButtons;
    this.fragmentGalroVanEmailContinueButton = fragmentGalroVanEmailContinueButton;
    this.fragmentGalroVanEmailIllustration = fragmentGalroVanEmailIllustration;
    this.fragmentGalroVanEmailInputEmail = fragmentGalroVanEmailInputEmail;
    this.fragmentGalroVanEmailInputEmailSubtitle = fragmentGalroVanEmailInputEmailSubtitle;
    this.fragmentGalroVanEmailScanQrCodeButton = fragmentGalroVanEmailScanQrCodeButton;
    this.fragmentGalroVanEmailTitle = fragmentGalroVanEmailTitle;
    this.galroVanSignupAppbar = galroVanSignupAppbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalroVanEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a parent and is not
    // attached anywhere; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalroVanEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build the root's layout params from it.
    // attachToRoot stays false because inflate would otherwise return the parent instead of the
    // layout's root, and bind would then search the wrong view.
    View root = inflater.inflate(Layouts.fragment_work_domain_email, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalroVanEmailBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so after a break it names exactly the view
    // that was not found.
    int id;
    // Every null lookup breaks out of this labeled block, and success returns from inside it, so
    // reaching the code after the block means a view was missing. With several views missing, only
    // the first in this order is reported: if both the buttons and the title are absent, the
    // message names the buttons id.
    missingId: {
      id = ViewIds.fragment_work_domain_buttons;
      LinearLayout fragmentGalroVanButtons = ViewBindings.findChildViewById(rootView, id);
      if (fragmentGalroVanButtons == null) {
        break missingId;
      }

      id = ViewIds.fragment_work_domain_email_continue_button;
      ProgressButton fragmentGalroVanEmailContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentGalroVanEmailContinueButton == null) {
        break missingId;
      }

      id = ViewIds.fragment_work_domain_email_illustration;
      ScrollView fragmentGalroVanEmailIllustration = ViewBindings.findChildViewById(rootView, id);
      if (fragmentGalroVanEmailIllustration == null) {
        break missingId;
      }

      id = ViewIds.fragment_work_domain_email_input_email;
      TextInputLayout fragmentGalroVanEmailInputEmail = ViewBindings.findChildViewById(rootView, id);
      if (fragmentGalroVanEmailInputEmail == null) {
        break missingId;
      }

      id = ViewIds.fragment_work_domain_email_input_email_subtitle;
      TextView fragmentGalroVanEmailInputEmailSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentGalroVanEmailInputEmailSubtitle == null) {
        break missingId;
      }

      id = ViewIds.fragment_work_domain_email_scan_qr_code_button;
      MaterialButton fragmentGalroVanEmailScanQrCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentGalroVanEmailScanQrCodeButton == null) {
        break missingId;
      }

      id = ViewIds.fragment_work_domain_email_title;
      TextView fragmentGalroVanEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentGalroVanEmailTitle == null) {
        break missingId;
      }

      // Uses the work_domain_signup_appbar id, which the signup and upsell bindings also look up,
      // so this layout must declare a view with that same id.
      id = ViewIds.work_domain_signup_appbar;
      View galroVanSignupAppbar = ViewBindings.findChildViewById(rootView, id);
      if (galroVanSignupAppbar == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast assumes the layout root is a
      // FrameLayout and throws a ClassCastException if it is not.
      return new FragmentGalroVanEmailBinding((FrameLayout) rootView, fragmentGalroVanButtons,
          fragmentGalroVanEmailContinueButton, fragmentGalroVanEmailIllustration,
          fragmentGalroVanEmailInputEmail, fragmentGalroVanEmailInputEmailSubtitle,
          fragmentGalroVanEmailScanQrCodeButton, fragmentGalroVanEmailTitle,
          galroVanSignupAppbar);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message shows
    // a readable name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
