package inject

/** A reference to an injected dependency that is made on its first get(). */
typealias LazyRef<T> = com.seldezo.ui.LazyProvider<T>
