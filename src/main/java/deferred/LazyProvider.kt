package deferred

/** An injected dependency made on its first get() (see com.seldezo.ui.LazyProvider), as the service names it. */
typealias LazyProvider<T> = com.seldezo.ui.LazyProvider<T>
