package di

import app.analytics.AnalyticsSink
import app.net.ClientSession
import app.ui.AppServices
import app.ui.ErrorReporter

/**
 * The app-wide services that screens built outside injection hand on to their plug-ins, read from
 * app.ui.AppServices each time that they are asked for.
 */
object Dependencies {
    /** The signed-in network session. */
    @JvmStatic
    fun environment(): ClientSession = AppServices.networkCoreEnvironmentProvider.get() as ClientSession

    /** The reporter of errors and diagnostics. */
    @JvmStatic
    fun reporter(): ErrorReporter = AppServices.diagnosticsProvider.get()

    /** The analytics tracker. */
    @JvmStatic
    fun tracker(): AnalyticsSink = AppServices.analyticsProvider.get() as AnalyticsSink
}
