/*
 * Abstract data-binding base for the settings_item_highlighted layout. It holds the description,
 * icon and title views and the bindable item. Its static inflate and bind factories either pass
 * DataBindingUtil's default component or take one explicitly, and all of them end in
 * ViewDataBinding's inflateInternal or bind for that layout id. A subclass must supply setItem and
 * the code that pushes the item into the views.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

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

import settings.SettingItemModel;

public abstract class SettingsItemHighlightedBinding extends ViewDataBinding {

    @NonNull
    public final TextView description;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;

    /**
     * Written by the subclass's setItem; getItem returns it as is, so it is null until an item is
     * set.
     */
    @Bindable
    protected SettingItemModel mItem;

    protected SettingsItemHighlightedBinding(Object bindingComponent, View root, int localFieldCount
        , TextView description
        , ImageView icon
        , TextView title
    ) {
        super(bindingComponent, root, localFieldCount);
        this.description = description;
        this.icon = icon;
        this.title = title;
    }
    public abstract void setItem(@Nullable SettingItemModel Item);

    @Nullable
    public SettingItemModel getItem() {
        return mItem;
    }


    @NonNull
    public static SettingsItemHighlightedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The short overloads differ only in using DataBindingUtil's default component and then
        // delegating to the deprecated overloads that take one explicitly.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SettingsItemHighlightedBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // to a view tree itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static SettingsItemHighlightedBinding bind(@NonNull View root) {
        // Binds an already inflated view rather than creating a new one.
        return bind(root, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SettingsItemHighlightedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot decides whether the inflated layout is added to root; root may be null only
        // when attachToRoot is false.
        return ViewDataBinding.inflateInternal(inflater, com.lanrinex.pocindonesia.R.layout.settings_item_highlighted,       root, attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static SettingsItemHighlightedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, com.lanrinex.pocindonesia.R.layout.settings_item_highlighted, null, false, bindingComponent);
    }
    @Deprecated
    public static SettingsItemHighlightedBinding bind(@NonNull View root, @Nullable Object bindingComponent) {
        // The cast assumes root was inflated from settings_item_highlighted, because that is the
        // layout id passed to bind.
        return (SettingsItemHighlightedBinding)bind(bindingComponent, root, com.lanrinex.pocindonesia.R.layout.settings_item_highlighted);
    }
}
