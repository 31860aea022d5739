package behavior

/** The environment of the behavior settings; the class is app.settings.behavior.SettingsEnvironmentImpl. */
typealias BehaviorEnvironment = app.settings.behavior.SettingsEnvironmentImpl
