package historysettings

/**
 * The view model of the history settings screen.
 */
typealias HistorySettingsViewModel = app.history2.HistoryViewModel
