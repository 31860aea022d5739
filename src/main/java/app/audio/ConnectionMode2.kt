package app.audio

/**
 * The ways of starting SCO audio.
 */
typealias ConnectionMode2 = app.bluetooth.ScoStep
