package app.inject

/**
 * A provider of instances (see Provider2), under the name that the key profile selector and the
 * emergency view use.
 */
typealias ImageLoaderProvider<T> = Provider2<T>
