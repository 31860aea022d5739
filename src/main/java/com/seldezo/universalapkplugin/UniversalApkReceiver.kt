/*
 * Receives two custom broadcast actions and hands each to an app component found through
 * AppHelpers.getEntryPoint on the application context. IMPORT passes the Uri from the "uri" extra
 * to SettingsEntryPoint.settingsStore, and BEACON enqueues a named action on the main activity
 * component.
 */
package com.seldezo.universalapkplugin

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri

import app.clock.IntentUtils
import app.plugins2.SettingsEntryPoint
import app.plugins2.UiEntryPoint
import app.util2.AppHelpers

/**
 * Handles the actions com.seldezo.universalapkplugin.IMPORT and com.seldezo.universalapkplugin.BEACON.
 *
 * Import: imports from the Uri passed in the "uri" extra.
 */
class UniversalApkReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // An intent without an action is dropped, and any other action matches neither branch and
        // does nothing.
        when (intent.action ?: return) {
            "com.seldezo.universalapkplugin.IMPORT" -> {
                // Check for the uri
                val uri = IntentUtils.getParcelableExtra(intent, "uri", Uri::class.java) ?: return

                // Import from the uri
                val applicationContext = context.applicationContext
                (AppHelpers.getEntryPoint(applicationContext, SettingsEntryPoint::class.java) as SettingsEntryPoint).settingsStore(uri) {
                }
            }
            "com.seldezo.universalapkplugin.BEACON" -> {
                // The enqueued action has an empty body, so only its name identifies it.
                val applicationContext = context.applicationContext
                (AppHelpers.getEntryPoint(applicationContext, UiEntryPoint::class.java) as UiEntryPoint).mainActivityComponent.enqueueAction("UniversalApkReceiver_OnReceive") {
                }
            }
        }
    }

}
