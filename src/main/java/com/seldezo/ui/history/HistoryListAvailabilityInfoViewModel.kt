package com.seldezo.ui.history

/**
 * The notice above the history list when history is off, unavailable, loading or empty.
 */
class HistoryListAvailabilityInfoViewModel private constructor() {
    /** What the notice's link opens: the app's history setting, the system settings or the permission request. */
    enum class LinkType {
        APP_SETTING,
        SYSTEM_SETTING,
        PERMISSIONS
    }
}
