package app.provider

/**
 * The injected provider (see app.inject.Provider2) under the name that the contact, history and
 * settings classes use.
 */
typealias Provider2 = app.inject.Provider2<*>
