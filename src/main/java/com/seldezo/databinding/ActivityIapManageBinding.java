/*
 * Declares the data-binding contract for activity_iap_manage: a FragmentContainerView field and a
 * bindable SubscriptionViewModel variable whose setter a subclass supplies. Every static inflate
 * and bind route picks a binding component and hands the layout id to ViewDataBinding, which
 * creates the concrete binding instance. The component is DataBindingUtil's default one unless a
 * caller passes its own.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.resources.Layouts;
import app.upgrade.SubscriptionViewModel;

public abstract class ActivityIapManageBinding extends ViewDataBinding {

  @NonNull
  public final FragmentContainerView navigation;

  /**
   * Protected so the implementing subclass can assign it in setViewModel. getViewModel just reads
   * it back, and it is null until set.
   */
  @Bindable
  protected SubscriptionViewModel mViewModel;

  /**
   * The local field count is passed on to ViewDataBinding, which sizes its tracking of observed
   * fields from it.
   */
  public ActivityIapManageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView navigation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navigation = navigation;
  }

  public abstract void setViewModel(@Nullable SubscriptionViewModel viewModel);

  @Nullable
  public SubscriptionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityIapManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityIapManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates with the given parent and attach flag. This overload lets a caller replace the
    // default binding component.
    return ViewDataBinding.<ActivityIapManageBinding>inflateInternal(inflater, Layouts.activity_iap_manage, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityIapManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityIapManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityIapManageBinding>inflateInternal(inflater, Layouts.activity_iap_manage, null, false, component);
  }

  public static ActivityIapManageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityIapManageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_iap_manage, since ViewDataBinding's
    // bind is given that layout id.
    return (ActivityIapManageBinding)bind(component, view, Layouts.activity_iap_manage);
  }
}
