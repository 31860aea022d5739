package app.flow

/** A read-only state, under the name that the dispatch call panel exposes. */
typealias ValueFlow<T> = ReadOnlyState<T>
