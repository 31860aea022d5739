package graphics

import android.content.res.Resources

/**
 * Holds the application's resources, from which icons are looked up by name. The application
 * sets them up at start.
 */
object Icons {
    @Volatile
    @JvmStatic
    var resources: Resources? = null
        private set

    @JvmStatic
    fun init(resources: Resources) {
        this.resources = resources
    }
}
