package settings

/**
 * The appearance (light, dark or system) setting that the application loads at start; the theme
 * is applied again each time it changes (see orientation.ThemeSetting).
 */
typealias PttSettings = orientation.ThemeSetting
