package com.seldezo.ui

import android.widget.AdapterView

object ListViews {
    /**
     * The row adapter that lists the contacts, or null when it has another adapter or none.
     */
    @JvmStatic
    fun getContactAdapter(list: AdapterView<*>?): RowAdapter? = ListViewAdapters.getContactAdapter(list)
}
