package analytics

/** Events that the analytics tracker records by name. */
enum class AnalyticsEvents {
    VOICE_COMMANDS_UI_ACTIVE
}
