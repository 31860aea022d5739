package orientation

/** The font boost setting entry (see FontBoostSetting). */
typealias ConfigEntryFontBoostImpl = FontBoostSetting
