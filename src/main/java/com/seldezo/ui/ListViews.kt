package com.seldezo.ui

import android.widget.AdapterView

object ListViews {
    /**
     * The contact adapter behind the list, or null when it has another adapter or none.
     */
    @JvmStatic
    fun getContactAdapter(list: AdapterView<*>?): ContactListAdapter? = ListViewAdapters.getContactAdapter(list)
}
