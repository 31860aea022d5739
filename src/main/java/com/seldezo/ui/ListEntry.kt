package com.seldezo.ui

import android.view.View
import android.view.ViewGroup

/**
 * A row of an address book list: it builds or rebinds its view, names its view type for reuse, and
 * tells whether it can be tapped.
 */
interface ListEntry {
    fun getView(view: View?, group: ViewGroup): View

    fun getViewType(): Int

    fun isEnabled(): Boolean
}
