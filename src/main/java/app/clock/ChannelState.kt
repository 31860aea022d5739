package app.clock

import android.content.Context
import android.content.res.Configuration

/**
 * The appearance setting: follow the system (AUTO), or always DARK or LIGHT. AUTO resolves
 * against the system night mode that refresh reads whenever the configuration changes. The
 * readers ask for the resolved palette under several names: light for the avatar images and the
 * list rows, dark for the dialogs and link styles.
 */
enum class ChannelState : app.theme.Theme {
    AUTO,
    DARK,
    LIGHT;

    fun isDarkTheme(): Boolean = when (this) {
        DARK -> true
        LIGHT -> false
        AUTO -> systemDark
    }

    fun isLightTheme(): Boolean = !isDarkTheme()

    /** The theme setting as the analytics report it (MappingFunction kind 27): light or not. */
    override fun isLight(): Boolean = isLightTheme()

    /** The palette that the account list draws its generated avatars in: light or not. */
    fun getStyle(): Boolean = isLightTheme()

    /** The dark text styles go with the dark palette. */
    fun isConnected(): Boolean = isDarkTheme()

    fun isEnabled(): Boolean = isLightTheme()

    fun isActive(): Boolean = isLightTheme()

    fun isCompact(): Boolean = isLightTheme()

    fun current(): Boolean = isLightTheme()

    /** Generated tile icons take the light palette, as getStyle. */
    fun isColored(): Boolean = isLightTheme()

    companion object {
        @Volatile
        private var systemDark = false

        /** Reads the system night mode that AUTO follows. */
        @JvmStatic
        fun refresh(context: Context) {
            val mode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            systemDark = mode == Configuration.UI_MODE_NIGHT_YES
        }
    }
}
