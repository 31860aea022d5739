package common

/** Sorted string list helpers (see app.core3.ParseUtils). */
typealias Strings = app.core3.ParseUtils
