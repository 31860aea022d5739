package config

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Global switches that no account overrides: whether trials may start and whether the optional
 * feature is on for accounts that are not mesh accounts. Both are off until set.
 */
class AppSettings {
    @JvmField val trialEnabled = AtomicBoolean(false)
    @JvmField val optionEnabled = AtomicBoolean(false)

    companion object {
        @JvmField val shared = AppSettings()
    }
}
