/*
 * Holds typed references to the views of the activity_about layout so callers can reach them
 * without repeated lookups. Either inflate overload builds the layout and passes its root to bind.
 * bind finds each child by resource id in a fixed order and gives them all to the private
 * constructor, so an instance exists only once every view has been found. The fields are final and
 * keep the same views for the life of the binding, and getRoot returns the top LinearLayout that a
 * caller puts on screen. If a child is missing, binding ends with a NullPointerException that
 * names the absent id.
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

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.ImageViewEx;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button aboutAdjustPermissions;

  @NonNull
  public final Button aboutAdvancedNetworkSettings;

  @NonNull
  public final TextView aboutAppName;

  @NonNull
  public final LinearLayout aboutButtonsRoot;

  @NonNull
  public final TextView aboutCopyright;

  @NonNull
  public final Button aboutHelp;

  @NonNull
  public final TextView aboutLicensee;

  @NonNull
  public final TextView aboutLink;

  @NonNull
  public final Button aboutReportProblem;

  @NonNull
  public final Button aboutThirdPartyInfo;

  @NonNull
  public final ImageViewEx applogo;

  @NonNull
  public final TextView masterApp;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so none of the arguments is
   * null.
   */
  private ActivityAboutBinding(@NonNull LinearLayout rootView,
      @NonNull Button aboutAdjustPermissions, @NonNull Button aboutAdvancedNetworkSettings,
      @NonNull TextView aboutAppName, @NonNull LinearLayout aboutButtonsRoot,
      @NonNull TextView aboutCopyright, @NonNull Button aboutHelp, @NonNull TextView aboutLicensee,
      @NonNull TextView aboutLink, @NonNull Button aboutReportProblem,
      @NonNull Button aboutThirdPartyInfo, @NonNull ImageViewEx applogo,
      @NonNull TextView masterApp) {
    this.rootView = rootView;
    this.aboutAdjustPermissions = aboutAdjustPermissions;
    this.aboutAdvancedNetworkSettings = aboutAdvancedNetworkSettings;
    this.aboutAppName = aboutAppName;
    this.aboutButtonsRoot = aboutButtonsRoot;
    this.aboutCopyright = aboutCopyright;
    this.aboutHelp = aboutHelp;
    this.aboutLicensee = aboutLicensee;
    this.aboutLink = aboutLink;
    this.aboutReportProblem = aboutReportProblem;
    this.aboutThirdPartyInfo = aboutThirdPartyInfo;
    this.applogo = applogo;
    this.masterApp = masterApp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. Because the flag
    // given here is always false, the inflater never attaches the view itself, and the addView
    // below is the one place where attaching happens.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Child lookup is done by bind, which callers holding an already inflated view can also call
    // directly.
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, break out and report its id.
    int id;
    // id is set before each lookup, so after a break it still holds the id that was not found. For
    // example, if about_help is missing, the block exits with id equal to R.id.about_help. The
    // checks from about_licensee through master_app are skipped, and the message names about_help.
    missingId: {
      id = R.id.about_adjust_permissions;
      Button aboutAdjustPermissions = ViewBindings.findChildViewById(rootView, id);
      if (aboutAdjustPermissions == null) {
        break missingId;
      }

      id = R.id.about_advanced_network_settings;
      Button aboutAdvancedNetworkSettings = ViewBindings.findChildViewById(rootView, id);
      if (aboutAdvancedNetworkSettings == null) {
        break missingId;
      }

      id = R.id.about_app_name;
      TextView aboutAppName = ViewBindings.findChildViewById(rootView, id);
      if (aboutAppName == null) {
        break missingId;
      }

      id = R.id.about_buttons_root;
      LinearLayout aboutButtonsRoot = ViewBindings.findChildViewById(rootView, id);
      if (aboutButtonsRoot == null) {
        break missingId;
      }

      id = R.id.about_copyright;
      TextView aboutCopyright = ViewBindings.findChildViewById(rootView, id);
      if (aboutCopyright == null) {
        break missingId;
      }

      id = R.id.about_help;
      Button aboutHelp = ViewBindings.findChildViewById(rootView, id);
      if (aboutHelp == null) {
        break missingId;
      }

      id = R.id.about_licensee;
      TextView aboutLicensee = ViewBindings.findChildViewById(rootView, id);
      if (aboutLicensee == null) {
        break missingId;
      }

      id = R.id.about_link;
      TextView aboutLink = ViewBindings.findChildViewById(rootView, id);
      if (aboutLink == null) {
        break missingId;
      }

      id = R.id.about_report_problem;
      Button aboutReportProblem = ViewBindings.findChildViewById(rootView, id);
      if (aboutReportProblem == null) {
        break missingId;
      }

      id = R.id.about_third_party_info;
      Button aboutThirdPartyInfo = ViewBindings.findChildViewById(rootView, id);
      if (aboutThirdPartyInfo == null) {
        break missingId;
      }

      id = R.id.applogo;
      ImageViewEx applogo = ViewBindings.findChildViewById(rootView, id);
      if (applogo == null) {
        break missingId;
      }

      id = R.id.master_app;
      TextView masterApp = ViewBindings.findChildViewById(rootView, id);
      if (masterApp == null) {
        break missingId;
      }

      // Reached only when all twelve lookups have succeeded. The cast requires the root of the
      // layout to be a LinearLayout.
      return new ActivityAboutBinding((LinearLayout) rootView, aboutAdjustPermissions,
          aboutAdvancedNetworkSettings, aboutAppName, aboutButtonsRoot, aboutCopyright, aboutHelp,
          aboutLicensee, aboutLink, aboutReportProblem, aboutThirdPartyInfo, applogo, masterApp);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
