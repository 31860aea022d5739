package ug

/** Two values held together, under the short names that some compiled code uses: kotlin's Pair. */
typealias AudioModeOption<A, B> = Pair<A, B>

/** Two values held together: kotlin's Pair. */
typealias w_2<A, B> = Pair<A, B>
