/*
 * Base binding for the settings root layout, exposing one recycler view and a settings model slot.
 * The non-deprecated inflate and bind overloads take the default component from DataBindingUtil
 * and delegate to deprecated overloads. Those overloads pass the root settings layout resource to
 * the library and cast what it returns. A subclass must store the recycler through the protected
 * constructor and implement setModel.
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

import app.settings2.SettingsViewModel;

public abstract class ActivitySettingsRootBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerViewEx recyclerView;

  /**
   * getModel returns this as is, and it is null until something assigns it.
   */
  @Bindable
  protected SettingsViewModel mModel;

  protected ActivitySettingsRootBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerViewEx recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setModel(@Nullable SettingsViewModel model);

  @Nullable
  public SettingsViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static ActivitySettingsRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySettingsRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySettingsRootBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingsRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null, and the layout is attached only when attachToRoot is true.
    return ViewDataBinding.<ActivitySettingsRootBinding>inflateInternal(inflater, R.layout.activity_settings_root, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivitySettingsRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated detached, so the caller must add the returned root to a parent.
    return ViewDataBinding.<ActivitySettingsRootBinding>inflateInternal(inflater, R.layout.activity_settings_root, null, false, component);
  }

  @Deprecated
  public static ActivitySettingsRootBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever binding the library finds for view under the settings root layout, which
    // throws ClassCastException on a mismatch.
    return (ActivitySettingsRootBinding)bind(component, view, R.layout.activity_settings_root);
  }
}
