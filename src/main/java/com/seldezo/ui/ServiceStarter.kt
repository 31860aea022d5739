package com.seldezo.ui

import android.content.Context
import android.content.Intent
import android.os.Build

/**
 * Starts the app's background service [Svc]. From the foreground it is a plain start; otherwise,
 * where the platform demands it, a foreground-service start, after which [Svc] posts its
 * notification.
 */
class ServiceStarter {

    fun start(context: Context, foreground: Boolean) {
        val intent = Intent(context, Svc::class.java)
        try {
            if (!foreground && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        } catch (e: IllegalStateException) {
            // The platform refuses background starts in some states; the next event retries.
        }
    }
}
