package com.seldezo.ui

/** A screen whose list the header's search field filters. */
interface SearchableList {
    /** The hint shown in the empty search field. */
    fun getLabel(): String

    /** Called with the current search text on every change. */
    fun onSearchChanged(text: String)
}
