package app.profile

import android.content.res.Resources

/**
 * The grey colours of generated profile icons, read from the resources when the app starts.
 */
object ProfileIconColors {
    @JvmField
    var resources: Resources? = null

    @JvmField
    var backgroundDark: Int = 0

    @JvmField
    var backgroundLight: Int = 0

    @JvmField
    var foregroundDark: Int = 0

    @JvmField
    var foregroundLight: Int = 0
}
