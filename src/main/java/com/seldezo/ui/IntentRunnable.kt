/*
 * Delivers an Intent when run: type 0 starts it as an activity, and any other type passes it to
 * MainActivity's onNewIntent.
 */
package com.seldezo.ui

import android.content.Intent
import app.ui.AppServices

class IntentRunnable(
    private val type: Int,
    private val intent: Intent
) : Runnable {
    override fun run() {
        when (type) {
            0 -> AppServices.appContext!!.startActivity(intent)
            else -> MainActivity.getInstance()?.onNewIntent(intent)
        }
    }
}
