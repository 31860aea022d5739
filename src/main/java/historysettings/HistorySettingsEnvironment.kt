package historysettings

/**
 * What the history settings screen reads and changes: retention settings, message stores, the
 * service client, permissions and the settings host.
 */
typealias HistorySettingsEnvironment = app.history2.HistoryRetentionModelImpl
