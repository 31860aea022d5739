/*
 * Binds a SettingsRootItem to a LinearLayout row with a title, description and icon. setItem and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the lock. If the item bit or the invalidate bit is set, it copies the
 * item's title, icon and description into the views, and the title also becomes the icon's content
 * description. A null item clears all three views.
 */
package com.seldezo.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import com.google.android.material.sidesheet.SideSheetEdgeHelper
import app.settings2.SettingsRootItem

class SettingsItemBindingImpl : SettingsItemBinding {
    /**
     * Bit 0x1 marks a new item and bit 0x2 a full invalidation. It starts at -1 (all bits set)
     * until the constructor's invalidateAll sets it to 0x2.
     */
    private var mDirtyFlags: Long = -1
    private val mboundView0: LinearLayout

    constructor(bindingComponent: DataBindingComponent?, view: View) : this(bindingComponent, view,
            ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds))

    /**
     * mapBindings is asked for four slots. Slot 0 is the root LinearLayout, and slots 1 to 3 are
     * handed to the superclass constructor.
     */
    private constructor(bindingComponent: DataBindingComponent?, view: View, bindings: Array<Any?>) : super(bindingComponent, view, 0, bindings[2] as TextView, bindings[3] as ImageView, bindings[1] as TextView) {
        this.description.setTag(null)
        this.icon.setTag(null)
        this.mboundView0 = bindings[0] as LinearLayout
        this.mboundView0.setTag(null)
        this.title.setTag(null)
        setRootTag(view)
        // Guarantees that the first executeBindings pushes the current item into the views, even
        // when it is null.
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            // True while any bit is set, including the initial -1.
            return if (mDirtyFlags != 0L) {
                true
            } else {
                false
            }
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // This is a plain assignment, not an OR, so it drops a pending 0x1. 0x2 still falls
            // inside the 0x3 mask that executeBindings checks.
            mDirtyFlags = 0x2
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        // Only variable id 1 is recognised; any other id returns false and changes nothing.
        if (1 == variableId) {
            setItem(variable as SettingsRootItem?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun setItem(item: SettingsRootItem?) {
        // The item is stored before its flag is raised, so any rebind that sees the flag also sees
        // the new item.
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
            // Flags are read and cleared in one locked step. A setItem arriving during the bind
            // sets a fresh bit and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val item = this.mItem
        var description: String? = null
        var icon: String? = null
        var title: String? = null
        // Example: setItem alone leaves 0x1 and invalidateAll leaves 0x2. Either one ANDed with
        // 0x3 is nonzero, so the views refresh.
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
            // The icon's content description is updated only when the build SDK level is at least
            // 4.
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
