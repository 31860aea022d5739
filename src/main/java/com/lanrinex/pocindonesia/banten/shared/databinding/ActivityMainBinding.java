/*
 * Declares the main activity layout's views, its included-layout bindings and its MainModel
 * variable, and offers static bind and inflate factories. Each overload without a component
 * argument passes DataBindingUtil's default component to the matching deprecated overload. That
 * overload binds or inflates R.layout.activity_main and casts the result. A subclass provides
 * setModel.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.ViewFlipper;
import com.seldezo.ui.MainModel;

/**
 * Subclasses take over each included layout's own binding and the layout's root view through the
 * constructor.
 */
public abstract class ActivityMainBinding extends ViewDataBinding
{
    @NonNull
    public final ConnectionStatusFloatingBinding connectionStatusFloating;
    @NonNull
    public final ConnectionStatusInlineBinding connectionStatusInline;
    @NonNull
    public final ViewFlipper flipper;
    @NonNull
    public final CustomSnackbarBinding persistentNotification;
    @NonNull
    public final LinearLayoutEx root;

    /**
     * Marked bindable so it can act as a layout variable; it is read through getModel and set by
     * the subclass's setModel.
     */
    @Bindable
    protected MainModel mModel;

    /**
     * The int goes straight to ViewDataBinding as the number of locally observed fields.
     */
    protected ActivityMainBinding(Object obj, View view, int i, ConnectionStatusFloatingBinding connectionStatusFloatingBinding, ConnectionStatusInlineBinding connectionStatusInlineBinding, ViewFlipper viewFlipper, CustomSnackbarBinding customSnackbarBinding, LinearLayoutEx linearLayoutEx)
    {
        super(obj, view, i);
        connectionStatusFloating = connectionStatusFloatingBinding;
        connectionStatusInline = connectionStatusInlineBinding;
        flipper = viewFlipper;
        persistentNotification = customSnackbarBinding;
        root = linearLayoutEx;
    }

    public static ActivityMainBinding bind(@NonNull View view)
    {
        // Uses the default data-binding component for an already inflated view.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMainBinding bind(@NonNull View view, @Nullable Object obj)
    {
        // Binds an existing view as activity_main with the given component.
        return (ActivityMainBinding)ViewDataBinding.bind(obj, view, R.layout.activity_main);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater layoutinflater)
    {
        return inflate(layoutinflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater layoutinflater, @Nullable ViewGroup viewGroup, boolean flag)
    {
        // Inflates with the default component; flag decides whether the view is attached to
        // viewGroup, as with LayoutInflater.
        return inflate(layoutinflater, viewGroup, flag, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMainBinding inflate(@NonNull LayoutInflater layoutinflater, @Nullable ViewGroup viewGroup, boolean flag, @Nullable Object obj)
    {
        // All inflate paths with a parent end here, inflating activity_main under viewGroup.
        return (ActivityMainBinding)inflateInternal(layoutinflater, R.layout.activity_main, viewGroup, flag, obj);
    }

    @NonNull
    @Deprecated
    public static ActivityMainBinding inflate(@NonNull LayoutInflater layoutinflater, @Nullable Object obj)
    {
        // Inflates with no parent and without attaching.
        return (ActivityMainBinding)inflateInternal(layoutinflater, R.layout.activity_main, null, false, obj);
    }

    @Nullable
    public MainModel getModel()
    {
        return mModel;
    }

    public abstract void setModel(@Nullable MainModel mainmodel);
}
