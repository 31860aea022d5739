package app.model

import app.dispatch2.ConfigEntry
import app.dispatch2.EntryObserver

/**
 * One registration of an observer for a settings entry.
 */
class AudioModeOption(@JvmField val entry: ConfigEntry<*>, @JvmField val observer: EntryObserver)
