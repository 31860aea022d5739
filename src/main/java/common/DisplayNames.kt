package common

/** See core.DisplayNames. */
typealias DisplayNames = core.DisplayNames
