package app.callbacks2

/**
 * Provides a value: the provider in [app.inject].
 */
typealias Provider2 = app.inject.Provider2<*>
