/*
 * Binds a SettingsRootItem to a highlighted row rooted in a FrameLayout, showing a title,
 * description and icon. The flow matches the plain settings row. setItem and invalidateAll mark
 * dirty bits and request a rebind. executeBindings then atomically takes and clears those bits
 * and, when either of the two low bits is set, writes the item's fields into the views. A null
 * item blanks every view.
 */
package com.seldezo.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import com.google.android.material.sidesheet.SideSheetEdgeHelper
import app.settings2.SettingsRootItem

class SettingsItemHighlightedBindingImpl : SettingsItemHighlightedBinding {
    /**
     * 0x1 means the item changed and 0x2 means everything was invalidated. The initial -1 has all
     * bits set until the constructor replaces it with 0x2.
     */
    private var mDirtyFlags: Long = -1
    private val mboundView0: FrameLayout

    constructor(bindingComponent: DataBindingComponent?, view: View) : this(bindingComponent, view,
            ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds))

    /**
     * Four binding slots are requested. Index 0 is the root FrameLayout, and indexes 1 to 3 go to
     * the superclass constructor.
     */
    private constructor(bindingComponent: DataBindingComponent?, view: View, bindings: Array<Any?>) : super(bindingComponent, view, 0, bindings[2] as TextView, bindings[3] as ImageView, bindings[1] as TextView) {
        this.description.setTag(null)
        this.icon.setTag(null)
        this.mboundView0 = bindings[0] as FrameLayout
        this.mboundView0.setTag(null)
        this.title.setTag(null)
        setRootTag(view)
        // Makes the first executeBindings run even if setItem is never called, leaving the views
        // blank for a null item.
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            // Any set bit, including the initial -1, counts as pending.
            return if (mDirtyFlags != 0L) {
                true
            } else {
                false
            }
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Overwrites rather than ORs, discarding a pending 0x1. This is harmless because 0x2
            // alone still passes the 0x3 mask in executeBindings.
            mDirtyFlags = 0x2
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        // Id 1 is the only variable this binding accepts; other ids return false without side
        // effects.
        if (1 == variableId) {
            setItem(variable as SettingsRootItem?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun setItem(item: SettingsRootItem?) {
        // Assigning mItem before setting the flag means the rebind triggered by the flag reads the
        // new item.
        this.mItem = item
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(1)
        super.requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            // Taking and zeroing the flags under the same lock used by setItem means a change made
            // during binding leaves a bit set for the next pass.
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val item = this.mItem
        var description: String? = null
        var icon: String? = null
        var title: String? = null
        // For instance, 0x1 from setItem or 0x2 from invalidateAll each give a nonzero AND with
        // 0x3, so both cases refresh the views.
        val itemFlags = dirtyFlags and 0x3L
        if (itemFlags != 0L) {
            if (item != null) {
                title = item.title
                icon = item.icon
                description = item.description
            }
        }
        if (itemFlags != 0L) {
            TextViewBindingAdapter.setText(this.description, description)
            SideSheetEdgeHelper.setViewIcon(this.icon, icon)
            TextViewBindingAdapter.setText(this.title, title)
            // The icon's content description is set only on build SDK level 4 or later; on lower
            // levels, only the text and icon are updated.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.icon.setContentDescription(title)
            }
        }
    }

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        private val sViewsWithIds: SparseIntArray? = null
    }
}
