package di

/** An injected binding handed on unopened; its users cast what get() gives. */
typealias LazyBinding = app.inject.Provider2<*>
