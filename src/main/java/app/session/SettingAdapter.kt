/*
 * Adapts a wrapped entry so that callers see a converted value while storage stays in the
 * delegate. Every member branches on kind and forwards to the delegate. Values are converted on
 * the way out and back on the way in, so reads and writes round-trip: under kind 0, writing true
 * stores false. Locking is forwarded whatever the kind, and configure reaches the delegate only
 * under kind 0.
 */
package app.session

import app.dispatch2.ConfigEntry
import app.config.ConfigObserver
import app.dispatch2.ConfigStore

/**
 * Wraps a ConfigEntry. Kind 0 exposes the inverse of a boolean setting. Any other kind exposes a
 * SettingEntry as "always"/"never" under the fixed name "incomingChatMessageVibrate".
 */
class SettingAdapter : ConfigEntry<Any> {
    val kind: Int
    val delegate: ConfigEntry<*>

    constructor(delegate: ConfigEntry<*>, mode: Int) {
        kind = mode
        this.delegate = delegate
    }

    override var value: Any
        get() = when (kind) {
            // Under either kind, the delegate's value must be a Boolean, or the cast throws
            // ClassCastException.
            0 -> !(delegate.value as Boolean)
            else -> {
                // For kinds other than 0, the delegate must be a SettingEntry or this cast
                // throws.
                val v = (delegate as SettingEntry).value as Boolean
                if (v) "always" else "never"
            }
        }
        set(value) {
            when (kind) {
                // The write goes through the delegate's own setter with the value inverted, so
                // writing false here stores true.
                0 -> (delegate as ConfigEntry<Any>).value = !(value as Boolean)
                else -> {
                    val entry = delegate as SettingEntry
                    // A non-String value throws. Any other string falls back to the delegate's
                    // default.
                    when (value as String?) {
                        "always" -> entry.value = true
                        "never" -> entry.value = false
                        else -> entry.value = entry.getDefaultBoolean()
                    }
                }
            }
        }

    override fun isDefault(): Boolean {
        return when (kind) {
            0 -> delegate.isDefault()
            else -> (delegate as SettingEntry).isDefault()
        }
    }

    override fun reset() {
        when (kind) {
            0 -> delegate.reset()
            else -> (delegate as SettingEntry).reset()
        }
    }

    /**
     * Under non-zero kinds the name is fixed whatever the delegate's name is, so any lookup by
     * name sees only that key.
     */
    override val name: String
        get() = when (kind) {
            0 -> delegate.name
            else -> "incomingChatMessageVibrate"
        }

    override fun getCurrentValue(): Any {
        return when (kind) {
            // This mirrors the value getter but reads the delegate's current value rather than its
            // value property, so the two differ whenever the delegate's do.
            0 -> !(delegate.getCurrentValue() as Boolean)
            else -> {
                val v = (delegate as SettingEntry).getCurrentValue() as Boolean
                if (v) "always" else "never"
            }
        }
    }

    override fun getLocalValue(): Any {
        return when (kind) {
            0 -> !(delegate.getLocalValue() as Boolean)
            else -> {
                val v = (delegate as SettingEntry).getLocalValue() as Boolean
                if (v) "always" else "never"
            }
        }
    }

    override val defaultValue: Any
        get() = when (kind) {
            0 -> !(delegate.defaultValue as Boolean)
            else -> {
                // The default uses getDefaultBoolean, the same value the setter falls back to for
                // an unknown string.
                val v = (delegate as SettingEntry).getDefaultBoolean()
                if (v) "always" else "never"
            }
        }

    override fun isSynced(): Boolean {
        return when (kind) {
            0 -> delegate.isSynced()
            else -> (delegate as SettingEntry).isSynced()
        }
    }

    /** A server-managed delegate stays locked under either kind. */
    override fun isLocked(): Boolean = delegate.isLocked()

    override fun activate() {
        when (kind) {
            0 -> delegate.activate()
            else -> (delegate as SettingEntry).activate()
        }
    }

    /**
     * Under non-zero kinds the SettingEntry is never given the store.
     */
    override fun configure(config: ConfigStore) {
        when (kind) {
            0 -> delegate.configure(config)
            else -> {}
        }
    }

    override fun addObserver(observer: ConfigObserver) {
        when (kind) {
            0 -> delegate.addObserver(observer)
            else -> (delegate as SettingEntry).addObserver(observer)
        }
    }

    override fun removeObserver(observer: ConfigObserver) {
        when (kind) {
            0 -> delegate.removeObserver(observer)
            else -> (delegate as SettingEntry).removeObserver(observer)
        }
    }
}
