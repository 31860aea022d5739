package instrument

import app.ui.AppServices
import java.io.File

/** The stored crash and ANR reports, one file each in the app's reports folder. */
object ReportUtils {
    private const val FOLDER = "instrument"

    /** The reports folder, made on first use; null before the app has a context. */
    @JvmStatic
    fun reportsFolder(): File? {
        val context = AppServices.appContext ?: return null
        val folder = File(context.cacheDir, FOLDER)
        if (!folder.exists() && !folder.mkdirs()) return null
        return folder
    }

    /** Deletes the report file [name]; false when there was none. */
    @JvmStatic
    fun deleteReport(name: String?): Boolean {
        if (name.isNullOrEmpty()) return false
        val folder = reportsFolder() ?: return false
        return File(folder, name).delete()
    }

    /**
     * Whether a report about [thread] concerns this app: some frame of its stack runs the app's
     * own code rather than only the platform's.
     */
    @JvmStatic
    fun isReportableThread(thread: Thread?): Boolean {
        val frames = thread?.stackTrace ?: return false
        val ownPrefixes = listOf("app.", "com.seldezo.")
        return frames.any { frame -> ownPrefixes.any { frame.className.startsWith(it) } }
    }
}
