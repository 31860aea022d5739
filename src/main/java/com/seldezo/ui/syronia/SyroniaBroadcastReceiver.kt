/*
 * Turns four broadcast actions into calls on SyroniaMenuController: channel next, channel
 * previous, a settings-menu choice and a dismissed message. It logs the action, and any extras,
 * before dispatching. A null intent, or a null d0_2.h, ends handling before anything is logged.
 */
package com.seldezo.ui.syronia

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.ui.LogSink
import kotlin.reflect.d0_2
import app.syronia.SyroniaMenuController

class SyroniaBroadcastReceiver(
    private val syroniaListener: SyroniaMenuController,
    private val logger: LogSink
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null || d0_2.h == null) return

        logger.info("(SYRONIA) Received Syronia broadcast with action: ${intent.action}")
        intent.extras?.let { bundle ->
            if (bundle.size() > 0) {
                logger.info("(SYRONIA) Extras: $bundle")
            }
        }

        // A null action does nothing, and any other action returns without a call.
        intent.action?.let { action ->
            when (action) {
                "android.intent.action.CHANNEL.next" -> syroniaListener.onChannelNext()

                "android.intent.action.CHANNEL.prev" -> syroniaListener.onChannelPrevious()

                "com.example.pttapp.SYRONIA_SETTINGS_MENU_OPERATION" -> {
                    // Each extra is read only if present, so a missing one reaches the listener as
                    // null.
                    val id = if (intent.hasExtra("msi.intent.extra.option.id"))
                        intent.getStringExtra("msi.intent.extra.option.id") else null
                    val data = if (intent.hasExtra("msi.intent.extra.key"))
                        intent.getStringExtra("msi.intent.extra.key") else null

                    // Either the option id or the key may be null here.
                    syroniaListener.onOptionChosen(id, data)
                }

                "com.example.pttapp.SYRONIA_MSG_DISMISSED" -> {
                    val id = if (intent.hasExtra("msi.intent.extra.msg.id"))
                        intent.getStringExtra("msi.intent.extra.msg.id") else null

                    // The dismissed message's id is passed to onMessageSelected, or null when the
                    // extra is absent.
                    syroniaListener.onMessageSelected(id)
                }

                else -> return
            }
        }
    }
}
