package util

/** The light or dark setting that the config stores. */
typealias ThemeMode = common.ThemeMode
