/*
 * Contract for launching an intent from an activity, with or without a given UrlHandler.
 */
package app.deeplink

import android.app.Activity
import android.content.Intent
import app.links.UrlHandler

interface DeepLinkLauncher {
    fun launch(activity: Activity, intent: Intent)
    fun launchWithHandler(activity: Activity, intent: Intent, handler: UrlHandler)
}
