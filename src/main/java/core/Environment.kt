package core

import app.dispatch2.ConfigStore

/** What the notification settings screen works with: the settings and where to save them. */
interface Environment {
    fun settings(): ConfigStore
    fun alertSettingsNotifier(): Any?
    fun saveConfig(config: Any?)
}
