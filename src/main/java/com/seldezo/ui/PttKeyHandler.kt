/*
 * Holds a log sink, a key dispatcher and a delegate provider, and names two devices; the blacklist
 * is that same list.
 */
package com.seldezo.ui

import app.di.DelegateProvider
import app.ui.LogSink
import app.account2.ButtonKeyDispatcher

class PttKeyHandler(
    val logger: LogSink,
    val pttKeyProcessor: ButtonKeyDispatcher,
    val audioManager: DelegateProvider
) {
    companion object {
        val knownDevices = listOf("B02PTT", "Voxear")
        val blacklistedDevices: List<String> get() = knownDevices
    }
}
