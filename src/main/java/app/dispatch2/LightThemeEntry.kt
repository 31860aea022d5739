package app.dispatch2

import app.clock.ChannelState

/**
 * The appearance entry read as "is the light theme on": true for LIGHT, false for DARK, and for
 * AUTO whatever the system night mode resolves to. Writing true or false picks LIGHT or DARK.
 * Observers are those of the appearance entry itself.
 */
class LightThemeEntry(private val theme: ConfigEntry<ChannelState>) : ConfigEntry<Boolean> {
    override val defaultValue: Boolean get() = theme.defaultValue.isLightTheme()
    override val name: String get() = theme.name
    override fun configure(config: ConfigStore) = theme.configure(config)
    override fun isDefault(): Boolean = theme.isDefault()
    override fun isSynced(): Boolean = theme.isSynced()
    override var value: Boolean
        get() = theme.value.isLightTheme()
        set(value) {
            theme.value = if (value) ChannelState.LIGHT else ChannelState.DARK
        }
    override fun getCurrentValue(): Boolean = theme.getCurrentValue().isLightTheme()
    override fun getLocalValue(): Boolean = theme.getLocalValue().isLightTheme()
    override fun activate() = theme.activate()
    override fun reset() = theme.reset()
    override fun addObserver(observer: EntryObserver) = theme.addObserver(observer)
    override fun removeObserver(observer: EntryObserver) = theme.removeObserver(observer)
}
