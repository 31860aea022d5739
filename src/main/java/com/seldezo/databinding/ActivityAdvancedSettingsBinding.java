/*
 * Binds the advanced settings layout to typed fields. Its LinearLayout root holds check boxes, two
 * SpinnerEx pickers, text views and five included sections. Plain widgets are found by ID and
 * stored as they are. Each included section is found by ID and then wrapped by
 * SectionBinding.bind, so those fields hold nested bindings rather than views. bind checks IDs in
 * a fixed order and throws on the first missing one, and both inflate overloads end in bind.
 */
package com.seldezo.databinding;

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

import com.seldezo.ui.SpinnerEx;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class ActivityAdvancedSettingsBinding implements ViewBinding {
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
   * Holds the nested binding built from the view under advanced_networking_mobile_title, not that
   * view itself. Reach the section's own children through it.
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
   * Private, so only bind creates instances. bind passes the nested bindings already built, so the
   * constructor does no lookups of its own.
   */
  private ActivityAdvancedSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox advancedDisableAnalytics,
      @NonNull SpinnerEx advancedKeepAliveMobile,
      @NonNull TextView advancedKeepAliveMobileTitle, @NonNull SpinnerEx advancedKeepAliveWifi,
      @NonNull TextView advancedKeepAliveWifiTitle,
      @NonNull SectionBinding advancedNetworkingMobileTitle,
      @NonNull SectionBinding advancedNetworkingWifiTitle,
      @NonNull SectionBinding advancedPrivacyTitle, @NonNull SectionBinding advancedSecurityTitle,
      @NonNull AppCompatCheckBox advancedTcpOnlyMobile,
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdvancedSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the inflated root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdvancedSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout parameters; the attach flag here is always false.
    View root = inflater.inflate(Layouts.activity_advanced_settings, parent, false);
    if (attachToParent) {
      // Attaching happens before bind. If a view is missing, the root stays added to parent when
      // the exception is thrown, and a null parent with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdvancedSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, and a null result breaks out of this labeled block to the throw
    // below with that ID. Because lookups run in order, only the first missing view is reported;
    // for example, a layout lacking both advanced_tls and call_setup_desc gets a message naming
    // advanced_tls.
    missingId: {
      id = ViewIds.advanced_disable_analytics;
      // The lookup searches beneath the root. A view of the wrong class under this ID causes a
      // ClassCastException on assignment, not a missing-view error.
      AppCompatCheckBox advancedDisableAnalytics = ViewBindings.findChildViewById(rootView, id);
      if (advancedDisableAnalytics == null) {
        break missingId;
      }

      id = ViewIds.advanced_keep_alive_mobile;
      SpinnerEx advancedKeepAliveMobile = ViewBindings.findChildViewById(rootView, id);
      if (advancedKeepAliveMobile == null) {
        break missingId;
      }

      id = ViewIds.advanced_keep_alive_mobile_title;
      TextView advancedKeepAliveMobileTitle = ViewBindings.findChildViewById(rootView, id);
      if (advancedKeepAliveMobileTitle == null) {
        break missingId;
      }

      id = ViewIds.advanced_keep_alive_wifi;
      SpinnerEx advancedKeepAliveWifi = ViewBindings.findChildViewById(rootView, id);
      if (advancedKeepAliveWifi == null) {
        break missingId;
      }

      id = ViewIds.advanced_keep_alive_wifi_title;
      TextView advancedKeepAliveWifiTitle = ViewBindings.findChildViewById(rootView, id);
      if (advancedKeepAliveWifiTitle == null) {
        break missingId;
      }

      id = ViewIds.advanced_networking_mobile_title;
      // Included sections are looked up as plain Views because only SectionBinding needs their
      // contents. The null check comes before the nested bind, so a missing section is reported
      // with this ID.
      View advancedNetworkingMobileTitle = ViewBindings.findChildViewById(rootView, id);
      if (advancedNetworkingMobileTitle == null) {
        break missingId;
      }
      // SectionBinding.bind works inside the included view, and its result, not the raw view, goes
      // into the constructor.
      SectionBinding binding_advancedNetworkingMobileTitle = SectionBinding.bind(advancedNetworkingMobileTitle);

      id = ViewIds.advanced_networking_wifi_title;
      View advancedNetworkingWifiTitle = ViewBindings.findChildViewById(rootView, id);
      if (advancedNetworkingWifiTitle == null) {
        break missingId;
      }
      SectionBinding binding_advancedNetworkingWifiTitle = SectionBinding.bind(advancedNetworkingWifiTitle);

      id = ViewIds.advanced_privacy_title;
      View advancedPrivacyTitle = ViewBindings.findChildViewById(rootView, id);
      if (advancedPrivacyTitle == null) {
        break missingId;
      }
      SectionBinding binding_advancedPrivacyTitle = SectionBinding.bind(advancedPrivacyTitle);

      id = ViewIds.advanced_security_title;
      View advancedSecurityTitle = ViewBindings.findChildViewById(rootView, id);
      if (advancedSecurityTitle == null) {
        break missingId;
      }
      // Same pattern as the other sections: the ID is checked here, then the contents are bound by
      // SectionBinding.
      SectionBinding binding_advancedSecurityTitle = SectionBinding.bind(advancedSecurityTitle);

      id = ViewIds.advanced_tcp_only_mobile;
      AppCompatCheckBox advancedTcpOnlyMobile = ViewBindings.findChildViewById(rootView, id);
      if (advancedTcpOnlyMobile == null) {
        break missingId;
      }

      id = ViewIds.advanced_tcp_only_wifi;
      AppCompatCheckBox advancedTcpOnlyWifi = ViewBindings.findChildViewById(rootView, id);
      if (advancedTcpOnlyWifi == null) {
        break missingId;
      }

      id = ViewIds.advanced_tls;
      AppCompatCheckBox advancedTls = ViewBindings.findChildViewById(rootView, id);
      if (advancedTls == null) {
        break missingId;
      }

      id = ViewIds.call_setup_asynchronous;
      AppCompatCheckBox callSetupAsynchronous = ViewBindings.findChildViewById(rootView, id);
      if (callSetupAsynchronous == null) {
        break missingId;
      }

      id = ViewIds.call_setup_desc;
      TextView callSetupDesc = ViewBindings.findChildViewById(rootView, id);
      if (callSetupDesc == null) {
        break missingId;
      }

      id = ViewIds.call_setup_presetup;
      AppCompatCheckBox callSetupPresetup = ViewBindings.findChildViewById(rootView, id);
      if (callSetupPresetup == null) {
        break missingId;
      }

      id = ViewIds.call_setup_title;
      // The last included section follows the same check-then-bind order as the other four.
      View callSetupTitle = ViewBindings.findChildViewById(rootView, id);
      if (callSetupTitle == null) {
        break missingId;
      }
      SectionBinding binding_callSetupTitle = SectionBinding.bind(callSetupTitle);

      // The argument order must match the constructor's parameters. Several neighbours share a
      // type, such as the run of SectionBinding values and the AppCompatCheckBox values, so
      // swapping two of them would still compile but bind the wrong widget. The root must be a
      // LinearLayout or the cast throws.
      return new ActivityAdvancedSettingsBinding((LinearLayout) rootView, advancedDisableAnalytics,
          advancedKeepAliveMobile, advancedKeepAliveMobileTitle, advancedKeepAliveWifi,
          advancedKeepAliveWifiTitle, binding_advancedNetworkingMobileTitle,
          binding_advancedNetworkingWifiTitle, binding_advancedPrivacyTitle,
          binding_advancedSecurityTitle, advancedTcpOnlyMobile, advancedTcpOnlyWifi, advancedTls,
          callSetupAsynchronous, callSetupDesc, callSetupPresetup, binding_callSetupTitle);
    }
    // Converts the failed ID to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
