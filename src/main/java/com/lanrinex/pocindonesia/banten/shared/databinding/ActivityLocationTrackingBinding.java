/*
 * Declares the data-binding type for the location-tracking screen: public final references to its
 * button, texts, Lottie illustration, guidelines, scroll view and constraint root, plus a bindable
 * LocationTrackingViewModel slot. Unlike the plain view bindings, it extends ViewDataBinding.
 * Creation goes through inflateInternal or ViewDataBinding's bind with the
 * activity_location_tracking layout id, and the library supplies the concrete instance. Overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent(). setViewModel is
 * abstract and implemented by subclasses, while getViewModel reads the stored field.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import locationtracking.LocationTrackingViewModel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.TextViewEx;

public abstract class ActivityLocationTrackingBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final TextViewEx description;

  @NonNull
  public final LottieAnimationView illustration;

  /**
   * Nullable, unlike the other views, so code must check it before use; rightGuideline is the
   * same.
   */
  @Nullable
  public final Guideline leftGuideline;

  @NonNull
  public final TextViewEx message;

  @NonNull
  public final ConstraintLayout plugInRoot;

  @Nullable
  public final Guideline rightGuideline;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextViewEx title;

  @Bindable
  protected LocationTrackingViewModel mViewModel;

  protected ActivityLocationTrackingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, TextViewEx description, LottieAnimationView illustration,
      Guideline leftGuideline, TextViewEx message, ConstraintLayout plugInRoot,
      Guideline rightGuideline, ScrollView scrollview, TextViewEx title) {
    // _bindingComponent, _root and _localFieldCount are handed to ViewDataBinding unchanged; only
    // the views are stored here.
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.description = description;
    this.illustration = illustration;
    this.leftGuideline = leftGuideline;
    this.message = message;
    this.plugInRoot = plugInRoot;
    this.rightGuideline = rightGuideline;
    this.scrollview = scrollview;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable LocationTrackingViewModel viewModel);

  @Nullable
  public LocationTrackingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityLocationTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityLocationTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Behaves like the four-argument overload with no parent and no attachment.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_location_tracking, null, false, component);
  }

  @NonNull
  public static ActivityLocationTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityLocationTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityLocationTrackingBinding>inflateInternal(inflater, R.layout.activity_location_tracking, parent, attachToParent, component);
  }

  /**
   * Uses the default component, so bind(view) and bind(view,
   * DataBindingUtil.getDefaultComponent()) behave alike.
   */
  public static ActivityLocationTrackingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityLocationTrackingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passes the layout id so ViewDataBinding can produce the binding for this layout. Its result
    // type is the base class, hence the cast.
    return (ActivityLocationTrackingBinding)bind(component, view, R.layout.activity_location_tracking);
  }
}
