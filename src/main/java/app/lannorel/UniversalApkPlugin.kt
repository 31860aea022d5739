package app.lannorel

import android.content.Intent
import android.content.IntentFilter
import app.clock.IntentUtils
import app.plugins2.PlugIn
import app.plugins2.PlugInEnvironment
import com.seldezo.universalapkplugin.PackageChangeReceiver

/**
 * Plugin that connects to the "Universal APK" package and listens to package changes.
 */
class UniversalApkPlugin : PlugIn {

    // The plugin environment.
    lateinit var environment: PlugInEnvironment

    // Receiver for package changes.
    private var packageChangeReceiver: PackageChangeReceiver? = null

    // Universal APK package name.
    var importedPackage: String? = null

    /**
     * Attempts to connect to the Universal APK package.
     */
    fun connectToPackage() {
        // Fallback target; it is kept only when the first check fails and the second passes.
        var packageName = "com.pttsdk"
        try {
            // The first package is preferred; a RuntimeException from checkPackage moves on to the
            // fallback.
            IntentUtils.checkPackage(environment.context, "net.loudtalks")
            packageName = "net.loudtalks"
        } catch (ex: RuntimeException) {
            try {
                IntentUtils.checkPackage(environment.context, "com.pttsdk")
            } catch (ex2: RuntimeException) {
                // Both checks failed: log both messages, leave importedPackage unchanged and send
                // no broadcast.
                environment.security.error("(UniversalApkPlugin) Import init failed (${ex.message}; ${ex2.message})")
                return
            }
        }
        environment.security.info("(UniversalApkPlugin) Import init found a valid $packageName")
        importedPackage = packageName

        // Ask the Universal APK to send its exports.
        val intent = Intent("com.seldezo.universalapkplugin.EXPORT")
        // Limit the broadcast to the chosen package so only it gets the export request.
        intent.`package` = packageName
        environment.context.sendBroadcast(intent)
    }

    /**
     * Stops this plugin.
     */
    override fun stop() {
        // Unregister our package change broadcast receiver.
        packageChangeReceiver?.let {
            IntentUtils.unregisterReceiver(environment.context, it)
        }
        // Cleared so a second stop does not unregister the same receiver again.
        packageChangeReceiver = null
    }

    /**
     * Starts this plugin.
     */
    override fun start(environment: PlugInEnvironment, onComplete: () -> Unit) {
        environment.security.info("(UniversalApkPlugin) Starting")
        // Must be set before registering or connecting, since both read its context.
        this.environment = environment

        // Register our package change broadcast receiver.
        val receiver = PackageChangeReceiver(this)
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_PACKAGE_ADDED)
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED)
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED)
        // Package broadcasts carry a package: data URI, so without this scheme the filter matches
        // none of them.
        filter.addDataScheme("package")
        IntentUtils.registerReceiver(this.environment.context, receiver, filter)
        packageChangeReceiver = receiver

        // Connect to Universal APK.
        connectToPackage()
        // Runs even when no package was found, because connectToPackage returns without throwing.
        onComplete.invoke()
    }
}
