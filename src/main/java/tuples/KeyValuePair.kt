package tuples

/** A key and its value, as the analytics user properties are listed: kotlin's Pair. */
typealias KeyValuePair<A, B> = Pair<A, B>
