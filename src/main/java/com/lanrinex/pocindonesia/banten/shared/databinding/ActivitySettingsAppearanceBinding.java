/*
 * Declares the data-binding class for the appearance settings layout, holding its nine views as
 * final fields and an AppearanceViewModel in mModel. The class is abstract, so a concrete subclass
 * must supply setModel, while this class provides construction, inflation and lookup. The inflate
 * and bind overloads without a component pass DataBindingUtil.getDefaultComponent(). All of them
 * end in ViewDataBinding's own inflate and bind helpers for the activity_settings_appearance
 * layout.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.ScrollViewEx;
import com.seldezo.ui.SpinnerEx;
import com.seldezo.ui.SwitchEx;

import app.settings.appearance.AppearanceViewModel;

public abstract class ActivitySettingsAppearanceBinding extends ViewDataBinding {
  @Bindable
  protected AppearanceViewModel mModel;

  @NonNull
  public final ScrollViewEx appearanceScroll;

  @NonNull
  public final SwitchEx fixedOrientationSwitch;

  @NonNull
  public final TextView fontBoostGainLabel;

  @NonNull
  public final SeekBar fontBoostSeekBar;

  @NonNull
  public final TextView fontBoostTitle;

  @NonNull
  public final SpinnerEx languageSpinner;

  @NonNull
  public final TextView languageTitle;

  @NonNull
  public final SpinnerEx themeSpinner;

  @NonNull
  public final TextView themeTitle;

  /**
   * _bindingComponent and _localFieldCount go straight to ViewDataBinding. The views arrive
   * already found, so this constructor does no lookups.
   */
  protected ActivitySettingsAppearanceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ScrollViewEx appearanceScroll, SwitchEx fixedOrientationSwitch,
      TextView fontBoostGainLabel, SeekBar fontBoostSeekBar, TextView fontBoostTitle,
      SpinnerEx languageSpinner, TextView languageTitle, SpinnerEx themeSpinner,
      TextView themeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appearanceScroll = appearanceScroll;
    this.fixedOrientationSwitch = fixedOrientationSwitch;
    this.fontBoostGainLabel = fontBoostGainLabel;
    this.fontBoostSeekBar = fontBoostSeekBar;
    this.fontBoostTitle = fontBoostTitle;
    this.languageSpinner = languageSpinner;
    this.languageTitle = languageTitle;
    this.themeSpinner = themeSpinner;
    this.themeTitle = themeTitle;
  }

  public abstract void setModel(@Nullable AppearanceViewModel model);

  @Nullable
  public AppearanceViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static ActivitySettingsAppearanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySettingsAppearanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingsAppearanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding object, typed to this class by
    // the explicit type argument.
    return ViewDataBinding.<ActivitySettingsAppearanceBinding>inflateInternal(inflater, R.layout.activity_settings_appearance, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivitySettingsAppearanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form, with no parent and no attaching.
    return ViewDataBinding.<ActivitySettingsAppearanceBinding>inflateInternal(inflater, R.layout.activity_settings_appearance, null, false, component);
  }

  public static ActivitySettingsAppearanceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingsAppearanceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passing the layout ID lets ViewDataBinding choose the binding class for
    // activity_settings_appearance, and the result is cast to this abstract type.
    return (ActivitySettingsAppearanceBinding)bind(component, view, R.layout.activity_settings_appearance);
  }
}
