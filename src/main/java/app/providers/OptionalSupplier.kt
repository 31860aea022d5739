package app.providers

/** A provider of a value that may be missing (null). */
typealias OptionalSupplier<T> = app.inject.Provider2<out T?>
