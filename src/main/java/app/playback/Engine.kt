package app.playback

import android.net.Uri
import app.ads.AdManager
import app.base2.ClientSettings
import app.listener.ChannelListener
import app.tracking.StatsProvider
import platform.Conversation
import java.util.UUID

/**
 * getSession and getOptions may return null, so callers must check the result. logEvent and
 * appendParameters can also return null.
 */
interface Engine : ClientSettings {
    /**
     * Get tracker instance.
     */
    fun getTracker(): Tracker
    /**
     * Get player instance.
     */
    fun getPlayer(): Player
    /**
     * Get config instance.
     */
    fun getConfig(): Config
    /**
     * Get ad manager instance.
     */
    fun getAnalytics(): AdManager
    /**
     * Get processor instance.
     */
    fun getProcessor(): Processor2
    /**
     * Get metrics instance.
     */
    fun getMetrics(): ChannelListener
    /**
     * Get plugin registry instance.
     */
    fun getPlugins(): PluginRegistry
    /**
     * Get session instance.
     */
    fun getSession(): Session?
    /**
     * Get options instance.
     */
    fun getOptions(): Options?
    fun getAppId(): String
    fun getVersion(): String
    fun pause()
    fun resume()
    /**
     * Logs the provided event.
     */
    fun logEvent(event: StatsProvider): UUID?
    fun andRunning(): Boolean
    /**
     * Appends parameters to the given uri.
     *
     * @param uri the original uri
     * @param extendedParameters parameters to append
     * @return the changed uri
     */
    fun appendParameters(uri: Uri, extendedParameters: Conversation?): Uri?
}
