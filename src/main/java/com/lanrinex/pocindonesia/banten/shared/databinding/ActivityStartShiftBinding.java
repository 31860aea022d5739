/*
 * Declares the typed view fields and the view-model slot for the start-shift layout, leaving
 * setViewModel and the binding work to a concrete subclass. Every inflate and bind overload ends
 * in ViewDataBinding.inflateInternal or ViewDataBinding.bind with the activity_start_shift layout.
 * These use the default component unless a component is passed explicitly. The constructor only
 * stores the views it receives; a view model, once stored by the subclass, is read back with
 * getViewModel.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.ProgressButton;
import com.seldezo.ui.TextViewEx;
import com.seldezo.ui.shareddevicesplugin.StartShiftProfile;
import com.seldezo.ui.shareddevicesplugin.StartShiftViewModel;
import com.seldezo.ui.shareddevicesplugin.TrackingButton;

public abstract class ActivityStartShiftBinding extends ViewDataBinding {
  @Bindable
  protected StartShiftViewModel mViewModel;

  @Nullable
  public final View boundary;

  @NonNull
  public final ProgressButton button;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TrackingButton emergency;

  @NonNull
  public final Space emergencySpace;

  @NonNull
  public final TextViewEx error;

  @NonNull
  public final TextViewEx label;

  @Nullable
  public final Guideline leftGuideline;

  @NonNull
  public final ConstraintLayout plugInRoot;

  @NonNull
  public final StartShiftProfile profile;

  @Nullable
  public final Guideline rightGuideline;

  @Nullable
  public final Space space;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView topShadow;

  /**
   * _localFieldCount is forwarded to ViewDataBinding, which sizes its tracking of observable
   * fields from it. The views are received already resolved and are only stored.
   */
  protected ActivityStartShiftBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View boundary, ProgressButton button, EditText editText, TrackingButton emergency,
      Space emergencySpace, TextViewEx error, TextViewEx label, Guideline leftGuideline,
      ConstraintLayout plugInRoot, StartShiftProfile profile, Guideline rightGuideline, Space space,
      Toolbar toolbar, ImageView topShadow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.boundary = boundary;
    this.button = button;
    this.editText = editText;
    this.emergency = emergency;
    this.emergencySpace = emergencySpace;
    this.error = error;
    this.label = label;
    this.leftGuideline = leftGuideline;
    this.plugInRoot = plugInRoot;
    this.profile = profile;
    this.rightGuideline = rightGuideline;
    this.space = space;
    this.toolbar = toolbar;
    this.topShadow = topShadow;
  }

  public abstract void setViewModel(@Nullable StartShiftViewModel viewModel);

  @Nullable
  public StartShiftViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityStartShiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the deprecated overload with DataBindingUtil's default component, with no
    // parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityStartShiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // inflateInternal inflates activity_start_shift and returns the binding created for it, typed
    // here by the explicit generic argument.
    return ViewDataBinding.<ActivityStartShiftBinding>inflateInternal(inflater, R.layout.activity_start_shift, null, false, component);
  }

  @NonNull
  public static ActivityStartShiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityStartShiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityStartShiftBinding>inflateInternal(inflater, R.layout.activity_start_shift, root, attachToRoot, component);
  }

  public static ActivityStartShiftBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStartShiftBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind is handed the layout id so it can pick the binding for
    // activity_start_shift; the result is cast to this abstract type.
    return (ActivityStartShiftBinding)bind(component, view, R.layout.activity_start_shift);
  }
}
