package core

import android.content.Context
import app.ui.AppServices

/** Static access to the application context. */
object Log {
    @JvmStatic
    fun getContext(): Context = AppServices.appContext ?: throw IllegalStateException("No application context")
}
