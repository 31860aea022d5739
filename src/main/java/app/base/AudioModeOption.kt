package app.base

/**
 * Two values, as the dispatch lambdas build them.
 */
typealias AudioModeOption<A, B> = Pair<A, B>
