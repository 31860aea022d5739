package app.core3

/**
 * A provider of instances of any type (see app.inject.Provider2), under the name that the
 * view models use.
 */
typealias Provider2 = app.inject.Provider2<*>
