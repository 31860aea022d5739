package deps

/** An injected provider whose get() may give null; its users cast the result. */
typealias NullableProvider<T> = app.inject.Provider2<T>
