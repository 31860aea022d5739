package dialogs

import app.dialogs.UserState

/**
 * Where the subscription management screen was opened from, as its "iap_manage_activity_source"
 * extra tells: the settings, the user limit dialog, or anything else (UNKNOWN).
 */
enum class IapSource : UserState {
    SETTINGS,
    USER_LIMIT_DIALOG,
    UNKNOWN;

    /** The source as analytics reports it: the extra's value, "settings" or "user_limit_dialog", or "unknown". */
    override val id: String? get() = name.lowercase()
}
