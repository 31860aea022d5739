/*
 * Declares the typed view handles and the view-model slot for the two-factor screen layout, and
 * leaves the binding of values to a subclass that implements setViewModel. Every static inflate
 * and bind overload funnels into the data-binding library's inflateInternal or bind with this
 * layout id. When no binding component is given, the overloads use DataBindingUtil's default one.
 * The two guideline fields marked nullable receive null from the implementation in this document.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrinex.pocindonesia.R;
import com.seldezo.core.twofa.TwoFactorViewModel;
import com.seldezo.ui.ProgressButton;
import com.seldezo.ui.TextViewEx;

public abstract class ActivityTwoFactorBinding extends ViewDataBinding {
  @NonNull
  public final ProgressButton button;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextViewEx error;

  @NonNull
  public final Guideline leftGuideline;

  @Nullable
  public final Guideline leftLeftGuideline;

  @Nullable
  public final Guideline middleGuideline;

  @NonNull
  public final ConstraintLayout plugInRoot;

  @NonNull
  public final TextViewEx promptBody;

  @NonNull
  public final Button resend;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Holds the current view model and is read by getViewModel. The subclass writes it in
   * setViewModel and then schedules a rebind.
   */
  @Bindable
  protected TwoFactorViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable sources the binding tracks. The
   * implementation passes 9, one per LiveData slot it watches.
   */
  protected ActivityTwoFactorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressButton button, EditText editText, TextViewEx error, Guideline leftGuideline,
      Guideline leftLeftGuideline, Guideline middleGuideline, ConstraintLayout plugInRoot,
      TextViewEx promptBody, Button resend, Guideline rightGuideline, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.editText = editText;
    this.error = error;
    this.leftGuideline = leftGuideline;
    this.leftLeftGuideline = leftLeftGuideline;
    this.middleGuideline = middleGuideline;
    this.plugInRoot = plugInRoot;
    this.promptBody = promptBody;
    this.resend = resend;
    this.rightGuideline = rightGuideline;
    this.toolbar = toolbar;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind so the views refresh from
   * the new model.
   */
  public abstract void setViewModel(@Nullable TwoFactorViewModel viewModel);

  @Nullable
  public TwoFactorViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityTwoFactorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTwoFactorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // Passes a null parent and false for attach, so the returned root is detached and the caller
    // must place it in a window or container.
    return ViewDataBinding.<ActivityTwoFactorBinding>inflateInternal(inflater, R.layout.activity_two_factor, null, false, _bindingComponent);
  }

  @NonNull
  public static ActivityTwoFactorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTwoFactorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // Unlike the overload above, this one forwards the caller's parent and attach flag to
    // inflateInternal.
    return ViewDataBinding.<ActivityTwoFactorBinding>inflateInternal(inflater, R.layout.activity_two_factor, root, attachToRoot, _bindingComponent);
  }

  public static ActivityTwoFactorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTwoFactorBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // Delegates to the base class's static bind with this layout id, which yields the
    // layout-specific subclass; the cast narrows the result to this type.
    return (ActivityTwoFactorBinding)bind(_bindingComponent, view, R.layout.activity_two_factor);
  }
}
