/*
 * Binds the views of the advanced settings screen layout to typed fields, so callers can reach
 * each check box, spinner, label and section header without their own lookups. A caller either
 * inflates the layout through one of the two inflate methods or hands an existing root view to
 * bind. Both routes end in bind, which finds every required child by id and wraps the section
 * headers in their own SectionBinding objects. If any child is absent, bind throws instead of
 * returning a partly filled binding. The resulting object only holds references and has no mutable
 * state.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.SpinnerEx;

/**
 * Holds one final reference per child view, so a binding instance stays tied to the single view
 * tree it was built from.
 */
public final class ActivityAdvancedSettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to LinearLayout, so the layout's top
   * element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox advancedDisableAnalytics;

  @NonNull
  public final SpinnerEx advancedKeepAliveMobile;

  @NonNull
  public final TextView advancedKeepAliveMobileTitle;

  @NonNull
  public final SpinnerEx advancedKeepAliveWifi;

  @NonNull
  public final TextView advancedKeepAliveWifiTitle;

  /**
   * Each SectionBinding field wraps a child view that bind found by id and then bound as a nested
   * layout, rather than the raw view itself.
   */
  @NonNull
  public final SectionBinding advancedNetworkingMobileTitle;

  @NonNull
  public final SectionBinding advancedNetworkingWifiTitle;

  @NonNull
  public final SectionBinding advancedPrivacyTitle;

  @NonNull
  public final SectionBinding advancedSecurityTitle;

  @NonNull
  public final AppCompatCheckBox advancedTcpOnlyMobile;

  @NonNull
  public final AppCompatCheckBox advancedTcpOnlyWifi;

  @NonNull
  public final AppCompatCheckBox advancedTls;

  @NonNull
  public final AppCompatCheckBox callSetupAsynchronous;

  @NonNull
  public final TextView callSetupDesc;

  @NonNull
  public final AppCompatCheckBox callSetupPresetup;

  @NonNull
  public final SectionBinding callSetupTitle;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only after every
   * lookup succeeded; no field is ever null.
   */
  private ActivityAdvancedSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox advancedDisableAnalytics, @NonNull SpinnerEx advancedKeepAliveMobile,
      @NonNull TextView advancedKeepAliveMobileTitle, @NonNull SpinnerEx advancedKeepAliveWifi,
      @NonNull TextView advancedKeepAliveWifiTitle, @NonNull SectionBinding advancedNetworkingMobileTitle,
      @NonNull SectionBinding advancedNetworkingWifiTitle, @NonNull SectionBinding advancedPrivacyTitle,
      @NonNull SectionBinding advancedSecurityTitle, @NonNull AppCompatCheckBox advancedTcpOnlyMobile,
      @NonNull AppCompatCheckBox advancedTcpOnlyWifi, @NonNull AppCompatCheckBox advancedTls,
      @NonNull AppCompatCheckBox callSetupAsynchronous, @NonNull TextView callSetupDesc,
      @NonNull AppCompatCheckBox callSetupPresetup, @NonNull SectionBinding callSetupTitle) {
    this.rootView = rootView;
    this.advancedDisableAnalytics = advancedDisableAnalytics;
    this.advancedKeepAliveMobile = advancedKeepAliveMobile;
    this.advancedKeepAliveMobileTitle = advancedKeepAliveMobileTitle;
    this.advancedKeepAliveWifi = advancedKeepAliveWifi;
    this.advancedKeepAliveWifiTitle = advancedKeepAliveWifiTitle;
    this.advancedNetworkingMobileTitle = advancedNetworkingMobileTitle;
    this.advancedNetworkingWifiTitle = advancedNetworkingWifiTitle;
    this.advancedPrivacyTitle = advancedPrivacyTitle;
    this.advancedSecurityTitle = advancedSecurityTitle;
    this.advancedTcpOnlyMobile = advancedTcpOnlyMobile;
    this.advancedTcpOnlyWifi = advancedTcpOnlyWifi;
    this.advancedTls = advancedTls;
    this.callSetupAsynchronous = callSetupAsynchronous;
    this.callSetupDesc = callSetupDesc;
    this.callSetupPresetup = callSetupPresetup;
    this.callSetupTitle = callSetupTitle;
  }

  /**
   * Satisfies ViewBinding; callers usually pass this root to setContentView or add it to a
   * container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityAdvancedSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdvancedSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attachToParent is true; the parent only
    // supplies layout params here, and attaching is done by hand below so that the root view, not
    // the parent, is what gets bound.
    View root = inflater.inflate(R.layout.activity_advanced_settings, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a failed lookup still leaves the root added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAdvancedSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labeled block acts as a single exit for failures: any break skips the constructor call
    // and falls through to the error path below.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss, so only the earliest missing view
      // in this order is named.
      id = R.id.advanced_disable_analytics;
      AppCompatCheckBox advancedDisableAnalytics = ViewBindings.findChildViewById(rootView, id);
      if (advancedDisableAnalytics == null) {
        break missingId;
      }

      id = R.id.advanced_keep_alive_mobile;
      SpinnerEx advancedKeepAliveMobile = ViewBindings.findChildViewById(rootView, id);
      if (advancedKeepAliveMobile == null) {
        break missingId;
      }

      id = R.id.advanced_keep_alive_mobile_title;
      TextView advancedKeepAliveMobileTitle = ViewBindings.findChildViewById(rootView, id);
      if (advancedKeepAliveMobileTitle == null) {
        break missingId;
      }

      id = R.id.advanced_keep_alive_wifi;
      SpinnerEx advancedKeepAliveWifi = ViewBindings.findChildViewById(rootView, id);
      if (advancedKeepAliveWifi == null) {
        break missingId;
      }

      id = R.id.advanced_keep_alive_wifi_title;
      TextView advancedKeepAliveWifiTitle = ViewBindings.findChildViewById(rootView, id);
      if (advancedKeepAliveWifiTitle == null) {
        break missingId;
      }

      id = R.id.advanced_networking_mobile_title;
      // Found as a plain View because it is the root of a nested section layout, which
      // SectionBinding binds next.
      View advancedNetworkingMobileTitle = ViewBindings.findChildViewById(rootView, id);
      if (advancedNetworkingMobileTitle == null) {
        break missingId;
      }
      // SectionBinding.bind performs its own lookups inside this header view, so a missing child
      // there fails in that call, not through the break below.
      SectionBinding _advancedNetworkingMobileTitle = SectionBinding.bind(advancedNetworkingMobileTitle);

      id = R.id.advanced_networking_wifi_title;
      View advancedNetworkingWifiTitle = ViewBindings.findChildViewById(rootView, id);
      if (advancedNetworkingWifiTitle == null) {
        break missingId;
      }
      SectionBinding _advancedNetworkingWifiTitle = SectionBinding.bind(advancedNetworkingWifiTitle);

      id = R.id.advanced_privacy_title;
      View advancedPrivacyTitle = ViewBindings.findChildViewById(rootView, id);
      if (advancedPrivacyTitle == null) {
        break missingId;
      }
      SectionBinding _advancedPrivacyTitle = SectionBinding.bind(advancedPrivacyTitle);

      id = R.id.advanced_security_title;
      View advancedSecurityTitle = ViewBindings.findChildViewById(rootView, id);
      if (advancedSecurityTitle == null) {
        break missingId;
      }
      SectionBinding _advancedSecurityTitle = SectionBinding.bind(advancedSecurityTitle);

      id = R.id.advanced_tcp_only_mobile;
      AppCompatCheckBox advancedTcpOnlyMobile = ViewBindings.findChildViewById(rootView, id);
      if (advancedTcpOnlyMobile == null) {
        break missingId;
      }

      id = R.id.advanced_tcp_only_wifi;
      AppCompatCheckBox advancedTcpOnlyWifi = ViewBindings.findChildViewById(rootView, id);
      if (advancedTcpOnlyWifi == null) {
        break missingId;
      }

      id = R.id.advanced_tls;
      AppCompatCheckBox advancedTls = ViewBindings.findChildViewById(rootView, id);
      if (advancedTls == null) {
        break missingId;
      }

      id = R.id.call_setup_asynchronous;
      AppCompatCheckBox callSetupAsynchronous = ViewBindings.findChildViewById(rootView, id);
      if (callSetupAsynchronous == null) {
        break missingId;
      }

      id = R.id.call_setup_desc;
      TextView callSetupDesc = ViewBindings.findChildViewById(rootView, id);
      if (callSetupDesc == null) {
        break missingId;
      }

      id = R.id.call_setup_presetup;
      AppCompatCheckBox callSetupPresetup = ViewBindings.findChildViewById(rootView, id);
      if (callSetupPresetup == null) {
        break missingId;
      }

      id = R.id.call_setup_title;
      View callSetupTitle = ViewBindings.findChildViewById(rootView, id);
      if (callSetupTitle == null) {
        break missingId;
      }
      SectionBinding _callSetupTitle = SectionBinding.bind(callSetupTitle);

      // Every local here is known to be non-null at this point. The cast throws ClassCastException
      // if the root is not a LinearLayout.
      return new ActivityAdvancedSettingsBinding((LinearLayout) rootView, advancedDisableAnalytics,
          advancedKeepAliveMobile, advancedKeepAliveMobileTitle, advancedKeepAliveWifi,
          advancedKeepAliveWifiTitle, _advancedNetworkingMobileTitle, _advancedNetworkingWifiTitle,
          _advancedPrivacyTitle, _advancedSecurityTitle, advancedTcpOnlyMobile, advancedTcpOnlyWifi,
          advancedTls, callSetupAsynchronous, callSetupDesc, callSetupPresetup, _callSetupTitle);
    }
    // Turns the numeric id into its full resource name, for example something of the form
    // package:id/advanced_tls, so the message names the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so callers never receive an
    // incomplete binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
