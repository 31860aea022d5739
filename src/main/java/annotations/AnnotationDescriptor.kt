package annotations

import name.FqName

/**
 * An annotation on a declaration, named by the fully qualified name of its class; null when the
 * class cannot be resolved.
 */
interface AnnotationDescriptor {
    val fqName: FqName?
}
