package settingsmenu

/** The settings root environment (see app.settings2.SettingsEnvironment), as the menu factories name it. */
typealias SettingsEnvironment = app.settings2.SettingsEnvironment
