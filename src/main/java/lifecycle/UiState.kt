package lifecycle

/** Where the app's UI stands (foreground, background with UI, background), under the service's name. */
typealias UiState = app.lifecycle.LanguageInfo
