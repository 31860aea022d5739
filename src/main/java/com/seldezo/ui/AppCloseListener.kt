package com.seldezo.ui

/** Told when the app's last screen closes. */
interface AppCloseListener {
    fun onAppClosed()
}
