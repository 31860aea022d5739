package app

import android.content.Context
import core.Core

/** Static access to the application context, for code that is not injected. */
object Log {
    /** The context that the application set in its constructor. */
    @JvmStatic
    fun context(): Context = Core.context()
}
