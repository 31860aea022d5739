package runtime

/** A type that reflection cannot resolve to a Java class or type. */
class TypeResolutionException(message: String) : RuntimeException(message)
