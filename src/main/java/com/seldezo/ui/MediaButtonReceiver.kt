/*
 * Receives media-button broadcasts, logs the raw key event and passes key-down and key-up events
 * to the app's media key handler; the companion's handleMediaButton lets other code send intents
 * through the same path.
 */
package com.seldezo.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import app.ui.AppServices
import core.ServiceLocator

class MediaButtonReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        handleMediaButton(intent)
    }

    companion object {
        fun handleMediaButton(intent: Intent): Boolean {
            // Returns false for other actions or when no KeyEvent extra is present; otherwise
            // true, even when no handler is registered or the event action is neither down nor up.
            if (Intent.ACTION_MEDIA_BUTTON != intent.action) {
                return false
            }
            val event = intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT) ?: return false
            ServiceLocator.getLogger().info("(MEDIA KEY) Headset key raw event $event")
            when (event.action) {
                KeyEvent.ACTION_DOWN,
                KeyEvent.ACTION_UP -> {
                    AppServices.getMediaKeyHandler()?.onMediaKey(event)
                }
            }
            return true
        }
    }
}
