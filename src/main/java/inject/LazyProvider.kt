package inject

/** An injected dependency made on its first get() (see com.seldezo.ui.LazyProvider). */
typealias LazyProvider<T> = com.seldezo.ui.LazyProvider<T>
