/*
 * Declares the views of the activity_profile_update layout and a bindable view model slot on top
 * of ViewDataBinding. Because setViewModel is abstract, a concrete subclass must supply how the
 * model is stored and applied. The overloads without a component pass DataBindingUtil's default
 * component to the deprecated overloads that take one. Those overloads then build the binding
 * through ViewDataBinding's inflateInternal or bind, keyed by the layout resource.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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
import com.seldezo.ui.profileupdate.ProfileUpdateViewModel;
import com.seldezo.ui.shareddevicesplugin.StartShiftProfile;

public abstract class ActivityProfileUpdateBinding extends ViewDataBinding {
  @NonNull
  public final ProgressButton button;

  @NonNull
  public final TextView consentText;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextViewEx error;

  @NonNull
  public final TextViewEx label;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final ConstraintLayout plugInRoot;

  @NonNull
  public final StartShiftProfile profile;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final Toolbar toolbar;

  /**
   * This is protected so a concrete binding can assign it, and it stays null until a model is
   * assigned. getViewModel returns it unchanged.
   */
  @Bindable
  protected ProfileUpdateViewModel mViewModel;

  protected ActivityProfileUpdateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressButton button, TextView consentText, EditText editText,
      TextViewEx error, TextViewEx label, Guideline leftGuideline, ConstraintLayout plugInRoot,
      StartShiftProfile profile, Guideline rightGuideline, Toolbar toolbar) {
    // The base class receives the root and the count of observable local fields it must track for
    // this layout, before the view fields are set.
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.consentText = consentText;
    this.editText = editText;
    this.error = error;
    this.label = label;
    this.leftGuideline = leftGuideline;
    this.plugInRoot = plugInRoot;
    this.profile = profile;
    this.rightGuideline = rightGuideline;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable ProfileUpdateViewModel viewModel);

  @Nullable
  public ProfileUpdateViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityProfileUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This adds no logic of its own and forwards to the component-taking overload with the default
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityProfileUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This relies on the default component, the same one the inflate overloads use.
   */
  public static ActivityProfileUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityProfileUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding.inflateInternal inflates the layout through DataBindingUtil, which picks the
    // concrete binding class from the layout ID.
    return ViewDataBinding.<ActivityProfileUpdateBinding>inflateInternal(inflater, R.layout.activity_profile_update, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityProfileUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the root is neither attached nor given layout parameters from a
    // container.
    return ViewDataBinding.<ActivityProfileUpdateBinding>inflateInternal(inflater, R.layout.activity_profile_update, null, false, component);
  }

  @Deprecated
  public static ActivityProfileUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, and the cast relies on the layout ID mapping to
    // a subclass of this binding.
    return (ActivityProfileUpdateBinding)bind(component, view, R.layout.activity_profile_update);
  }
}
