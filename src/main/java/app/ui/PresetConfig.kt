package app.ui

/** The two fixed alert settings: [EMPTY] (no alert) and [DEFAULT] (the settings of the parent). */
class PresetConfig private constructor() : BaseConfig(null) {
    companion object {
        @JvmField val EMPTY = PresetConfig()
        @JvmField val DEFAULT = PresetConfig()
    }
}
