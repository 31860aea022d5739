package ads.attribution

import accounts.ActiveAccountHolder
import android.content.Context
import android.content.pm.ApplicationInfo
import app.account3.Account2
import app.account3.AccountSupplier
import app.analytics.AdminPropertyInjector
import app.analytics.AnalyticsFactory
import app.analytics.AnalyticsSink
import app.analytics.NetworkPropertyListener
import app.di.BindingProvider
import app.dispatch2.SwitchAction
import app.flags.FeatureFlags
import app.flags.ObserverHost
import app.ui.CustomizationProvider
import app.ui.ErrorReporter
import app.ui.LogSink
import config.AlertConfig
import config.FirebaseConfig
import crypto.CryptoEngine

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
) : AnalyticsFactory {
    /** "debug" for a debuggable build, "release" otherwise. */
    val environment: String
        get() = if (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) "debug" else "release"

    val attributionFlags: AttributionFlags by lazy { AttributionFlags(context) }

    /**
     * Builds the app's analytics: Firebase, and ad attribution when its flag is on, under a hub
     * that adds the admin and network properties to each event. Once the external config is set
     * up, the analytics debug flag is read: when it is on, events are logged and not reported.
     */
    override fun createAnalytics(externalConfigSetup: ObserverHost?): AnalyticsSink {
        logSink.info("(ANALYTICS) Initializing analytics")
        val logAnalytics = externalConfigSetup != null && FeatureFlags.analyticsDebug.get()
        val eventLog = if (logAnalytics) logSink else null
        val reporting = !logAnalytics
        val sinks = ArrayList<AnalyticsSink>()
        sinks.add(FirebaseTracker(context, eventLog, environment, reporting))
        if (attributionFlags.isAttributionEnabled()) {
            sinks.add(AdAttributionTracker(context, eventLog,
                reporting && attributionFlags.isAttributionReportingAllowed(), attributionFlags.isAttributionDebug()))
        }
        val customization = customizationsProvider.get() as CustomizationProvider
        val accounts = object : AccountSupplier {
            override fun invoke(): Account2? = activeAccountHolder()
        }
        val properties = listOf(
            AdminPropertyInjector(SwitchAction(accounts, 13), CustomizationsSupplier(customization, 0)),
            NetworkPropertyListener(CustomizationsSupplier(customization, 1)),
        )
        return AnalyticsTrackerHub(sinks, properties, alertConfig, cryptoEngineProvider.get() as CryptoEngine, accounts)
    }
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
