package sequences

/** A lazily computed sequence of items, as the UI callbacks walk it. */
typealias ItemSequence = Sequence<*>
