package gdpr

/**
 * The theme that a profile picks for one appearance (light or dark), by its name.
 */
data class ThemeSetting(val themeName: String)
