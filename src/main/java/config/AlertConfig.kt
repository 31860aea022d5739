package config

/**
 * The settings that alerts, history and the contact list read (see app.dispatch2.ConfigStore),
 * with the pinned-messages switch.
 */
interface AlertConfig : app.dispatch2.ConfigStore {
    /** One setting that the history panel loads. */
    interface ConfigEntry {
        fun getValue(): Any?
        /** Tells [observer] of each change of the setting, until it is removed. */
        fun addObserver(observer: app.dispatch2.EntryObserver)
        fun removeObserver(observer: app.dispatch2.EntryObserver)
    }

    /** The pinned-messages switch (getPinnedMessagesEnabled). */
    fun pinnedMessagesEnabled(): ConfigEntry = entryOf(getPinnedMessagesEnabled())

    /** The alert level that the alert settings view shows: the alerts volume. */
    fun levelEntry(): ConfigEntry = entryOf(getAlertsVolume())

    /** A setting of the store as a ConfigEntry of this interface. */
    private fun entryOf(entry: app.dispatch2.ConfigEntry<*>): ConfigEntry {
        return object : ConfigEntry {
            override fun getValue(): Any? = entry.value
            override fun addObserver(observer: app.dispatch2.EntryObserver) = entry.addObserver(observer)
            override fun removeObserver(observer: app.dispatch2.EntryObserver) = entry.removeObserver(observer)
        }
    }

    /**
     * The four settings that the service watches (see com.seldezo.ui.SettingListener): auto-start,
     * which the battery optimization prompt follows; always-on, which keeps the service
     * notification shown; the overlays switch, which the overlay prompt follows; and the expanded
     * notification, which changes how the service notification looks.
     */
    fun firstWatchedSetting(): app.dispatch2.ConfigEntry<Boolean> = getAutostart()
    fun alwaysShowNotification(): app.dispatch2.ConfigEntry<Boolean> = getAlwaysOn()
    fun thirdWatchedSetting(): app.dispatch2.ConfigEntry<Boolean> = getEnableOverlaysWithEntry()
    fun fourthWatchedSetting(): app.dispatch2.ConfigEntry<Boolean> = getExpandedNotification()
}
