package app.history4

/** A link in a history row's text, as the formatter is given it. */
typealias Pattern = String
