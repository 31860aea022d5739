package com.seldezo.ui

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View

/**
 * The link under the map status message when Google Play services cannot show the map: it opens
 * the system page of Play services, where the user can enable or update them.
 */
class LinkInfo : Clickify.Span.SpanClickListener {
    override fun onSpanClick(name: String?, view: View?) {
        val context = view?.context ?: return
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", PLAY_SERVICES_PACKAGE, null))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (ignored: android.content.ActivityNotFoundException) {
        }
    }

    companion object {
        const val PLAY_SERVICES_PACKAGE = "com.google.android.gms"
    }
}
