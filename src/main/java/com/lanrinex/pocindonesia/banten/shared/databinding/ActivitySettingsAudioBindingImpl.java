/*
 * Fills the audio settings binding's widget fields from the inflated layout and tracks whether a
 * rebind is pending. The public constructor has mapBindings gather the root and the id-tagged
 * views into a nineteen-slot array. The private constructor hands slots 2 to 18 to the parent,
 * binds slot 1 as the app bar and schedules a first rebind. invalidateAll, hasPendingBindings and
 * executeBindings share the dirty-flag word, each touching it under a lock on this object.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivitySettingsAudioBindingImpl extends ActivitySettingsAudioBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id gets a fixed slot from 2 to 18, while slots 0 and 1 hold the root and the app
        // bar view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.lanrinex.pocindonesia.R.id.autoVolumeSection, 2);
        sViewsWithIds.put(com.lanrinex.pocindonesia.R.id.autoVolumeSwitch, 3);
        sViewsWithIds.put(com.lanrinex.pocindonesia.R.id.autoVolumeLeft, 4);
        sViewsWithIds.put(com.lanrinex.pocindonesia.R.id.autoVolumeSeekBar, 5);
        sViewsWithIds.put(com.lanrinex.pocindonesia.R.id.autoVolumeRight, 6);
        sViewsWithIds.put(com.lanrinex.pocindonesia.R.id.playbackTitle, 7);
        sViewsWithIds.put(com.lanrinex.pocindonesia.R.id.playbackGainLabel, 8);
        sViewsWithIds.put(com.lanrinex.pocindonesia.R.id.playbackAgcSwitch, 9);
        sViewsWithIds.put(com.lanrinex.pocindonesia.R.id.playbackGainSeekBar, 10);
        sViewsWithIds.put(com.lanrinex.pocindonesia.R.id.recordingTitle, 11);
        sViewsWithIds.put(com.lanrinex.pocindonesia.R.id.recordingGainLabel, 12);
        sViewsWithIds.put(com.lanrinex.pocindonesia.R.id.recordingAgcSwitch, 13);
        sViewsWithIds.put(com.lanrinex.pocindonesia.R.id.recordingGainSeekBar, 14);
        sViewsWithIds.put(com.lanrinex.pocindonesia.R.id.noiseSuppressionSwitch, 15);
        sViewsWithIds.put(com.lanrinex.pocindonesia.R.id.smartBluetoothSwitch, 16);
        sViewsWithIds.put(com.lanrinex.pocindonesia.R.id.legacyBluetoothTitle, 17);
        sViewsWithIds.put(com.lanrinex.pocindonesia.R.id.legacyBluetoothSpinner, 18);
    }
    @Nullable
    private final AppbarBinding mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView01;

    public ActivitySettingsAudioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the array length: two reserved slots plus the seventeen ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivitySettingsAudioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are in the parent's parameter order; for example, autoVolumeLeft is slot 4 and
        // smartBluetoothSwitch is slot 16, so changing sViewsWithIds means updating these indexes.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.SeekBar) bindings[5]
            , (com.seldezo.ui.SwitchEx) bindings[3]
            , (com.seldezo.ui.SpinnerEx) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (com.seldezo.ui.SwitchEx) bindings[15]
            , (com.seldezo.ui.SwitchEx) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.SeekBar) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (com.seldezo.ui.SwitchEx) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.SeekBar) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (com.seldezo.ui.SwitchEx) bindings[16]
            );
        // the included app bar layout may be absent
        this.mboundView0 = (bindings[1] != null) ? AppbarBinding.bind((View) bindings[1]) : null;
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag and then calling setRootTag leaves root tagged with this binding
        // alone.
        this.mboundView01.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value keeps hasPendingBindings true until executeBindings runs.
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
        boolean variableSet = true;
        // Variable id 2 is the model, so setVariable(2, settings) returns true; any other id
        // returns false and leaves mModel unchanged.
        if (2 == variableId) {
            setModel((audio.AudioSettings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable audio.AudioSettings Model) {
        // This stores the model only and sets no flag, so hasPendingBindings is unaffected.
        this.mModel = Model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every change notification is ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expression writes to a view, so a rebind only clears the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
