package app.names

import app.history4.DisplayNames
import app.inject.Provider2

/**
 * Hands out the display names that a device panel shows.
 */
typealias DisplayNamesProvider = Provider2<DisplayNames>
