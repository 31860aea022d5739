package config

import java.util.concurrent.atomic.AtomicBoolean

/** Switches for features that are being rolled out; each is off until it is turned on. */
class FeatureFlags {
    /** One switch. */
    class Flag(initial: Boolean) {
        private val enabled = AtomicBoolean(initial)

        fun isEnabled(): Boolean = enabled.get()

        fun setEnabled(value: Boolean) {
            enabled.set(value)
        }
    }

    companion object {
        @JvmField val instance = FeatureFlags()

        /** Hides the status line of contact list items while on. */
        @JvmField val listFlag = Flag(false)
    }
}
