package client

/**
 * Holds the app's settings for code that reaches them statically. The application sets instance
 * in its constructor; Services.config and Core.settings are the same object.
 */
object AppConfigurationHolder {
    @JvmStatic
    var instance: AppConfiguration? = null
}
