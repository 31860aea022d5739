/*
 * Static shortcuts that hand a list to ListViewAdapters, which unwraps its adapter from ListView's
 * header and footer wrapper.
 */
package com.seldezo.ui

import android.widget.AdapterView
import android.widget.ListAdapter

object ListViewHelper {
    @JvmStatic
    fun getListAdapter(list: AdapterView<*>?): ListAdapter? = ListViewAdapters.getListAdapter(list)

    /**
     * Null when the list, or its adapter, is null, or when the unwrapped adapter is not a
     * RowAdapter.
     */
    @JvmStatic
    fun getRowAdapter(list: AdapterView<*>?): RowAdapter? = ListViewAdapters.getRowAdapter(list)
}
