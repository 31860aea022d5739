package app.history4

/** What a history row builder makes of one entry, under the name that the builders return. */
typealias ContactItem = ListState
