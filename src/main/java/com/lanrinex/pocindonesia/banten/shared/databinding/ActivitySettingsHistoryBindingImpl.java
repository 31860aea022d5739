/*
 * Concrete binding for the history settings layout. The view tree is scanned into a 15-slot array:
 * slot 0 is the root container, slot 1 the optional app bar include, and slots 2 to 14 come from
 * the id map and fill the parent's fields. setModel keeps the HistoryViewModel in the parent's
 * field. The dirty flags only track whether a rebind is pending, and executeBindings writes
 * nothing to the views.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.lanrinex.pocindonesia.R;

import app.history2.HistoryViewModel;

public class ActivitySettingsHistoryBindingImpl extends ActivitySettingsHistoryBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scroll, 2);
        sViewsWithIds.put(R.id.error, 3);
        sViewsWithIds.put(R.id.errorTitle, 4);
        sViewsWithIds.put(R.id.errorDescription, 5);
        sViewsWithIds.put(R.id.errorLink, 6);
        sViewsWithIds.put(R.id.retentionTitle, 7);
        sViewsWithIds.put(R.id.retention, 8);
        sViewsWithIds.put(R.id.retentionInfo, 9);
        sViewsWithIds.put(R.id.voiceSizeTitle, 10);
        sViewsWithIds.put(R.id.voiceSize, 11);
        sViewsWithIds.put(R.id.imageSizeTitle, 12);
        sViewsWithIds.put(R.id.imageSize, 13);
        // The highest slot here is 14, so mapBindings is called with a size of 15. A new id needs
        // the next slot and a larger size.
        sViewsWithIds.put(R.id.clear, 14);
    }
    // views
    @Nullable
    private final com.lanrinex.pocindonesia.banten.shared.databinding.AppbarBinding mboundView0;
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView01;

    public ActivitySettingsHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivitySettingsHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot indices in these casts must match the id map above, because a mismatch gives a
        // field the wrong view or throws at the cast.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[14]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (com.seldezo.ui.SpinnerEx) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (com.seldezo.ui.SpinnerEx) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (com.seldezo.ui.ScrollViewEx) bindings[2]
            , (com.seldezo.ui.SpinnerEx) bindings[11]
            , (android.widget.TextView) bindings[10]
            );
        // Binds the app bar include only if it is present and otherwise leaves the field null.
        this.mboundView0 = bindings[1] != null ? com.lanrinex.pocindonesia.banten.shared.databinding.AppbarBinding.bind((android.view.View) bindings[1]) : null;
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        setRootTag(root);
        // Queues the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single nonzero flag is enough to keep hasPendingBindings true until
                // executeBindings clears it.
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
        // Id 2 goes to setModel. Other ids return false and leave the binding unchanged.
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
        // No flag is set here, so replacing the model does not by itself trigger a rebind.
        this.mModel = Model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed (the local field count is 0), so every change callback is declined.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
