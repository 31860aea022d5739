/*
 * Base binding for the notification settings layout, exposing its single recycler view and a
 * notification-settings model slot. The non-deprecated inflate and bind methods take the default
 * component and forward to the deprecated overloads. Those overloads pass the notifications layout
 * resource to the library and cast the result. The subclass supplies the recycler through the
 * protected constructor and implements setModel.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.RecyclerViewEx;

import alerts.NotificationSettingsViewModel;

public abstract class ActivitySettingsNotificationsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerViewEx recycler;

  /**
   * getModel returns this as stored, or null before a model is set.
   */
  @Bindable
  protected NotificationSettingsViewModel mModel;

  protected ActivitySettingsNotificationsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerViewEx recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycler = recycler;
  }

  public abstract void setModel(@Nullable NotificationSettingsViewModel model);

  @Nullable
  public NotificationSettingsViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static ActivitySettingsNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySettingsNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySettingsNotificationsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingsNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the inflated layout to root only when attachToRoot is true; root may be null.
    return ViewDataBinding.<ActivitySettingsNotificationsBinding>inflateInternal(inflater, R.layout.activity_settings_notifications, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivitySettingsNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root view.
    return ViewDataBinding.<ActivitySettingsNotificationsBinding>inflateInternal(inflater, R.layout.activity_settings_notifications, null, false, component);
  }

  @Deprecated
  public static ActivitySettingsNotificationsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Finds the binding for view under the notifications layout and casts it to this type, which
    // throws ClassCastException on a mismatch.
    return (ActivitySettingsNotificationsBinding)bind(component, view, R.layout.activity_settings_notifications);
  }
}
