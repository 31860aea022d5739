/*
 * Concrete binding for the notification settings layout. The view tree is scanned into three
 * slots: the root container at 0, an optional app bar include at 1, and the recycler at 2, which
 * goes to the parent's field. The model is only stored. The dirty flags record a pending rebind,
 * and executeBindings clears them without touching any view.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.lanrinex.pocindonesia.R;

import alerts.NotificationSettingsViewModel;

public class ActivitySettingsNotificationsBindingImpl extends ActivitySettingsNotificationsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the recycler is found by id. The root and app bar take slots 0 and 1, so
        // mapBindings gets a size of 3.
        sViewsWithIds.put(R.id.recycler, 2);
    }
    // views
    @Nullable
    private final com.lanrinex.pocindonesia.banten.shared.databinding.AppbarBinding mboundView0;
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView01;

    public ActivitySettingsNotificationsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivitySettingsNotificationsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.seldezo.ui.RecyclerViewEx) bindings[2]
            );
        // Left null when the app bar include is not in the tree.
        this.mboundView0 = bindings[1] != null ? com.lanrinex.pocindonesia.banten.shared.databinding.AppbarBinding.bind((android.view.View) bindings[1]) : null;
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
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
            // True for a new instance, because the flags start with every bit set. Stays true
            // until executeBindings resets them to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the only accepted variable. A value under it that is not a
        // NotificationSettingsViewModel throws ClassCastException.
        if (2 == variableId) {
            setModel((NotificationSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable NotificationSettingsViewModel Model) {
        // Marks nothing dirty, so no rebind follows.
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
