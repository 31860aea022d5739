package util

/** The app's shared services, under the name that the network join code uses. */
typealias AppHolder = core.AppHolder
