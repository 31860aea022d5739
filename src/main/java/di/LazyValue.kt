package di

/** An injected value looked up when get() is called (see app.inject.Provider2). */
typealias LazyValue<T> = app.inject.Provider2<T>
