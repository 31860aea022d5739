/*
 * Holds typed references to the appearance settings screen's views and tracks whether a rebind is
 * pending. The public constructor lets mapBindings collect the root and the id-tagged views into
 * an eleven-slot array. The private constructor passes slots 2 to 10 to the parent, binds slot 1
 * as the app bar and schedules a first rebind. invalidateAll, hasPendingBindings and
 * executeBindings share one dirty-flag word, each under a lock on this object.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivitySettingsAppearanceBindingImpl extends ActivitySettingsAppearanceBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slots 0 and 1 are not listed
        // because they are filled from the root and a tagged view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.lanrinex.pocindonesia.R.id.appearance_scroll, 2);
        sViewsWithIds.put(com.lanrinex.pocindonesia.R.id.languageTitle, 3);
        sViewsWithIds.put(com.lanrinex.pocindonesia.R.id.languageSpinner, 4);
        sViewsWithIds.put(com.lanrinex.pocindonesia.R.id.themeTitle, 5);
        sViewsWithIds.put(com.lanrinex.pocindonesia.R.id.themeSpinner, 6);
        sViewsWithIds.put(com.lanrinex.pocindonesia.R.id.fontBoostTitle, 7);
        sViewsWithIds.put(com.lanrinex.pocindonesia.R.id.fontBoostGainLabel, 8);
        sViewsWithIds.put(com.lanrinex.pocindonesia.R.id.fontBoostSeekBar, 9);
        sViewsWithIds.put(com.lanrinex.pocindonesia.R.id.fixedOrientationSwitch, 10);
    }
    @Nullable
    private final AppbarBinding mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView01;

    public ActivitySettingsAppearanceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has eleven slots: 0 for the root, 1 for the app bar view and 2 to 10 for the
        // nine ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivitySettingsAppearanceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's parameter order, not slot order, so each index must match
        // the id put in sViewsWithIds; 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (com.seldezo.ui.ScrollViewEx) bindings[2]
            , (com.seldezo.ui.SwitchEx) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.SeekBar) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (com.seldezo.ui.SpinnerEx) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.seldezo.ui.SpinnerEx) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // the included app bar layout may be absent
        this.mboundView0 = (bindings[1] != null) ? AppbarBinding.bind((View) bindings[1]) : null;
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        // Ties this binding to root, so later lookups on that view return this binding.
        setRootTag(root);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 2 sets the model and other ids return false; a value of the wrong type throws
        // ClassCastException at the cast.
        if (2 == variableId) {
            setModel((app.settings.appearance.AppearanceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable app.settings.appearance.AppearanceViewModel Model) {
        // This only stores the reference; it does not touch the dirty flags or any view.
        this.mModel = Model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
