/*
 * Data-binding holder for the highlighted variant of a settings root item row. It has the same
 * description, icon and title views and the same bindable SettingsRootItem as the plain row, but
 * inflates and binds the settings_item_highlighted layout. Non-deprecated factories supply
 * DataBindingUtil's default component to the deprecated overloads. Those hand the work to
 * ViewDataBinding.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.Layouts;
import app.settings2.SettingsRootItem;

public abstract class SettingsItemHighlightedBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @Bindable
  protected SettingsRootItem mItem;

  /**
   * The constructor receives the child views already found and forwards the root, component and
   * local field count to ViewDataBinding.
   */
  public SettingsItemHighlightedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView description, ImageView icon, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);



    this.description = description;
    this.icon = icon;
    this.title = title;
  }

  public abstract void setItem(@Nullable SettingsRootItem item);

  @Nullable
  public SettingsRootItem getItem() {
    // Gives the last stored item, which may be null.
    return mItem;
  }

  @NonNull
  public static SettingsItemHighlightedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SettingsItemHighlightedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, and the binding uses the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static SettingsItemHighlightedBinding bind(@NonNull View view) {
    // Works on an existing view of this layout. Unlike the inflate methods, it carries no @NonNull
    // annotation.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsItemHighlightedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SettingsItemHighlightedBinding>inflateInternal(inflater, Layouts.settings_item_highlighted, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SettingsItemHighlightedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SettingsItemHighlightedBinding>inflateInternal(inflater, Layouts.settings_item_highlighted, null, false, component);
  }

  @Deprecated
  public static SettingsItemHighlightedBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID selects the binding class in ViewDataBinding's bind, and the cast narrows it
    // to this type.
    return (SettingsItemHighlightedBinding)bind(component, view, Layouts.settings_item_highlighted);
  }
}
