package ch

import app.dispatch2.ConfigEntry

/**
 * One sound that a sound picker lists: the localization key of its title, the id that the
 * setting stores when it is chosen, and the setting that holds the chosen sound. [kind] tells the
 * pickers apart (4 is the alert sounds).
 */
class SoundSource(
    @JvmField val titleKey: String,
    @JvmField val soundId: String,
    @JvmField val kind: Int,
    @JvmField val selectedEntry: ConfigEntry<*>?
)
