package app.ui

/** The fixed alert settings under the names that the message threads use. */
object AlertConfigs {
    @JvmField val NONE: BaseConfig = PresetConfig.EMPTY
    @JvmField val DEFAULT: BaseConfig = PresetConfig.DEFAULT
}
