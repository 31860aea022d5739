package com.seldezo.universalapkplugin

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.core.content.ContextCompat

import app.lannorel.UniversalApkPlugin

/**
 * A broadcast receiver for package events. It starts the service of a supported app when
 * that app is installed or changed, and forgets the imported package when it is removed.
 */
class UniversalApkPluginPackageReceiver(private val plugin: UniversalApkPlugin) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        // Ignore if incorrect event
        if (intent == null) {
            return
        }
        val uri = intent.data ?: return
        val packageFullName = uri.encodedSchemeSpecificPart ?: return
        when (intent.action ?: return) {
            Intent.ACTION_PACKAGE_ADDED, Intent.ACTION_PACKAGE_CHANGED -> {
                // Ignore installs of unsupported apps
                if ((packageFullName != "net.loudtalks") &&
                    (packageFullName != "com.pttsdk")) {
                    return
                }

                plugin.environment.security.info("(UniversalApkPlugin) Import detected an install of $packageFullName")

                // Start the service of the installed app
                val itemContext = plugin.environment.context
                val svcIntent = Intent().apply {
                    setPackage(packageFullName)
                    setClassName(packageFullName, "com.seldezo.ui.Svc")
                }
                try {
                    ContextCompat.startForegroundService(itemContext, svcIntent)
                } catch (_: Throwable) {
                    // Cannot start the service
                }
            }
            Intent.ACTION_PACKAGE_REMOVED -> {
                // Ignore removal of packages other than our imported app
                val importedPackage = plugin.importedPackage
                if (packageFullName != importedPackage ||
                    intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                    return
                }

                plugin.environment.security.info("(UniversalApkPlugin) Import detected a removal of $packageFullName")
                plugin.importedPackage = null
            }
        }
    }

}
