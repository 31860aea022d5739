package app.providers

/** A provider of a value that is always there. */
typealias ValueSupplier<T> = app.inject.Provider2<T>
