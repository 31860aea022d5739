package app.ui

import android.content.Context

/** App-wide values for code that has no context of its own. */
object AppGlobals {
    /** The application context; set when the app starts. */
    @JvmStatic
    val appContext: Context
        get() = AppServices.appContext ?: throw IllegalStateException("The app has not started")
}
