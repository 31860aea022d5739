/*
 * Declares lookups of directories and file paths under an app name; the root path comes from
 * resolvePath.
 */
package app.ui

interface AppPaths {
    fun setAppName(appName: String)
    fun getSubDirectory(subDir: String): String?
    fun getFilePath(subFile: String): String?
    fun resolvePath(subFile: String): String?

    fun getRootPath(): String? {
        return resolvePath("")
    }

}
