/*
 * Holds typed references to the views of the history settings layout and a HistoryViewModel slot,
 * and supplies static factories for that layout. The views are an error panel with its texts,
 * three spinners with their titles, a retention note and a clear button. The plain factories pass
 * DataBindingUtil's default component to the deprecated overloads, which inflate or bind
 * Layouts.activity_settings_history through ViewDataBinding and cast the result. The model is
 * written only by the subclass's setModel and read back by getModel.
 */
package com.seldezo.databinding;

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

import app.history2.HistoryViewModel;
import app.resources.Layouts;

import com.google.android.material.button.MaterialButton;
import com.seldezo.ui.SpinnerEx;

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
  public final SpinnerEx voiceSize;
  @NonNull
  public final TextView voiceSizeTitle;
  /**
   * Null until setModel runs; protected so the subclass can assign it.
   */
  @Bindable
  protected HistoryViewModel mModel;

  /**
   * Stores views already found in the hierarchy in argument order, with no null checks; the first
   * three arguments go to ViewDataBinding.
   */
  public ActivitySettingsHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton clear, LinearLayout error, TextView errorDescription,
      TextView errorLink, TextView errorTitle, SpinnerEx imageSize, TextView imageSizeTitle,
      SpinnerEx retention, TextView retentionInfo, TextView retentionTitle, SpinnerEx voiceSize,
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
    this.voiceSize = voiceSize;
    this.voiceSizeTitle = voiceSizeTitle;
  }

  /**
   * Implemented by the subclass; getModel returns the value it last stored.
   */
  public abstract void setModel(@Nullable HistoryViewModel model);

  @Nullable
  public HistoryViewModel getModel() {
    return mModel;
  }

  /**
   * With attachToRoot false, the root only supplies layout parameters.
   */
  @NonNull
  public static ActivitySettingsHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached from any parent.
   */
  @NonNull
  public static ActivitySettingsHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySettingsHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Performs the inflation that the plain overloads delegate to; the cast relies on the layout
   * resource producing this binding type.
   */
  @Deprecated
  @NonNull
  public static ActivitySettingsHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ActivitySettingsHistoryBinding)ViewDataBinding.inflateInternal(inflater, Layouts.activity_settings_history, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ActivitySettingsHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ActivitySettingsHistoryBinding)ViewDataBinding.inflateInternal(inflater, Layouts.activity_settings_history, null, false, bindingComponent);
  }

  /**
   * Binds a view that must already be the root of the history settings layout.
   */
  @Deprecated
  @NonNull
  public static ActivitySettingsHistoryBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ActivitySettingsHistoryBinding)ViewDataBinding.bind(bindingComponent, view, Layouts.activity_settings_history);
  }
}
