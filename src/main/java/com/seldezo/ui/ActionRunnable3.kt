package com.seldezo.ui

import android.view.View
import android.widget.Spinner
import app.account.ResultStore
import app.net.ClientSession
import com.seldezo.platform.audio.VoxDetector

/**
 * Work handed to another thread by several owners; kind tells how the four arguments are read.
 * 0: a PTT button's contact spinner whose choice was refused goes back to its previous entry.
 * 1: the find-channel screen shows the search suggestions the server sent for a query.
 * 2, 3: a popup or toast requested off the UI thread is shown on it.
 * 4: the VOX detector starts listening on the device with the given rate and source.
 * 8: the session changes which alerts a channel sends, and tells the callback.
 */
class ActionRunnable3(
    val target: Any,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as SpinnerSelectionListener).restoreSelection(first, second as Spinner, third as Int)
            1 -> ((target as ResultStore).extra as FindChannelActivity).showSuggestions(first as Int, second as String?, third as List<*>)
            2 -> {
                val activity = target as SeldezoActivityBase
                if (activity.isActive()) {
                    activity.showPopup(first as View, second as Int, third as PopupEntry?)
                }
            }
            3 -> {
                val activity = target as SeldezoActivityBase
                if (activity.isActive()) {
                    activity.showToast(first as CharSequence?, second as Int, third as PopupEntry?)
                }
            }
            4 -> (target as VoxDetector).startListening(first, second as Int, third)
            8 -> (target as ClientSession).setChannelAlerts(first as app.contacts.Group2, second as Int, third as app.function.Callback1?)
            else -> throw IllegalStateException("Unknown task kind $kind")
        }
    }
}
