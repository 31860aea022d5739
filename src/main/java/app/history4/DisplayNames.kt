package app.history4

/** The display names of contacts and channel users, as history rows and device panels show them. */
typealias DisplayNames = core.DisplayNames
