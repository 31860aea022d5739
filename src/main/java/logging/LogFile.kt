package logging

import core.Core
import java.io.File

/**
 * The app's own log file in its private files. The path is resolved on each use, so the object may
 * be named before the application has its context.
 */
object LogFile {
    const val NAME = "app.log"

    /** The file; it may not exist yet. */
    @JvmStatic
    fun file(): File = File(Core.context().filesDir, NAME)
}
