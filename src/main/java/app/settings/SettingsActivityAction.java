package app.settings;

/**
 * What a settings link opens: the app's own setting, the system settings of the app, or the
 * permission request.
 */
public enum SettingsActivityAction {
    APP_SETTING,
    SYSTEM_SETTING,
    PERMISSIONS
}
