/*
 * Binds a SettingItemModel to a row whose root is a LinearLayout holding a title TextView, a
 * description TextView and an icon ImageView. The constructor and setItem only record dirty bits
 * in mDirtyFlags and request a rebind. executeBindings later reads and clears those bits under the
 * instance lock, then copies the item's title and description into the views. The click listener
 * is attached only on a full rebind (bit 1). A click calls the current item's onClick with the
 * root's Context, and does nothing while no item is set.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import callback.ClickCallback;

import settings.SettingItemModel;

public class SettingsItemBindingImpl extends SettingsItemBinding implements ClickCallback.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    // bit 0: item changed, bit 1: full rebind
    private long mDirtyFlags = -1L;
    public SettingsItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the layout's 4 views into an array that the private constructor
        // casts by index: 0 is the root LinearLayout, 1 the title, 2 the description and 3 the
        // icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SettingsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.description.setTag(null);
        this.icon.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new ClickCallback(this, 1);
        // Sets bit 1 so the first executeBindings both fills the texts and attaches the click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending bit 0 is dropped; nothing is lost
                // because executeBindings treats bit 1 as covering everything bit 0 does.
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
        // Only variable id 1 (the item) is accepted; any other id returns false and leaves the
        // binding unchanged.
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
            // The OR keeps a pending full-rebind bit if one is already set.
            mDirtyFlags |= 0x1L;
        }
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
        // Reading and clearing the flags together under the lock means a setItem that runs during
        // binding sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemAsDescription = null;
        java.lang.String itemAsTitle = null;
        SettingItemModel item = mItem;

        // The mask 0x3 matches either bit; for example, after only setItem the flags are 0x1, so
        // the texts refresh but the listener is not reattached.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item both strings stay null, so null is what gets passed to the text
                // adapters and the content description.
                if (item != null) {
                    itemAsTitle = item.getTitle();
                    itemAsDescription = item.getDescription();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, itemAsDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemAsTitle);
            if (getBuildSdkInt() >= 4) {
                this.icon.setContentDescription(itemAsTitle);
            }
        }
        // mCallback8 is one fixed instance, so attaching it on a full rebind alone is enough.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mCallback8);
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


            // sourceId is not checked because this binding creates only one callback, with id 1.
            item.onClick(getRoot().getContext());
        }
    }
}
