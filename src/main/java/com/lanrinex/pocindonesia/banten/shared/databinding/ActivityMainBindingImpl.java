/*
 * Links the main activity layout's views and included layouts to ActivityMainBinding without any
 * binding expressions. The constructor maps eleven views, binds each included layout found in the
 * view tree and schedules one pass. executeBindings only clears the dirty flags. No LiveData or
 * observable field is registered, so onFieldChange always returns false, and setModel just stores
 * the model.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.FrameLayoutEx;
import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.ViewFlipper;
import com.seldezo.ui.MainModel;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Each included layout's binding is created only when its view exists, so these may be null.
     */
    @Nullable
    private final AppbarBinding mboundView0;
    @NonNull
    private final FrameLayoutEx mboundView1;
    @NonNull
    private final LinearLayoutEx mboundView2;
    @Nullable
    private final LoginBinding mboundView3;
    @Nullable
    private final ContactsBinding mboundView31;
    @Nullable
    private final DetailsBinding mboundView32;

    /**
     * invalidateAll sets bit 1 (value 2); nothing else in this class sets a bit.
     */
    private long mDirtyFlags = -1L;

    public ActivityMainBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        // Eleven slots: tagged views and includes at 0 to 7, and the three ids from sViewsWithIds
        // at 8 to 10.
        this(component, view, ViewDataBinding.mapBindings(component, view, 11,
                sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // No view depends on the model, so a pass only clears the flags, which makes
        // hasPendingBindings false again.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Schedules one pass whose only effect is to clear this bit.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    private ActivityMainBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // Zero observed local fields, which is why onFieldChange has no cases. Each include
        // binding is built only when its slot is non-null.
        super(component, view, 0
                , (bindings[10] != null) ? ConnectionStatusFloatingBinding.bind((View) bindings[10]) : null
                , (bindings[8] != null) ? ConnectionStatusInlineBinding.bind((View) bindings[8]) : null
                , (ViewFlipper) bindings[3]
                , (bindings[9] != null) ? CustomSnackbarBinding.bind((View) bindings[9]) : null
                , (LinearLayoutEx) bindings[0]);
        flipper.setTag(null);
        mboundView0 = (bindings[4] != null) ? AppbarBinding.bind((View) bindings[4]) : null;
        mboundView1 = (FrameLayoutEx) bindings[1];
        mboundView1.setTag(null);
        mboundView2 = (LinearLayoutEx) bindings[2];
        mboundView2.setTag(null);
        mboundView3 = (bindings[5] != null) ? LoginBinding.bind((View) bindings[5]) : null;
        mboundView31 = (bindings[6] != null) ? ContactsBinding.bind((View) bindings[6]) : null;
        mboundView32 = (bindings[7] != null) ? DetailsBinding.bind((View) bindings[7]) : null;
        // root is the LinearLayoutEx from slot 0, set by the base constructor.
        root.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change is ever reported.
        return false;
    }

    @Override
    public void setModel(@Nullable MainModel model) {
        // Stores the model without setting a dirty bit or requesting a rebind, since nothing here
        // reads it.
        this.mModel = model;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts variable id 2 for the model; any other id returns false.
        if (2 == variableId) {
            setModel((MainModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    static {
        // Slots 8 to 10 are the inline and floating connection-status includes and the persistent
        // notification include, found by id.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.connection_status_inline, 8);
        sViewsWithIds.put(R.id.persistent_notification, 9);
        sViewsWithIds.put(R.id.connection_status_floating, 10);
    }


}
