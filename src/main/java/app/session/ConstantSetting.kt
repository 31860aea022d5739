/*
 * Provides a fixed setting entry whose value, current value, local value and default all read
 * false. It reports itself as default and synced, has an empty name, and ignores writes, resets,
 * activation, configuration and observers.
 */
package app.session

import app.dispatch2.ConfigEntry
import app.config.ConfigObserver
import app.dispatch2.ConfigStore

class ConstantSetting : ConfigEntry<Any> {
    override fun reset() {
    }

    override fun configure(config: ConfigStore) {
    }

    override fun activate() {
    }

    override fun isDefault(): Boolean {
        return true
    }

    override var value: Any
        get() = false
        set(value) {
        }

    override val name: String
        get() = ""

    override fun addObserver(observer: ConfigObserver) {
    }

    override fun removeObserver(observer: ConfigObserver) {
    }

    override fun isSynced(): Boolean {
        return true
    }

    override fun getCurrentValue(): Any = false

    override fun getLocalValue(): Any = false

    override val defaultValue: Any
        get() = false
}
