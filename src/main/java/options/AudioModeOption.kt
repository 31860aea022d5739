package options

/**
 * A feature flag's key with the value that it has until the configuration sets it: a kotlin Pair,
 * so that a list of them builds the default map (see ug.AudioModeOption).
 */
typealias AudioModeOption<A, B> = Pair<A, B>
