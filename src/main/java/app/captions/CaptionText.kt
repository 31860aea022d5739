package app.captions

/**
 * The text may be null. positionY is stored alongside the enabled flag.
 */
data class CaptionText(val text: String?, val enabled: Boolean, val positionY: Float)
