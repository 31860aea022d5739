package app.theme

/** The app's colour theme setting. */
interface Theme {
    /** True for the light theme, false for the dark one. */
    fun isLight(): Boolean
}
