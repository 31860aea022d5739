package settings

/**
 * The font boost setting that the application loads at start; screens are rebuilt when it changes
 * (see orientation.FontBoostSetting).
 */
typealias SppSettings = orientation.FontBoostSetting
