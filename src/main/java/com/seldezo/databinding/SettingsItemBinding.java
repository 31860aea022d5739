/*
 * Data-binding holder for a settings root item row, with description, icon and title views and a
 * bindable SettingsRootItem. Every static factory ends in ViewDataBinding's inflateInternal or
 * bind, using the settings_item layout. The overloads without a component pass DataBindingUtil's
 * default component. A concrete subclass supplies setItem, which stores the item that getItem
 * later returns.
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

public abstract class SettingsItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @Bindable
  protected SettingsRootItem mItem;

  /**
   * The three views arrive already resolved, and the root and binding component go to
   * ViewDataBinding.
   */
  public SettingsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView description, ImageView icon, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);



    this.description = description;
    this.icon = icon;
    this.title = title;
  }

  public abstract void setItem(@Nullable SettingsRootItem item);

  @Nullable
  public SettingsRootItem getItem() {
    // Returns null until an item has been set, or after setItem(null).
    return mItem;
  }

  @NonNull
  public static SettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SettingsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null root and no attach, using the default
    // component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static SettingsItemBinding bind(@NonNull View view) {
    // Binds an already inflated view. The result is not marked @NonNull.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SettingsItemBinding>inflateInternal(inflater, Layouts.settings_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SettingsItemBinding>inflateInternal(inflater, Layouts.settings_item, null, false, component);
  }

  @Deprecated
  public static SettingsItemBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's bind looks up the binding class for settings_item, and the result is cast
    // to this type.
    return (SettingsItemBinding)bind(component, view, Layouts.settings_item);
  }
}
