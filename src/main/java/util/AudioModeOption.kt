package util

/** Two values held together: kotlin's Pair. */
typealias AudioModeOption<A, B> = Pair<A, B>
