/*
 * Concrete binding for the behaviour settings layout. It maps the inflated hierarchy into an
 * array, hands typed entries to the base class, and tracks pending work in one dirty-flag field.
 * Construction runs mapBindings, passes the array entries to the super constructor, clears the
 * tags of two container views, and calls invalidateAll, which marks work pending and requests a
 * rebind. After that, executeBindings only clears the flags, setModel only stores the model, and
 * onFieldChange never reports a change, so no view content is written from the model here.
 */
package com.seldezo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.settings.behavior.BehaviorViewModel;
import app.resources.ViewIds;

public class ActivitySettingsBehaviorBindingImpl extends ActivitySettingsBehaviorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 2 to 22 are filled by id,
        // while slots 0 and 1 are not listed and end up in mboundView0 and mboundView1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.pushNotificationsGroup, 2);
        sViewsWithIds.put(ViewIds.workingInBackgroundGroup, 3);
        sViewsWithIds.put(ViewIds.autoStartSwitch, 4);
        sViewsWithIds.put(ViewIds.activateContactTitle, 5);
        sViewsWithIds.put(ViewIds.activateContactSpinner, 6);
        sViewsWithIds.put(ViewIds.showOnIncomingGroup, 7);
        sViewsWithIds.put(ViewIds.showOnIncomingSwitch, 8);
        sViewsWithIds.put(ViewIds.wakeOnIncomingSwitch, 9);
        sViewsWithIds.put(ViewIds.autoBusyOnSilentSwitch, 10);
        sViewsWithIds.put(ViewIds.autoAvailableOnSendSwitch, 11);
        sViewsWithIds.put(ViewIds.saveCameraPhotosSwitch, 12);
        sViewsWithIds.put(ViewIds.useSystemCameraSwitch, 13);
        sViewsWithIds.put(ViewIds.pushNotificationsSwitch, 14);
        sViewsWithIds.put(ViewIds.startOnIncomingAudioSwitch, 15);
        sViewsWithIds.put(ViewIds.batteryOptimizationsGroup, 16);
        sViewsWithIds.put(ViewIds.batteryOptimizationsWarning, 17);
        sViewsWithIds.put(ViewIds.batteryOptimizationsButton, 18);
        sViewsWithIds.put(ViewIds.drawOverlaysGroup, 19);
        sViewsWithIds.put(ViewIds.drawOverlaysWarning, 20);
        sViewsWithIds.put(ViewIds.drawOverlaysButton, 21);
        sViewsWithIds.put(ViewIds.alwaysOn, 22);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivitySettingsBehaviorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates a 23-slot array covering indices 0 to 22, which mapBindings fills from the
        // root view and the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivitySettingsBehaviorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable local fields and casts each slot to the view type of its base-class
        // field. For example, slot 6 becomes activateContactSpinner, matching the put of
        // ViewIds.activateContactSpinner to 6. The two section slots are wrapped with
        // SectionBinding.bind only when present; otherwise null is passed.
        super(bindingComponent, root, 0
            , (com.seldezo.ui.SpinnerEx) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (com.seldezo.ui.SwitchEx) bindings[22]
            , (com.seldezo.ui.SwitchEx) bindings[11]
            , (com.seldezo.ui.SwitchEx) bindings[10]
            , (com.seldezo.ui.SwitchEx) bindings[4]
            , (android.widget.Button) bindings[18]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.Button) bindings[21]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[20]
            , bindings[2] != null ? SectionBinding.bind((android.view.View) bindings[2]) : null
            , (com.seldezo.ui.SwitchEx) bindings[14]
            , (com.seldezo.ui.SwitchEx) bindings[12]
            , (android.widget.LinearLayout) bindings[7]
            , (com.seldezo.ui.SwitchEx) bindings[8]
            , (com.seldezo.ui.SwitchEx) bindings[15]
            , (com.seldezo.ui.SwitchEx) bindings[13]
            , (com.seldezo.ui.SwitchEx) bindings[9]
            , bindings[3] != null ? SectionBinding.bind((android.view.View) bindings[3]) : null
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Tags the root with this binding so the binding can later be looked up from the view;
        // invalidateAll then schedules the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings true. This replaces the all-ones
                // initializer, which has already run by now because field initializers run right
                // after super(), before requestRebind asks for a pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 2 is accepted; for any other id the model is untouched and false is
        // returned. A value of the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        // 2 is the id of the "model" variable
        if (2 == variableId) {
            setModel((BehaviorViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable BehaviorViewModel Model) {
        // Stores the reference only; no dirty flag is set and no rebind is requested.
        this.mModel = Model;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags under the same lock is the whole pass; afterwards
            // hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
