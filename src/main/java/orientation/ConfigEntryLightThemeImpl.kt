package orientation

/** The light theme setting entry (see ThemeSetting). */
typealias ConfigEntryLightThemeImpl = ThemeSetting
