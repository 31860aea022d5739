package di

/** A provider of instances (see app.inject.Provider), as the injected services name it. */
typealias Provider<T> = app.inject.Provider<T>
