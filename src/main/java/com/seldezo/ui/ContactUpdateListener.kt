package com.seldezo.ui

/**
 * The address book screen, told when its contact lists change.
 */
interface ContactUpdateListener {
    /** The lists were reloaded or filtered again: the screen redraws them. */
    fun onRefresh2()

    /** A contact was hidden or shown again: the screen drops the users it shows for it. */
    fun clearUsers()
}
