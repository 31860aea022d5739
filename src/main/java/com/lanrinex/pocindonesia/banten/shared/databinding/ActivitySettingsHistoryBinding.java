/*
 * Declares typed view handles and a model slot for the history settings screen, plus static
 * factories that inflate or bind that layout. Each factory without a component argument takes the
 * default component from DataBindingUtil and forwards to a deprecated overload. That overload
 * passes the history layout resource to the library's inflateInternal or bind and casts the
 * result. The concrete subclass fills the final view fields through the protected constructor and
 * implements setModel.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.ScrollViewEx;
import com.seldezo.ui.SpinnerEx;

import app.history2.HistoryViewModel;

public abstract class ActivitySettingsHistoryBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton clear;

  @NonNull
  public final LinearLayout error;

  @NonNull
  public final TextView errorDescription;

  @NonNull
  public final TextView errorLink;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final SpinnerEx imageSize;

  @NonNull
  public final TextView imageSizeTitle;

  @NonNull
  public final SpinnerEx retention;

  @NonNull
  public final TextView retentionInfo;

  @NonNull
  public final TextView retentionTitle;

  @NonNull
  public final ScrollViewEx scroll;

  @NonNull
  public final SpinnerEx voiceSize;

  @NonNull
  public final TextView voiceSizeTitle;

  /**
   * getModel returns this as stored, which is null until setModel assigns a model.
   */
  @Bindable
  protected HistoryViewModel mModel;

  /**
   * The views arrive already resolved and are stored without checks, and the local field count
   * goes straight to the base class.
   */
  protected ActivitySettingsHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton clear, LinearLayout error, TextView errorDescription, TextView errorLink,
      TextView errorTitle, SpinnerEx imageSize, TextView imageSizeTitle, SpinnerEx retention,
      TextView retentionInfo, TextView retentionTitle, ScrollViewEx scroll, SpinnerEx voiceSize,
      TextView voiceSizeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clear = clear;
    this.error = error;
    this.errorDescription = errorDescription;
    this.errorLink = errorLink;
    this.errorTitle = errorTitle;
    this.imageSize = imageSize;
    this.imageSizeTitle = imageSizeTitle;
    this.retention = retention;
    this.retentionInfo = retentionInfo;
    this.retentionTitle = retentionTitle;
    this.scroll = scroll;
    this.voiceSize = voiceSize;
    this.voiceSizeTitle = voiceSizeTitle;
  }

  /**
   * Abstract, so the subclass decides how a model is kept or shown.
   */
  public abstract void setModel(@Nullable HistoryViewModel model);

  @Nullable
  public HistoryViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static ActivitySettingsHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySettingsHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySettingsHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingsHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the history layout and attaches it to root only when attachToRoot is true; root may
    // be null.
    return ViewDataBinding.<ActivitySettingsHistoryBinding>inflateInternal(inflater, R.layout.activity_settings_history, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivitySettingsHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attachment, so no parent layout parameters are applied and the
    // caller must add the root view itself.
    return ViewDataBinding.<ActivitySettingsHistoryBinding>inflateInternal(inflater, R.layout.activity_settings_history, null, false, component);
  }

  @Deprecated
  public static ActivitySettingsHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for view under the history layout, and the cast throws
    // ClassCastException if it is of another type.
    return (ActivitySettingsHistoryBinding)bind(component, view, R.layout.activity_settings_history);
  }
}
