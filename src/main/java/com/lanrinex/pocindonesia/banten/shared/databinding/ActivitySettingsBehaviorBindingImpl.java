/*
 * Wraps the inflated behavior-settings layout. A static map gives each view with an id a slot,
 * mapBindings scans the view tree into a 24-slot array, and the constructor casts those slots to
 * widget types and passes them to the parent binding's fields. The app bar and the two section
 * includes are bound as nested bindings only when their slot is filled. A model can be set but is
 * only stored, and the dirty-flag methods schedule and clear a rebind without writing anything to
 * the views.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.lanrinex.pocindonesia.R;

import behavior.BehaviorSettings;

public class ActivitySettingsBehaviorBindingImpl extends ActivitySettingsBehaviorBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 0 to 2 (root container, inner container, app bar include) are filled without this
        // id map, and ids take slots 3 through 23, so mapBindings needs an array of 24.
        sViewsWithIds.put(R.id.pushNotificationsGroup, 3);
        sViewsWithIds.put(R.id.workingInBackgroundGroup, 4);
        sViewsWithIds.put(R.id.autoStartSwitch, 5);
        sViewsWithIds.put(R.id.activateContactTitle, 6);
        sViewsWithIds.put(R.id.activateContactSpinner, 7);
        sViewsWithIds.put(R.id.showOnIncomingGroup, 8);
        sViewsWithIds.put(R.id.showOnIncomingSwitch, 9);
        sViewsWithIds.put(R.id.wakeOnIncomingSwitch, 10);
        sViewsWithIds.put(R.id.autoBusyOnSilentSwitch, 11);
        sViewsWithIds.put(R.id.autoAvailableOnSendSwitch, 12);
        sViewsWithIds.put(R.id.saveCameraPhotosSwitch, 13);
        sViewsWithIds.put(R.id.useSystemCameraSwitch, 14);
        sViewsWithIds.put(R.id.pushNotificationsSwitch, 15);
        sViewsWithIds.put(R.id.startOnIncomingAudioSwitch, 16);
        sViewsWithIds.put(R.id.batteryOptimizationsGroup, 17);
        sViewsWithIds.put(R.id.batteryOptimizationsWarning, 18);
        sViewsWithIds.put(R.id.batteryOptimizationsButton, 19);
        sViewsWithIds.put(R.id.drawOverlaysGroup, 20);
        sViewsWithIds.put(R.id.drawOverlaysWarning, 21);
        sViewsWithIds.put(R.id.drawOverlaysButton, 22);
        sViewsWithIds.put(R.id.alwaysOn, 23);
    }
    // views
    @Nullable
    private final com.lanrinex.pocindonesia.banten.shared.databinding.AppbarBinding mboundView0;
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView01;
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivitySettingsBehaviorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ActivitySettingsBehaviorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which matches onFieldChange never reacting.
        // Each argument is cast from the slot the id map gave it, so changing a slot number
        // without changing the index here puts a view in the wrong field or fails the cast.
        super(bindingComponent, root, 0
            , (com.seldezo.ui.SpinnerEx) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (com.seldezo.ui.SwitchEx) bindings[23]
            , (com.seldezo.ui.SwitchEx) bindings[12]
            , (com.seldezo.ui.SwitchEx) bindings[11]
            , (com.seldezo.ui.SwitchEx) bindings[5]
            , (android.widget.Button) bindings[19]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.Button) bindings[22]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[21]
            , bindings[3] != null ? com.lanrinex.pocindonesia.banten.shared.databinding.SectionBinding.bind((android.view.View) bindings[3]) : null
            , (com.seldezo.ui.SwitchEx) bindings[15]
            , (com.seldezo.ui.SwitchEx) bindings[13]
            , (android.widget.LinearLayout) bindings[8]
            , (com.seldezo.ui.SwitchEx) bindings[9]
            , (com.seldezo.ui.SwitchEx) bindings[16]
            , (com.seldezo.ui.SwitchEx) bindings[14]
            , (com.seldezo.ui.SwitchEx) bindings[10]
            , bindings[4] != null ? com.lanrinex.pocindonesia.banten.shared.databinding.SectionBinding.bind((android.view.View) bindings[4]) : null
            );
        // Left null when the app bar include is not in the tree, which is why this field is
        // nullable while both containers are assumed present.
        this.mboundView0 = bindings[2] != null ? com.lanrinex.pocindonesia.banten.shared.databinding.AppbarBinding.bind((android.view.View) bindings[2]) : null;
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Marks the new binding dirty so executeBindings is scheduled once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags starts with every bit set, so a new instance reports pending work until
            // executeBindings resets it to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 2 is accepted. A value of another type under that id throws ClassCastException,
        // and any other id returns false so the caller knows nothing was applied.
        if (2 == variableId) {
            setModel((BehaviorSettings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable BehaviorSettings Model) {
        // Stores the model without setting a dirty flag or requesting a rebind, so changing the
        // model alone does not schedule executeBindings.
        this.mModel = Model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view is updated from the model; the flags are only reset so hasPendingBindings turns
        // false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
