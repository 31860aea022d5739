package app.inject

/**
 * A provider of instances (see Provider2), under the name that the call dispatcher uses.
 */
typealias Dependency<T> = Provider2<T>
