/*
 * Concrete binding for the history settings layout. Construction maps the hierarchy into a 13-slot
 * array, casts each slot to its base-class field, clears the root container's tag, and schedules a
 * first pass with invalidateAll. State lives in one dirty-flag field guarded by the binding's own
 * lock; a pass only clears it, and setModel only stores the model.
 */
package com.seldezo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.history2.HistoryViewModel;
import app.resources.ViewIds;

public class ActivitySettingsHistoryBindingImpl extends ActivitySettingsHistoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Id-to-slot table: slots 1 to 12 are filled by id, while slot 0, the LinearLayout kept in
        // mboundView0, is not listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.error, 1);
        sViewsWithIds.put(ViewIds.errorTitle, 2);
        sViewsWithIds.put(ViewIds.errorDescription, 3);
        sViewsWithIds.put(ViewIds.errorLink, 4);
        sViewsWithIds.put(ViewIds.retentionTitle, 5);
        sViewsWithIds.put(ViewIds.retention, 6);
        sViewsWithIds.put(ViewIds.retentionInfo, 7);
        sViewsWithIds.put(ViewIds.voiceSizeTitle, 8);
        sViewsWithIds.put(ViewIds.voiceSize, 9);
        sViewsWithIds.put(ViewIds.imageSizeTitle, 10);
        sViewsWithIds.put(ViewIds.imageSize, 11);
        sViewsWithIds.put(ViewIds.clear, 12);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivitySettingsHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 13 slots cover indices 0 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivitySettingsHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable local fields are passed. Each cast follows the id table, so slot 12
        // becomes clear and slot 1 becomes the error panel.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[12]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (com.seldezo.ui.SpinnerEx) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (com.seldezo.ui.SpinnerEx) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (com.seldezo.ui.SpinnerEx) bindings[9]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root with this binding so the binding can later be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A nonzero value marks work pending. During construction it replaces the all-ones
                // initializer, which has already run because field initializers run right after
                // super().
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
        // Accepts only variable id 2; other ids return false, and a value that is not a
        // HistoryViewModel fails at the cast.
        boolean variableSet = true;
        // 2 is the id of the "model" variable
        if (2 == variableId) {
            setModel((HistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable HistoryViewModel Model) {
        this.mModel = Model;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is tracked, so this never asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
