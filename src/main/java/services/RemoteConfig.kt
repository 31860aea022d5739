package services

import client.AppConfigurationHolder
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import core.Core

/**
 * The remote part of the app's configuration: fetch gets the remote config values and activates
 * them, and the switches that the start reads come from the settings that the server manages.
 */
class RemoteConfig private constructor() {

    /** Fetches and activates the remote config; [callback] is told whether the fetch succeeded. */
    fun fetch(callback: (Boolean) -> Unit) {
        val config = try {
            FirebaseRemoteConfig.getInstance()
        } catch (ex: Throwable) {
            Core.logger().exception("(FIREBASE) Remote config failed to configure", ex)
            callback(false)
            return
        }
        config.fetch(0).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                config.activate()
            }
            callback(task.isSuccessful)
        }
    }

    /** Whether profile pictures (avatars) are shown. */
    fun isAvatarsEnabled(): Boolean = AppConfigurationHolder.instance?.getProfileImagesEnabled()?.value ?: false

    /** Whether users may upload a profile picture: only where pictures are shown at all. */
    fun isAvatarUploadEnabled(): Boolean = isAvatarsEnabled()

    /** Whether diagnostics are collected: while the debug level is above 0. */
    fun isDiagnosticsEnabled(): Boolean = (AppConfigurationHolder.instance?.getDebugLevel()?.value ?: 0) > 0

    companion object {
        private val instance = RemoteConfig()

        @JvmStatic
        fun get(): RemoteConfig = instance
    }
}
