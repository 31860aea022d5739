package di

/** A provider of instances (see app.inject.Provider2), as the injected screens and models name it. */
typealias Provider2<T> = app.inject.Provider2<T>
