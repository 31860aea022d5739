/*
 * Declares the behavior settings screen's binding. It holds public final references to twenty-one
 * views, two of them sections typed as SectionBinding, along with the bindable behavior model and
 * static factories for the layout. A subclass passes the views to the protected constructor and
 * implements setModel. The non-deprecated inflate and bind overloads fill in the default component
 * and defer to the deprecated ones, which call the library with this layout's resource id.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldezo.ui.SpinnerEx;
import com.seldezo.ui.SwitchEx;

import behavior.BehaviorSettings;

public abstract class ActivitySettingsBehaviorBinding extends ViewDataBinding {
    @NonNull
    public final SpinnerEx activateContactSpinner;
    @NonNull
    public final TextView activateContactTitle;
    @NonNull
    public final SwitchEx alwaysOn;
    @NonNull
    public final SwitchEx autoAvailableOnSendSwitch;
    @NonNull
    public final SwitchEx autoBusyOnSilentSwitch;
    @NonNull
    public final SwitchEx autoStartSwitch;
    @NonNull
    public final Button batteryOptimizationsButton;
    @NonNull
    public final LinearLayout batteryOptimizationsGroup;
    @NonNull
    public final TextView batteryOptimizationsWarning;
    @NonNull
    public final Button drawOverlaysButton;
    @NonNull
    public final LinearLayout drawOverlaysGroup;
    @NonNull
    public final TextView drawOverlaysWarning;
    /**
     * Unlike most fields, this holds a nested binding, so its own views are reached through it
     * rather than directly.
     */
    @NonNull
    public final SectionBinding pushNotificationsGroup;
    @NonNull
    public final SwitchEx pushNotificationsSwitch;
    @NonNull
    public final SwitchEx saveCameraPhotosSwitch;
    @NonNull
    public final LinearLayout showOnIncomingGroup;
    @NonNull
    public final SwitchEx showOnIncomingSwitch;
    @NonNull
    public final SwitchEx startOnIncomingAudioSwitch;
    @NonNull
    public final SwitchEx useSystemCameraSwitch;
    @NonNull
    public final SwitchEx wakeOnIncomingSwitch;
    /**
     * This is another nested binding of the same SectionBinding type, so each section must be
     * addressed through its own field.
     */
    @NonNull
    public final SectionBinding workingInBackgroundGroup;
    /**
     * The subclass's setModel writes this field and getModel reads it; it stays null until a model
     * is set.
     */
    @Bindable
    protected BehaviorSettings mModel;

    /**
     * Parameters arrive in field order and are copied once into final fields, so a subclass must
     * pass each view in its exact position; _localFieldCount goes to the base class unchanged.
     */
    protected ActivitySettingsBehaviorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SpinnerEx activateContactSpinner
        , TextView activateContactTitle
        , SwitchEx alwaysOn
        , SwitchEx autoAvailableOnSendSwitch
        , SwitchEx autoBusyOnSilentSwitch
        , SwitchEx autoStartSwitch
        , Button batteryOptimizationsButton
        , LinearLayout batteryOptimizationsGroup
        , TextView batteryOptimizationsWarning
        , Button drawOverlaysButton
        , LinearLayout drawOverlaysGroup
        , TextView drawOverlaysWarning
        , SectionBinding pushNotificationsGroup
        , SwitchEx pushNotificationsSwitch
        , SwitchEx saveCameraPhotosSwitch
        , LinearLayout showOnIncomingGroup
        , SwitchEx showOnIncomingSwitch
        , SwitchEx startOnIncomingAudioSwitch
        , SwitchEx useSystemCameraSwitch
        , SwitchEx wakeOnIncomingSwitch
        , SectionBinding workingInBackgroundGroup
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activateContactSpinner = activateContactSpinner;
        this.activateContactTitle = activateContactTitle;
        this.alwaysOn = alwaysOn;
        this.autoAvailableOnSendSwitch = autoAvailableOnSendSwitch;
        this.autoBusyOnSilentSwitch = autoBusyOnSilentSwitch;
        this.autoStartSwitch = autoStartSwitch;
        this.batteryOptimizationsButton = batteryOptimizationsButton;
        this.batteryOptimizationsGroup = batteryOptimizationsGroup;
        this.batteryOptimizationsWarning = batteryOptimizationsWarning;
        this.drawOverlaysButton = drawOverlaysButton;
        this.drawOverlaysGroup = drawOverlaysGroup;
        this.drawOverlaysWarning = drawOverlaysWarning;
        this.pushNotificationsGroup = pushNotificationsGroup;
        this.pushNotificationsSwitch = pushNotificationsSwitch;
        this.saveCameraPhotosSwitch = saveCameraPhotosSwitch;
        this.showOnIncomingGroup = showOnIncomingGroup;
        this.showOnIncomingSwitch = showOnIncomingSwitch;
        this.startOnIncomingAudioSwitch = startOnIncomingAudioSwitch;
        this.useSystemCameraSwitch = useSystemCameraSwitch;
        this.wakeOnIncomingSwitch = wakeOnIncomingSwitch;
        this.workingInBackgroundGroup = workingInBackgroundGroup;
    }

    /**
     * This is left to the subclass, which also decides whether setting the model schedules a
     * rebind.
     */
    public abstract void setModel(@Nullable BehaviorSettings model);

    @Nullable
    public BehaviorSettings getModel() {
        // Null until any model is set.
        return mModel;
    }

    @NonNull
    public static ActivitySettingsBehaviorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates using the default component; attachToRoot set to true adds the inflated view
        // to root, while false only uses root for layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySettingsBehaviorBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false) with the default component: the view has no
        // parent and the caller must add it.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySettingsBehaviorBinding bind(@NonNull View view) {
        // Wraps an already inflated view of this layout instead of inflating it again.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivitySettingsBehaviorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates activity_settings_behavior and returns its binding, typed by
        // the explicit type argument.
        return ViewDataBinding.<ActivitySettingsBehaviorBinding>inflateInternal(inflater, com.lanrinex.pocindonesia.R.layout.activity_settings_behavior, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static ActivitySettingsBehaviorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so no layout params come from a parent.
        return ViewDataBinding.<ActivitySettingsBehaviorBinding>inflateInternal(inflater, com.lanrinex.pocindonesia.R.layout.activity_settings_behavior, null, false, component);
    }
    @Deprecated
    public static ActivitySettingsBehaviorBinding bind(@NonNull View view, @Nullable Object component) {
        // The library returns a base-type binding for this layout id, which is then cast to this
        // class.
        return (ActivitySettingsBehaviorBinding)bind(component, view, com.lanrinex.pocindonesia.R.layout.activity_settings_behavior);
    }
}
