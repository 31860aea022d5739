/*
 * Declares a client's settings as setters for preferences and toggles, alongside read-only status
 * flags; log level, connection listener, privacy settings and encryption can each be both set and
 * read back.
 */
package app.base2

import platform.ConnectionListener
import platform.LogLevel
import platform.PlatformType

interface ClientSettings {
    fun setDeviceName(deviceName: String)

    fun setLogLevel(level: LogLevel)

    /**
     * Takes null, matching the nullable connectionListener property.
     */
    fun setConnectionListener(listener: ConnectionListener?)

    fun setDebugMode(enabled: Boolean)

    fun setAnalyticsEnabled(enabled: Boolean)

    fun setCrashReportingEnabled(enabled: Boolean)

    fun setTypingIndicator(enabled: Boolean)

    fun setReadReceipts(enabled: Boolean)

    fun setSound(enabled: Boolean)

    fun setVibrate(enabled: Boolean)

    fun setNotifications(enabled: Boolean)

    fun setHapticFeedback(enabled: Boolean)

    fun setAutoSave(enabled: Boolean)

    fun setBackgroundSync(enabled: Boolean)

    fun setCompression(enabled: Boolean)

    /**
     * Read back through isEncrypted.
     */
    fun setEncrypted(enabled: Boolean)

    fun setSecureMode(enabled: Boolean)

    fun setPrivacySettings(privacySettings: PlatformType)

    val userId: String

    val isOnline: Boolean

    val isLoggedIn: Boolean

    val isActive: Boolean

    val isVerified: Boolean

    val isMuted: Boolean

    val isBlocked: Boolean

    val isPremium: Boolean

    val isTrial: Boolean

    val isFirstRun: Boolean

    val isLocked: Boolean

    val sessionContext: Boolean

    val logLevel: LogLevel

    /**
     * Nullable, so readers must handle a null value.
     */
    val connectionListener: ConnectionListener?

    val serverUrl: String?

    val privacySettings: PlatformType

    val isAutoReconnect: Boolean

    val isEncrypted: Boolean

    val isSyncEnabled: Boolean
    /**
     * Accepts null, and no member of this interface reads the token back.
     */
    fun setSessionToken(sessionToken: String?)
}
