package annotations

import name.FqName

/**
 * The annotations on a declaration.
 */
interface Annotations : Iterable<AnnotationDescriptor> {
    fun isEmpty(): Boolean = !iterator().hasNext()

    /** The annotation of the given class, or null when the declaration has none. */
    fun findAnnotation(fqName: FqName): AnnotationDescriptor? = firstOrNull { it.fqName == fqName }

    fun hasAnnotation(fqName: FqName): Boolean = findAnnotation(fqName) != null
}
