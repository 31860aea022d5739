package common

import android.content.res.Configuration
import app.log.Logging
import app.ui.AppServices
import app.ui.LogSink
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Static access to the app log and to the colour theme for classes that are not injected.
 */
object Log {
    /** The theme as the link and dialog helpers read it. */
    @JvmField
    val theme: ThemeSettings = ThemeSettings()

    /** The current log; each call asks Logging, so a log set later is seen. */
    @JvmStatic
    fun get(): LogWriter {
        val sink: LogSink = Logging.getLogger()
        return sink as? LogWriter ?: object : LogWriter {
            override fun debug(entry: String) = sink.debug(entry)
            override fun info(entry: String) = sink.info(entry)
            override fun error(entry: String) = sink.error(entry)
            override fun logError(entry: String, error: Throwable?) = sink.logError(entry, error)
        }
    }

    /** The theme settings. */
    @JvmStatic
    fun config(): ThemeSettings = theme

    /** Whether the app shows its light theme: the night mode of the application context decides. */
    class ThemeSettings {
        private val light = MutableStateFlow(true)

        fun isLightTheme(): StateFlow<Boolean> {
            val context = AppServices.appContext
            if (context != null) {
                val night = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
                light.value = night != Configuration.UI_MODE_NIGHT_YES
            }
            return light
        }

        fun lightTheme(): StateFlow<Boolean> = isLightTheme()
    }
}
