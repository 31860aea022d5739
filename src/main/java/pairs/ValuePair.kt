package pairs

/** Two values returned together. */
typealias ValuePair<A, B> = kotlin.Pair<A, B>
