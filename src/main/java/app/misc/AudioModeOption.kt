package app.misc

/**
 * One bullet of a consent footer: an icon resource and its text.
 */
typealias AudioModeOption = Pair<Int, String>
