package app.history4

/**
 * What a link in a history notice opens: the app's settings in the app, the account's settings,
 * the system settings of the app, or the permission request.
 */
enum class AccountAction {
    APP_SETTING,
    SettingsAccount,
    SettingsApp,
    Permission
}
