package app.coroutines

/**
 * Thrown when a type has no JVM class to stand for it, such as a type parameter without a class
 * bound.
 */
class UnsupportedTypeException(message: String) : UnsupportedOperationException(message)
