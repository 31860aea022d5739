package build

import android.app.Application
import android.content.pm.ApplicationInfo

/**
 * Facts about the running build. A developer build is a debuggable one.
 */
object BuildInfo {
    @JvmStatic
    val isDeveloperBuild: Boolean
        get() {
            val app = try {
                Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application?
            } catch (e: Exception) {
                null
            }
            val flags = app?.applicationInfo?.flags ?: 0
            return flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        }
}
