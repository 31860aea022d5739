package adapters

/**
 * Shared values for looking up JSON adapters.
 */
object AdapterUtils {
    /** The annotation set of a type that carries no qualifier annotations. */
    @JvmField
    val noAnnotations: Set<Annotation> = emptySet()
}
