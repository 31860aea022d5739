package common

/** The app's colour theme. */
enum class ThemeMode {
    LIGHT,
    DARK;

    fun isDark(): Boolean = this == DARK

    fun isLight(): Boolean = this == LIGHT
}
