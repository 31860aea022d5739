package app.registry

/** The injected provider (see app.inject.Provider2) as the connection classes name it. */
typealias Provider2 = app.inject.Provider2<*>
