package dialogs

/**
 * Where the subscription management screen was opened from, as its "iap_manage_activity_source"
 * extra tells: the settings, the user limit dialog, or anything else (UNKNOWN).
 */
enum class IapSource {
    SETTINGS,
    USER_LIMIT_DIALOG,
    UNKNOWN
}
