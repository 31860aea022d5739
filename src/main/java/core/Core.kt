package core

import android.app.Application
import android.content.Context
import client.AppState
import app.log.Logging
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * Static access to the core objects that the application sets up in its constructor, for code
 * that is not injected: the application and its context, the main-thread runner, the platform,
 * the time provider, the environment, the app state, the settings, the error reporter, the flags
 * and the log.
 */
object Core {
    lateinit var app: Application
    lateinit var context: Context
    @JvmStatic var mainRunner: Any? = null
    @JvmStatic var platform: Any? = null
        private set
    @JvmStatic var timeProvider: Any? = null
    @JvmStatic var environment: Any? = null
    lateinit var appState: AppState
    @JvmStatic var settings: Any? = null
    lateinit var errorReporter: ErrorReporter
    lateinit var flags: Flags

    /** The file log that the application opens; entries go through Logging until it is set. */
    @JvmStatic var logger: Any? = null

    @JvmStatic
    fun setPlatform(value: Any?) {
        platform = value
    }

    @JvmStatic
    fun context(): Context = context

    @JvmStatic
    fun appState(): AppState = appState

    @JvmStatic
    fun errorReporter(): ErrorReporter = errorReporter

    @JvmStatic
    fun logger(): CoreLogger = CoreLogger

    @JvmStatic
    fun device(): Device = Device(context)

    /** The account that the client session is signed in with. */
    @JvmStatic
    fun account(): CurrentAccount = CurrentAccount

    /** The signed-in account of the client session, read each time from the session that the app holds. */
    object CurrentAccount {
        /** The user name of the account, or null without a session. */
        fun getName(): String? = com.seldezo.ui.ClientHolder.getOrNull()?.getCurrentUsername()
    }

    /** The app log, with an exception entry. */
    object CoreLogger {
        private var opened = false

        /** Starts writing; entries written before are kept by the current log as well. */
        fun open() {
            opened = true
            Logging.getLogger().info("(APP) Log opened")
        }

        fun isOpen(): Boolean = opened
        fun info(entry: String) = Logging.getLogger().info(entry)
        fun error(entry: String) = Logging.getLogger().error(entry)
        fun exception(entry: String, error: Throwable?) = Logging.getLogger().logError(entry, error)
        fun logError(entry: String, error: Throwable?) = Logging.getLogger().logError(entry, error)
    }

    /** What the device offers the app. */
    class Device(private val context: Context) : PlayServices {
        /** Whether Google Play services are installed and usable. */
        fun hasPlayServices(): Boolean =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

        override fun isAvailable(): Boolean = hasPlayServices()

        override fun checkAvailability(): Int = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)

        override fun toString(): String = android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL
    }
}
