package deferred

/** An injected value looked up when get() is called (see app.inject.Provider2). */
typealias DeferredValue<T> = app.inject.Provider2<T>
