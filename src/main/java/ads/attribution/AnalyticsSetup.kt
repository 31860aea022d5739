package ads.attribution

import accounts.ActiveAccountHolder
import android.content.Context
import android.content.pm.ApplicationInfo
import app.di.BindingProvider
import app.ui.ErrorReporter
import app.ui.LogSink
import config.AlertConfig
import config.FirebaseConfig

/**
 * What the analytics set-up needs from the application: its context, the build environment that
 * events are filed under, and the attribution switches. The crypto engine and the customizations
 * come as providers, so they are resolved only when analytics starts.
 */
open class AnalyticsSetup(
    @JvmField val alertConfig: AlertConfig,
    @JvmField val logSink: LogSink,
    @JvmField val cryptoEngineProvider: BindingProvider<*>,
    @JvmField val activeAccountHolder: ActiveAccountHolder,
    @JvmField val customizationsProvider: BindingProvider<*>,
    @JvmField val errorReporter: ErrorReporter,
    @JvmField val firebaseConfig: FirebaseConfig,
    @JvmField val context: Context
) {
    /** "debug" for a debuggable build, "release" otherwise. */
    val environment: String
        get() = if (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) "debug" else "release"

    val attributionFlags: AttributionFlags by lazy { AttributionFlags(context) }
}

/**
 * The switches of ad attribution reporting, kept in the app's "attribution" preferences; each is
 * off until it is set.
 */
class AttributionFlags(context: Context) {
    private val prefs = context.getSharedPreferences("attribution", Context.MODE_PRIVATE)

    fun isAttributionEnabled(): Boolean = prefs.getBoolean("enabled", false)
    fun isAttributionReportingAllowed(): Boolean = prefs.getBoolean("reporting_allowed", false)
    fun isAttributionDebug(): Boolean = prefs.getBoolean("debug", false)
}
