/*
 * Builds absolute path strings for app storage. getSubDirectory resolves under the internal files
 * directory, while getFilePath and resolvePath both go through resolveStoragePath and differ only
 * in whether the app-specific external directory may be used. An exception while locating a
 * directory yields null instead of a path.
 */
package app.ui

import android.content.Context
import android.os.Build
import android.os.Environment
import java.io.File

class FilePaths : AppPaths {

    private var appName: String = ""

    constructor(context: Context) {
        this.context = context
    }

    private val context: Context

    override fun setAppName(appName: String) {
        this.appName = appName
    }

    override fun getSubDirectory(subDir: String): String? {
        try {
            return File(context.filesDir, subDir).absolutePath
        } catch (_: Throwable) {
            return null
        }
    }

    override fun getFilePath(subFile: String): String? {
        return resolveStoragePath(subFile, false)
    }

    override fun resolvePath(subFile: String): String? {
        return resolveStoragePath(subFile, true)
    }

    // Only the path lookup is guarded; the trailing-slash check runs outside of it.
    fun resolveStoragePath(subFile: String, preferExternal: Boolean): String? {
        val dir: File = try {
            var file: File?
            if (
                preferExternal
                && Build.VERSION.SDK_INT >= 26
            ) {
                // With preferExternal on API 26 or later, this is the app-specific external
                // directory. Otherwise the shared external root is joined with appName as it
                // stands at call time, so setAppName affects only later calls.
                file = context.getExternalFilesDir(null)
            } else {
                file = Environment.getExternalStorageDirectory()
                if (file != null) {
                    file = File(file, appName)
                }
            }
            if (file == null) {
                return null
            }
            if (subFile.isNotEmpty()) {
                file = File(file, subFile)
            }
            file
        } catch (_: Throwable) {
            return null
        }

        var pathString = dir.absolutePath
        // An existing directory at /sdcard/App/logs becomes "/sdcard/App/logs/", while a plain
        // file or a path that does not exist keeps no trailing slash.
        if ((dir.isDirectory() && !pathString.endsWith("/"))) {
            pathString = "$pathString/"
        }
        return pathString
    }
}
