package com.seldezo.ui

/**
 * The options of the recents tab that its view model reads: the mode the recent contacts are
 * shown in (see [RecentsState]) and whether the tab is the one showing.
 */
class RecentsOptions {
    @JvmField
    var recentsMode = 0

    @JvmField
    var showing = false

    fun getRecentsMode(): Int = recentsMode

    fun isShowing(): Boolean = showing
}
