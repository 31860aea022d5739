package com.seldezo.ui

/** A screen whose list the header's search field filters. */
interface SearchableList : TextHolder {
    /** The hint shown in the empty search field. */
    override fun getLabel(): String

    /** Called with the current search text on every change. */
    fun onSearchChanged(text: String)

    /** The header hands each change of the search text on as [onSearchChanged]. */
    override fun setLabel(label: String) = onSearchChanged(label)

    /** The search field takes as many characters as a user name, as the user search does. */
    override fun getIndex(): Int = 64
}
