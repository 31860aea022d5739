/*
 * Holds typed references to the views of the behaviour settings layout and a slot for its
 * BehaviorViewModel, and offers static factories that inflate or bind that layout. The three plain
 * factories supply DataBindingUtil's default component and delegate to the deprecated overloads.
 * Those overloads do the work through ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * Layouts.activity_settings_behavior, then cast the result to this type. The constructor receives
 * views that are already found and only stores them. Writing the model is left to the abstract
 * setModel, while getModel reads the shared mModel field.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.settings.behavior.BehaviorViewModel;
import app.resources.Layouts;

import com.seldezo.ui.SpinnerEx;
import com.seldezo.ui.SwitchEx;

public abstract class ActivitySettingsBehaviorBinding extends ViewDataBinding {
  @NonNull
  public final SpinnerEx activateContactSpinner;
  @NonNull
  public final TextView activateContactTitle;
  @NonNull
  public final SwitchEx alwaysOn;
  @NonNull
  public final SwitchEx autoAvailableOnSendSwitch;
  @NonNull
  public final SwitchEx autoBusyOnSilentSwitch;
  @NonNull
  public final SwitchEx autoStartSwitch;
  @NonNull
  public final Button batteryOptimizationsButton;
  @NonNull
  public final LinearLayout batteryOptimizationsGroup;
  @NonNull
  public final TextView batteryOptimizationsWarning;
  @NonNull
  public final Button drawOverlaysButton;
  @NonNull
  public final LinearLayout drawOverlaysGroup;
  @NonNull
  public final TextView drawOverlaysWarning;
  /**
   * Held as a SectionBinding built over a sub-view, so that section's own views are reached
   * through this nested binding rather than directly; workingInBackgroundGroup is held the same
   * way.
   */
  @NonNull
  public final SectionBinding pushNotificationsGroup;
  @NonNull
  public final SwitchEx pushNotificationsSwitch;
  @NonNull
  public final SwitchEx saveCameraPhotosSwitch;
  @NonNull
  public final LinearLayout showOnIncomingGroup;
  @NonNull
  public final SwitchEx showOnIncomingSwitch;
  @NonNull
  public final SwitchEx startOnIncomingAudioSwitch;
  @NonNull
  public final SwitchEx useSystemCameraSwitch;
  @NonNull
  public final SwitchEx wakeOnIncomingSwitch;
  @NonNull
  public final SectionBinding workingInBackgroundGroup;
  /**
   * The model slot is protected so the concrete subclass can write it in setModel; getModel only
   * reads it, and it stays null until a model is set.
   */
  @Bindable
  protected BehaviorViewModel mModel;

  /**
   * Takes every view already located in the inflated hierarchy. The first three arguments go
   * unchanged to ViewDataBinding, and the rest are stored in the matching final fields with no
   * checks, so callers must pass them in exactly this order.
   */
  public ActivitySettingsBehaviorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SpinnerEx activateContactSpinner, TextView activateContactTitle,
      SwitchEx alwaysOn, SwitchEx autoAvailableOnSendSwitch, SwitchEx autoBusyOnSilentSwitch,
      SwitchEx autoStartSwitch, Button batteryOptimizationsButton,
      LinearLayout batteryOptimizationsGroup, TextView batteryOptimizationsWarning,
      Button drawOverlaysButton, LinearLayout drawOverlaysGroup, TextView drawOverlaysWarning,
      SectionBinding pushNotificationsGroup, SwitchEx pushNotificationsSwitch,
      SwitchEx saveCameraPhotosSwitch, LinearLayout showOnIncomingGroup,
      SwitchEx showOnIncomingSwitch, SwitchEx startOnIncomingAudioSwitch,
      SwitchEx useSystemCameraSwitch, SwitchEx wakeOnIncomingSwitch,
      SectionBinding workingInBackgroundGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activateContactSpinner = activateContactSpinner;
    this.activateContactTitle = activateContactTitle;
    this.alwaysOn = alwaysOn;
    this.autoAvailableOnSendSwitch = autoAvailableOnSendSwitch;
    this.autoBusyOnSilentSwitch = autoBusyOnSilentSwitch;
    this.autoStartSwitch = autoStartSwitch;
    this.batteryOptimizationsButton = batteryOptimizationsButton;
    this.batteryOptimizationsGroup = batteryOptimizationsGroup;
    this.batteryOptimizationsWarning = batteryOptimizationsWarning;
    this.drawOverlaysButton = drawOverlaysButton;
    this.drawOverlaysGroup = drawOverlaysGroup;
    this.drawOverlaysWarning = drawOverlaysWarning;
    this.pushNotificationsGroup = pushNotificationsGroup;
    this.pushNotificationsSwitch = pushNotificationsSwitch;
    this.saveCameraPhotosSwitch = saveCameraPhotosSwitch;
    this.showOnIncomingGroup = showOnIncomingGroup;
    this.showOnIncomingSwitch = showOnIncomingSwitch;
    this.startOnIncomingAudioSwitch = startOnIncomingAudioSwitch;
    this.useSystemCameraSwitch = useSystemCameraSwitch;
    this.wakeOnIncomingSwitch = wakeOnIncomingSwitch;
    this.workingInBackgroundGroup = workingInBackgroundGroup;
  }

  /**
   * Implemented by the subclass; getModel returns whatever the last call stored, including null.
   */
  public abstract void setModel(@Nullable BehaviorViewModel model);

  @Nullable
  public BehaviorViewModel getModel() {
    return mModel;
  }

  /**
   * Uses the default binding component; with attachToRoot false, the root only supplies layout
   * parameters and the new view is not added to it.
   */
  @NonNull
  public static ActivitySettingsBehaviorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, through the two-argument deprecated overload.
   */
  @NonNull
  public static ActivitySettingsBehaviorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an already inflated view, which must be the root of the behaviour settings layout, using
   * the default component.
   */
  @NonNull
  public static ActivitySettingsBehaviorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Does the actual inflation for the plain overloads; the cast assumes the layout resource yields
   * this binding type.
   */
  @Deprecated
  @NonNull
  public static ActivitySettingsBehaviorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ActivitySettingsBehaviorBinding)ViewDataBinding.inflateInternal(inflater, Layouts.activity_settings_behavior, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ActivitySettingsBehaviorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ActivitySettingsBehaviorBinding)ViewDataBinding.inflateInternal(inflater, Layouts.activity_settings_behavior, null, false, bindingComponent);
  }

  /**
   * Binds an existing view instead of inflating a new one; the same cast assumption applies.
   */
  @Deprecated
  @NonNull
  public static ActivitySettingsBehaviorBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ActivitySettingsBehaviorBinding)ViewDataBinding.bind(bindingComponent, view, Layouts.activity_settings_behavior);
  }
}
