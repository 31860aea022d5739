/*
 * Binds a SettingItemModel to a highlighted settings row: a FrameLayout root wrapping a
 * LinearLayout that holds the title, description and icon. setItem and setVariable mark bit 0
 * dirty, while the constructor and invalidateAll set bit 1. Each then requests a rebind, and
 * executeBindings later reads and clears the flags under the lock before writing the item's text
 * into the views. The click listener is attached to the inner LinearLayout, not to the FrameLayout
 * root. It forwards clicks to the current item's onClick with the root's Context.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import callback.ClickCallback;

import settings.SettingItemModel;

public class SettingsItemHighlightedBindingImpl extends SettingsItemHighlightedBinding implements ClickCallback.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    // bit 0: item changed, bit 1: full rebind
    private long mDirtyFlags = -1L;
    public SettingsItemHighlightedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 5 views, indexed as the private constructor casts them: 0
        // FrameLayout root, 1 inner LinearLayout, 2 title, 3 description, 4 icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SettingsItemHighlightedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means there are no observable fields to track, matching
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.description.setTag(null);
        this.icon.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new ClickCallback(this, 1);
        // Bit 1 makes the first binding pass set the texts and also attach the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 overwrites any pending bit 0, which is harmless because
                // executeBindings handles bit 1 as a superset of bit 0.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means at least one change is still waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1 is handled; other ids return false so callers can tell the variable was not
        // taken.
        if (1 == variableId) {
            setItem((SettingItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable SettingItemModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // ORing keeps any pending full-rebind bit intact.
            mDirtyFlags |= 0x1L;
        }
        // Property 1 is notified before the rebind is requested, so observers of the item hear of
        // the change at once.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking a copy of the flags and zeroing them under one lock means a concurrent setItem
        // sets new bits for the next pass rather than being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemAsDescription = null;
        java.lang.String itemAsTitle = null;
        SettingItemModel item = mItem;

        // Either bit triggers the text update; for example, flags 0x1 after setItem refresh the
        // texts, while 0x2 after invalidateAll also rebinds the listener below.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves both strings null, and those nulls are what reach the views.
                if (item != null) {
                    itemAsTitle = item.getTitle();
                    itemAsDescription = item.getDescription();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, itemAsDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemAsTitle);
            if (getBuildSdkInt() >= 4) {
                // The icon's content description follows the title, so it changes whenever the
                // title does.
                this.icon.setContentDescription(itemAsTitle);
            }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The listener goes on the inner LinearLayout; mCallback3 is a single instance, so it
            // is set only on a full rebind.
            this.mboundView1.setOnClickListener(mCallback3);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        SettingItemModel item = mItem;
        // item != null
        boolean itemJavaLangObjectNull = false;
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {


            // sourceId is ignored because the only callback created here has id 1.
            item.onClick(getRoot().getContext());
        }
    }
}
