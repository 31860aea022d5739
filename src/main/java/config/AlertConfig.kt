package config

/**
 * The settings that alerts, history and the contact list read (see app.dispatch2.ConfigStore),
 * with the pinned-messages switch.
 */
interface AlertConfig : app.dispatch2.ConfigStore {
    /** One setting that the history panel loads. */
    interface ConfigEntry {
        fun getValue(): Any?
    }

    fun pinnedMessagesEnabled(): ConfigEntry
}
