package lifecycle

/** Where the app stands (foreground, background with UI, background), under the UI manager's name. */
typealias AppLifecycleMode = app.lifecycle.LanguageInfo
