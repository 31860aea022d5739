package com.seldezo.ui

import android.view.View
import android.view.ViewGroup

/**
 * A row of an address book list: it builds or rebinds its view, names its view type for reuse, and
 * tells whether it can be tapped. The list adapters take it as a [ListItem] whose view is [getView].
 */
interface ListEntry : ListItem {
    fun getView(view: View?, group: ViewGroup): View

    override fun createView(convertView: View?, parent: ViewGroup): View = getView(convertView, parent)

    override fun getViewType(): Int

    override fun isEnabled(): Boolean
}
