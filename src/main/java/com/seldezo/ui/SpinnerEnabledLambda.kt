package com.seldezo.ui

import android.widget.BaseAdapter
import android.widget.Spinner
import android.widget.SpinnerAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Recomputes whether a spinner is enabled: it is while the enabled flag is set and the focused
 * flag is cleared. Kind 0 observes the enabled flag and reads [other] as the focused one; other
 * kinds observe the focused flag and read [other] as the enabled one. The adapter is told, so its
 * rows redraw in the new state.
 */
class SpinnerEnabledLambda(
    @JvmField val spinner: Spinner,
    @JvmField val other: LiveData<Boolean>?,
    @JvmField val adapter: SpinnerAdapter,
    @JvmField val kind: Int
) : Observer<Boolean?> {

    override fun onChanged(value: Boolean?) {
        apply(spinner, adapter, if (kind == 0) value == true && other?.value == false else other?.value == true && value == false)
    }

    companion object {
        @JvmStatic
        fun apply(spinner: Spinner, adapter: SpinnerAdapter, enabled: Boolean) {
            if (spinner.isEnabled != enabled) {
                spinner.isEnabled = enabled
                (adapter as? BaseAdapter)?.notifyDataSetChanged()
            }
        }

        /** Selects the adapter row whose item equals [value]; a value that no row holds selects nothing new. */
        @JvmStatic
        fun select(spinner: Spinner, adapter: SpinnerAdapter, value: Any?) {
            for (i in 0 until adapter.count) {
                if (adapter.getItem(i) == value) {
                    if (spinner.selectedItemPosition != i) spinner.setSelection(i)
                    return
                }
            }
        }
    }
}
